/*
 * Renders the app-version prompts as Compose UI: a dismissible banner announcing a newer version,
 * a banner for when the server has no published version, and a full-screen blocking screen whose
 * only action is to download. Each one reads fields of AppVersionState (currentVersion,
 * testChannel, notes, canDownload) and passes clicks to callbacks supplied by the caller. A
 * download click ends in openDownload, which sends the URL to whatever activity handles
 * ACTION_VIEW. rememberDownloadAction wraps that call in a remembered handler that fits onUpdate
 * or onDownload.
 */
package ro.mirivio.staff.core.version

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import java.util.Locale
import ro.mirivio.staff.core.ui.theme.PpbButton
import ro.mirivio.staff.core.ui.theme.PpbColors
import ro.mirivio.staff.core.ui.theme.PpbDimensions
import ro.mirivio.staff.core.ui.theme.PpbIcon
import ro.mirivio.staff.core.ui.theme.PpbIcons
import ro.mirivio.staff.core.ui.theme.PpbPrimaryButton
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.PpbTextButton
import ro.mirivio.staff.core.ui.theme.PpbTokens

/**
 * Bandă informativă afișată când e disponibilă o versiune nouă. Poate fi închisă,
 * iar dacă există link de download oferă și butonul de actualizare.
 */
@Composable
fun UpdateBanner(
    state: AppVersionState,
    onUpdate: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // IntrinsicSize.Min makes the row as tall as its tallest child's minimum intrinsic height.
    // Without it, the fillMaxHeight accent strip below would have no bounded height to match the
    // text column.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .background(PpbColors.surface)
            .border(PpbDimensions.hairline, PpbColors.hairline),
    ) {
        // A 3 dp accent strip in the info colour. UnconfiguredBanner uses the same strip in the
        // action colour.
        Box(
            modifier = Modifier
                .width(3.dp)
                .fillMaxHeight()
                .background(PpbColors.info),
        )
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 14.dp, vertical = PpbSpacing.md),
        ) {
            Row(horizontalArrangement = Arrangement.spacedBy(PpbSpacing.sm), verticalAlignment = Alignment.CenterVertically) {
                PpbIcon(
                    icon = PpbIcons.info,
                    contentDescription = null,
                    tint = PpbColors.info,
                    size = PpbDimensions.iconSmall,
                )
                // With a version such as "2.4.1", the message is "Versiune nouă " (or "Versiune de
                // test nouă " on the test channel) followed by the version in bold monospace. Only
                // a null version falls through the elvis operator to the generic text. An empty
                // string still takes the first branch.
                val text = state.currentVersion?.let {
                    buildAnnotatedString {
                        append(if (state.testChannel) "Versiune de test nouă " else "Versiune nouă ")
                        withStyle(SpanStyle(fontWeight = FontWeight.Bold, fontFamily = FontFamily.Monospace)) {
                            append(it)
                        }
                    }
                } ?: buildAnnotatedString { append("Versiune nouă disponibilă") }
                // weight(1f) gives the message only the width left after the icon and buttons, so
                // a long message wraps instead of pushing the buttons out of the row.
                Text(text = text, modifier = Modifier.weight(1f), color = PpbColors.ink, style = PpbTokens.typography.bodyL)
                PpbTextButton(onDismiss) { DismissButtonLabel() }
                // The dismiss button is always shown. The update button is shown only when
                // canDownload is true.
                if (state.canDownload) {
                    PpbButton(
                        onClick = onUpdate,
                        contentPadding = PaddingValues(horizontal = PpbSpacing.md, vertical = 0.dp),
                        modifier = Modifier.height(PpbDimensions.secondaryAction),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = PpbColors.action,
                            contentColor = PpbColors.onAction,
                        ),
                    ) {
                        // Uppercasing with Locale.ROOT keeps the label the same on every device,
                        // whatever the device locale's case rules.
                        val label = if (state.testChannel) "Descarcă" else "Actualizează"
                        Text(text = label.uppercase(Locale.ROOT), style = PpbTokens.typography.label)
                    }
                }
            }
            // Notes render only when they are non-null and not blank, so whitespace-only notes
            // leave no empty padded line.
            state.notes?.takeIf { it.isNotBlank() }?.let {
                Text(
                    text = it,
                    modifier = Modifier.padding(top = PpbSpacing.xs),
                    color = PpbColors.muted,
                    style = PpbTokens.typography.bodyM,
                )
            }
        }
    }
}

/**
 * Bandă afișată când serverul nu are nicio versiune de aplicație publicată.
 * Operatorul nu poate face nimic local; trebuie contactat administratorul.
 */
