/*
 * Shows a full-width notification banner in Compose whose colour, icon and spoken label come from
 * its BandaTip, with an optional tappable underlined chip and a close button. The composable keeps
 * a visibility flag tied to the current text. Hiding the banner, either by timer or by the close
 * button, makes later compositions return before drawing anything. The small mappers below turn a
 * BandaTip into a hide delay, a background colour, an icon id and an accessibility label, and each
 * of them covers ALERTA, INFO and SUCCES.
 */
package ro.mirivio.staff.core.ui.ospatar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import kotlinx.coroutines.delay
import ro.mirivio.staff.core.errors.ErrorJournal
import ro.mirivio.staff.core.ui.theme.OspatarBandaTones
import ro.mirivio.staff.core.ui.theme.OspatarDimens
import ro.mirivio.staff.core.ui.theme.PpbIcon
import ro.mirivio.staff.core.ui.theme.PpbIcons
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.PpbTheme
import ro.mirivio.staff.core.ui.theme.LocalPpbDensity
import ro.mirivio.staff.core.ui.theme.ospatarTypography

@Composable
fun OspatarBanda(
    text: String?,
    tip: BandaTip,
    modifier: Modifier = Modifier,
    chipText: String? = null,
    onChipClick: (() -> Unit)? = null,
    onDismiss: (() -> Unit)? = null,
    showClose: Boolean = true,
    autoHide: Boolean = true,
) {
    // Null, empty or whitespace-only text draws nothing and starts no effect, so there is no
    // journal entry and no timer.
    if (text.isNullOrBlank()) return
    // The flag is keyed on text, so a new message shows the banner again even after the previous
    // one was hidden.
    var vizibila by remember(text) { mutableStateOf(true) }
    if (!vizibila) return

    // Erorile se și jurnalizează la afișare.
    if (tip == BandaTip.ALERTA) LaunchedEffect(text) { ErrorJournal.shown(text) }

    // Informare / succes se strâng singure; alertele stau până le închide cineva.
    bandaSeStingeDupaMs(tip)?.takeIf { autoHide }?.let { ms ->
        val inchide by rememberUpdatedState(onDismiss)
        // Keyed on text, so a new text cancels the running delay and starts a fresh one. For
        // example, an INFO banner with autoHide true waits 6_000 ms and then hides. With autoHide
        // false, takeIf yields null and neither this timer nor the dispose hook exists, so
        // onDismiss comes only from the close button. The call goes through `inchide`, so the
        // latest onDismiss passed in is used even if it changed during the delay.
        LaunchedEffect(text) {
            delay(ms)
            vizibila = false
            // Setting `vizibila` to false makes the next composition return early, which disposes
            // the effect below; its `onDispose` skips `onDismiss` once the banner is hidden, so
            // callers receive it once.
            inchide?.invoke()
        }
        // La înlocuirea textului sau la scoaterea benzii din arbore se cheamă și `onDismiss`.
        DisposableEffect(text) { onDispose { if (vizibila) inchide?.invoke() } }
    }

    // Text sizes follow the current LocalPpbDensity value.
    val typography = ospatarTypography(LocalPpbDensity.current)
    // The spoken description joins the type label and the text; for example, SUCCES with "Saved"
    // reads "Gata: Saved".
    Row(
        modifier
            .fillMaxWidth()
            .background(bandaFundal(tip))
            .semantics { contentDescription = "${bandaEticheta(tip)}: $text" }
            .padding(start = PpbSpacing.lg, top = PpbSpacing.md, end = PpbSpacing.xs, bottom = PpbSpacing.md),
        horizontalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
        verticalAlignment = Alignment.Top,
    ) {
        // Culoare fixă, pe fundalul colorat al rândului
        PpbIcon(bandaIcon(tip), null, tint = OspatarBandaTones.text, size = PpbSpacing.lg)
        Column(
            Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(PpbSpacing.xs),
        ) {
            Text(
                text,
                color = OspatarBandaTones.text,
                style = typography.bodyM,
            )
            // The chip appears only when both its label and its handler are given; a label without
            // a handler is not shown.
            if (chipText != null && onChipClick != null) {
                Text(
                    chipText,
                    color = OspatarBandaTones.text,
                    style = typography.chip.copy(textDecoration = TextDecoration.Underline),
                    modifier = Modifier.clickable(onClick = onChipClick),
                )
            }
        }
        // The click sets vizibila before calling onDismiss, so any dispose hook then sees the
        // banner hidden and does not call onDismiss a second time.
        if (showClose) {
            // The tap area is OspatarDimens.touchTarget, whatever the size of the icon inside it.
            Box(
                Modifier
                    .size(OspatarDimens.touchTarget)
                    .clickable { vizibila = false; onDismiss?.invoke() }
                    .semantics { contentDescription = "Închide" },
                contentAlignment = Alignment.Center,
            ) {
                PpbIcon(PpbIcons.inchide, null, tint = OspatarBandaTones.text, size = PpbSpacing.lg)
            }
        }
    }
}

/**
 * Cât stă banda afișată înainte să se strângă singură; `null` pentru erori, care stau
 * până sunt închise.
 */
fun bandaSeStingeDupaMs(tip: BandaTip): Long? = when (tip) {
    BandaTip.ALERTA -> null
    // INFO and SUCCES share one delay, given in milliseconds for coroutine delay, so both hide
    // after six seconds.
    BandaTip.INFO, BandaTip.SUCCES -> 6_000L
}

/**
 * The row background colour, behind the fixed OspatarBandaTones.text colour of the icon and text.
 */
fun bandaFundal(tip: BandaTip): Color = when (tip) {
    BandaTip.ALERTA -> OspatarBandaTones.alerta
    BandaTip.INFO -> OspatarBandaTones.info
    BandaTip.SUCCES -> OspatarBandaTones.succes
}

/**
 * Returns an icon id from PpbIcons, drawn at the start of the row.
 */
fun bandaIcon(tip: BandaTip): Int = when (tip) {
    BandaTip.ALERTA -> PpbIcons.avertisment
    BandaTip.INFO -> PpbIcons.info
    BandaTip.SUCCES -> PpbIcons.confirma
}

/**
 * Used only as the prefix of the banner's spoken description.
 */
private fun bandaEticheta(tip: BandaTip): String = when (tip) {
    BandaTip.ALERTA -> "Alertă"
    BandaTip.INFO -> "Informare"
    BandaTip.SUCCES -> "Gata"
}

@Preview
@Composable
private fun PreviewBanda() = PpbTheme { }
