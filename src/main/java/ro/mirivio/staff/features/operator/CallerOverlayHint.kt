/*
 * Shows a tappable notice only while the app lacks permission to draw over other apps, as reported
 * by Settings.canDrawOverlays. The permission is read once on first composition and again on every
 * resume. Returning from system Settings therefore hides or shows the notice without leaving the
 * screen. Tapping anywhere on the notice calls deschideSetarile, which opens the system permission
 * screen for this package.
 */
package ro.mirivio.staff.features.operator

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LifecycleResumeEffect
import ro.mirivio.staff.core.ui.theme.PpbColors
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.PpbTokens

/**
 * Hint discret cand permisiunea "Afiseaza peste alte aplicatii"
 * (SYSTEM_ALERT_WINDOW) lipseste — cartonasul de apel peste ecran NU poate aparea.
 * Permisiunea e speciala: nu se cere prin dialog runtime, se acorda de user in
 * Setari → Apps → Display over other apps.
 *
 * Se reevalueaza la ON_RESUME (user-ul se intoarce din Setari cu permisiunea
 * acordata/revocata). Tap deschide direct acel ecran de Setari.
 */
@Composable
fun CallerOverlayHint() {
    val context = LocalContext.current
    // remember keeps this first reading across recompositions. The value changes only through the
    // resume effect below.
    var granted by remember { mutableStateOf(Settings.canDrawOverlays(context)) }

    // The Unit key sets the effect up once while the hint stays composed, and its body runs on
    // each ON_RESUME. For example, granting the permission in Settings and coming back sets
    // granted to true, and the next recomposition drops the hint.
    LifecycleResumeEffect(Unit) {
        granted = Settings.canDrawOverlays(context)
        // LifecycleResumeEffect requires this block. Nothing needs undoing on pause, so it is
        // empty.
        onPauseOrDispose { }
    }

    // Returning early emits no layout, so the hint takes no space once the permission is granted.
    if (granted) return

    // Because clickable comes before padding, the touch area includes the padded margin.
    // Role.Button exposes the whole column to accessibility services as one button.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(PpbColors.surface)
            .clickable(role = Role.Button) { deschideSetarile(context) }
            .padding(PpbSpacing.md),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            "Cartonașul peste apel e oprit",
            color = PpbColors.ink,
            style = PpbTokens.typography.bodyM,
        )
        Spacer(Modifier.height(4.dp))
        Text(
            "Cine sună apare oricum ca notificare. Cartonașul peste ecranul de apel e în plus și cere o permisiune dată de mână: Setări → Aplicații → PpB Staff → Afișare peste alte aplicații. Pe unele telefoane Samsung s-ar putea să nu meargă nici așa.",
            color = PpbColors.muted,
            style = PpbTokens.typography.label,
        )
        Spacer(Modifier.height(PpbSpacing.sm))
        Text(
            "Deschide Setările",
            color = PpbColors.action,
            style = PpbTokens.typography.bodyM,
            textDecoration = TextDecoration.Underline,
        )
    }
}

private fun deschideSetarile(context: Context) {
    try {
        // The "package:" Uri points the settings screen at this app's own entry.
        val intent = Intent(
            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
            Uri.parse("package:${context.packageName}"),
        ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // If no activity handles the intent, the exception is caught below and the tap has no
        // effect.
        context.startActivity(intent)
    } catch (_: Throwable) {
        // Best-effort: erorile sunt ignorate.
    }
}
