package ro.mirivio.staff.core.push

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat

/**
 * Cererea dialogului POST_NOTIFICATIONS: doar pe Android 13+, doar dupa ce
 * sesiunea a ajuns pe un ecran real, si doar o data.
 */
object NotificationPermission {
    /**
     * 33 is Android 13; a null zone means no real screen yet.
     */
    fun shouldRequest(
        sdkInt: Int,
        currentZone: String?,
        granted: Boolean,
        alreadyRequested: Boolean,
    ): Boolean =
        sdkInt >= 33 && currentZone != null && !granted && !alreadyRequested
}

/**
 * Cere permisiunea Android de **notificări** (POST_NOTIFICATIONS, API 33+), cel
 * mult o dată (politica pură la [NotificationPermission]).
 *
 * Este un prompt din sistem, nu o ecranizare proprie: rezultatul cererii nu este
 * folosit, aplicația continuă la fel și după refuz.
 */
@Composable
fun NotificationPermissionGate(currentZone: String) {
    val context = LocalContext.current
    // rememberSaveable: o rotație de ecran nu trebuie să declanșeze a doua cerere.
    var alreadyRequested by rememberSaveable { mutableStateOf(false) }

    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { /* rezultatul e ignorat */ }

    // Keyed on currentZone, so the check runs again on every zone change. The prompt is not tied
    // to the first screen.
    LaunchedEffect(currentZone) {
        // Below API 33 notifications need no runtime permission, so they count as granted there.
        val alreadyGranted = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) ==
            PackageManager.PERMISSION_GRANTED
        if (!NotificationPermission.shouldRequest(
                Build.VERSION.SDK_INT,
                // MainActivity passes "" while no zone is showing (bootstrap, login): no real screen yet.
                currentZone.ifEmpty { null },
                alreadyGranted,
                alreadyRequested,
            )
        ) return@LaunchedEffect

        // Set before launching, so a rerun of this effect while the prompt is open cannot issue a
        // second request.
        alreadyRequested = true
        launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
    }
}
