package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import ro.mirivio.staff.core.ui.ospatar.BandaTip
import ro.mirivio.staff.core.ui.ospatar.OspatarBanda
import ro.mirivio.staff.core.ui.ospatar.OspatarPrimaryButton
import ro.mirivio.staff.core.ui.ospatar.OspatarSecondaryButton
import ro.mirivio.staff.core.ui.ospatar.ospatarCardShape
import ro.mirivio.staff.core.ui.ospatar.ospatarDivider
import ro.mirivio.staff.core.ui.ospatar.ospatarInk
import ro.mirivio.staff.core.ui.ospatar.ospatarInkMuted
import ro.mirivio.staff.core.ui.ospatar.ospatarSurface
import ro.mirivio.staff.core.ui.theme.LocalPpbDensity
import ro.mirivio.staff.core.ui.theme.OspatarDimens
import ro.mirivio.staff.core.ui.theme.OspatarTones
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.ospatarTypography
import ro.mirivio.staff.feature.waiter.domain.model.CandidatPredare

// Handover sheet: lists the colleagues on shift, lets the waiter
// pick one, and asks for confirmation before handing the table over.
@Composable
fun PredareSheet(
    tableCode: String,
    colegi: List<CandidatPredare>?,
    ales: CandidatPredare?,
    onAlege: (CandidatPredare) -> Unit,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    error: String? = null,
    onDismissError: () -> Unit = {},
) {
    val typo = ospatarTypography(LocalPpbDensity.current)
    SheetFrame("Predă $tableCode") {
        OspatarBanda(text = error, tip = BandaTip.ALERTA, onDismiss = onDismissError)
        when {
            // A null list means the colleagues are still loading. It is kept apart from an empty
            // list, which means nobody else is on shift.
            colegi == null -> Text(
                "Se încarcă colegii din tură…", style = typo.bodyM,
                color = ospatarInkMuted(),
            )
            colegi.isEmpty() -> Text(
                "Niciun alt ospătar nu e în tură acum. Masa rămâne la tine.",
                style = typo.bodyM, color = ospatarInk(),
            )
            else -> colegi.forEach { coleg ->
                val selectat = ales?.userId == coleg.userId
                // Selection is matched by userId rather than by object equality, so the chosen
                // colleague stays highlighted even when the list holds a different instance with
                // the same id. The tapped row is passed to onAlege; the highlight follows whatever
                // the caller sends back as ales.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = OspatarDimens.touchTarget)
                        .background(
                            if (selectat) OspatarTones.mine.bg else ospatarSurface(),
                            ospatarCardShape(),
                        )
                        .border(
                            OspatarDimens.hairline,
                            if (selectat) OspatarTones.mine.border else ospatarDivider(),
                            ospatarCardShape(),
                        )
                        .clickable { onAlege(coleg) }
                        .padding(PpbSpacing.md),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(coleg.name, style = typo.bodyL, color = ospatarInk())
                }
            }
        }
        // The confirmation text and the handover button appear only once a colleague is chosen, so
        // this sheet never offers onConfirm without a selection.
        if (ales != null) {
            Text(
                "Predai $tableCode lui ${ales.name}?", style = typo.bodyL,
                color = ospatarInk(),
            )
            OspatarPrimaryButton("Predă masa", onConfirm, Modifier.fillMaxWidth())
        }
        // Cancel is shown in every state, including while loading and when the list is empty.
        OspatarSecondaryButton("Renunță", onDismiss, Modifier.fillMaxWidth())
    }
}