@Composable
fun UnconfiguredBanner(modifier: Modifier = Modifier) {
    // Uses the same stretched-strip layout as UpdateBanner but takes no callbacks, so the operator
    // has no action to take here.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .background(PpbColors.surface)
            .border(PpbDimensions.hairline, PpbColors.hairline),
    ) {
        Box(
            modifier = Modifier
                .width(3.dp)
                .fillMaxHeight()
                .background(PpbColors.action),
        )
        // weight(1f) makes this inner row fill the width left after the strip. Inside it, the text
        // column also takes weight so both lines wrap beside the icon.
        Row(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 14.dp, vertical = PpbSpacing.md),
            horizontalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            PpbIcon(
                icon = PpbIcons.avertisment,
                contentDescription = null,
                tint = PpbColors.action,
                size = PpbDimensions.iconSmall,
            )
            androidx.compose.foundation.layout.Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = "Configurare incompletă",
                    color = PpbColors.ink,
                    style = PpbTokens.typography.bodyL.copy(fontWeight = FontWeight.Bold),
                )
                Text(
                    text = "Serverul nu are nicio versiune de aplicație publicată. Contactează administratorul.",
                    color = PpbColors.muted,
                    style = PpbTokens.typography.bodyM,
                )
            }
        }
    }
}

/**
 * Ecran blocant full-screen. Operatorul nu mai are altă opțiune decât să actualizeze.
 *
 * Dacă serverul nu are un link de download, afișăm doar un mesaj — fără buton.
 */
@Composable
fun BlockingUpdateScreen(
    state: AppVersionState,
    onDownload: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The content is centred in the full available area with 24 dp padding. Nothing here offers a
    // way back, so the caller decides when this screen is replaced.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        PpbIcon(
            icon = PpbIcons.avertisment,
            contentDescription = null,
            tint = PpbColors.action,
            size = 38.dp,
        )
        Text(
            text = "Actualizare obligatorie",
            style = PpbTokens.typography.titleL,
            modifier = Modifier.padding(top = PpbSpacing.md),
        )
        Text(
            text = buildAnnotatedString {
                // The fixed sentences and the optional version part run into one paragraph. That
                // is why each appended piece ends with a space.
                append("Versiunea instalată e prea veche pentru server și nu mai poate lucra corect. ")
                // With a version, "Versiunea necesară: " plus the version in bold monospace and ".
                // " go between the two fixed sentences. With null, the two fixed sentences join
                // directly.
                state.currentVersion?.let {
                    append("Versiunea necesară: ")
                    withStyle(SpanStyle(fontWeight = FontWeight.Bold, fontFamily = FontFamily.Monospace)) {
                        append(it)
                    }
                    append(". ")
                }
                append("Descarcă și instalează versiunea nouă ca să continui.")
            },
            color = PpbColors.muted,
            style = PpbTokens.typography.bodyL,
            modifier = Modifier.padding(top = PpbSpacing.md),
        )
        // Follows the same non-blank rule as the banner's notes, with tighter top padding.
        state.notes?.takeIf { it.isNotBlank() }?.let {
            Text(
                text = it,
                modifier = Modifier.padding(top = PpbSpacing.sm),
                color = PpbColors.muted,
                style = PpbTokens.typography.bodyM,
            )
        }
        // canDownload chooses between two layouts: the download button with the browser-install
        // hint, or a message telling the operator to ask for the link. The choice does not look at
        // downloadUrl itself.
        if (state.canDownload) {
            PpbPrimaryButton(
                text = "Descarcă versiunea nouă",
                onClick = onDownload,
                modifier = Modifier.padding(top = PpbSpacing.xl),
            )
            Text(
                text = "Se deschide browserul. După descărcare, apasă fișierul și confirmă instalarea.",
                modifier = Modifier.padding(top = PpbSpacing.sm),
                color = PpbColors.muted,
                style = PpbTokens.typography.bodyM,
            )
        } else {
            // Fără link publicat: n-avem unde pointa user-ul.
            Text(
                text = "Linkul de descărcare nu e configurat pe server. Cere-l managerului sau administratorului.",
                modifier = Modifier.padding(top = PpbSpacing.xl),
                color = PpbColors.muted,
                style = PpbTokens.typography.bodyM,
            )
        }
    }
}

/** Eticheta butonului de amânare, în stil bodyM estompat. */
@Composable
private fun DismissButtonLabel() {
    Text(text = "Mai târziu", style = PpbTokens.typography.bodyM, color = PpbColors.muted)
}

/** Deschide URL-ul de download în browser, într-un task nou. */
fun openDownload(context: Context, url: String?) {
    // A null, empty or whitespace-only URL makes the call return quietly: no intent is sent and no
    // toast is shown.
    if (url.isNullOrBlank()) return
    // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context, such as the application
    // context, which Android otherwise rejects. Uri.parse does not validate the string, so a
    // malformed URL is only noticed by the receiving app.
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    try {
        // Only ActivityNotFoundException, meaning no app handles the view intent, is turned into
        // the long toast. Any other exception goes up to the caller.
        context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        // Telefon fără browser: afișăm un toast informativ.
        Toast.makeText(
            context,
            "Nu există niciun browser pe telefon. Descarcă APK-ul de pe alt dispozitiv.",
            Toast.LENGTH_LONG,
        ).show()
    }
}

/** Handler reutilizabil care deschide linkul de download din `AppVersionState`. */
@Composable
fun rememberDownloadAction(state: AppVersionState): () -> Unit {
    // The context is read during composition. openDownload itself runs later, when the returned
    // lambda is clicked.
    val context = LocalContext.current
    // remember keyed on context and state returns the same lambda across recompositions until
    // either key changes. A new state instance gives a new lambda that reads that instance's
    // downloadUrl at click time.
    return remember(context, state) { { openDownload(context, state.downloadUrl) } }
}
