package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import ro.mirivio.staff.core.ui.ospatar.Modificare
import ro.mirivio.staff.core.ui.ospatar.OspatarBandaMotiv
import ro.mirivio.staff.core.ui.ospatar.OspatarBlocat
import ro.mirivio.staff.core.ui.ospatar.OspatarSecondaryButton
import ro.mirivio.staff.core.ui.ospatar.ospatarInkMuted
import ro.mirivio.staff.core.ui.theme.LocalPpbDensity
import ro.mirivio.staff.core.ui.theme.ospatarTypography

@Composable
fun MoreSheet(onMove: () -> Unit, onMerge: () -> Unit, onMessage: () -> Unit, onCancel: () -> Unit, onHandover: (() -> Unit)? = null, onNoteSeparate: (() -> Unit)? = null, unitaCu: String? = null) {
    val type = ospatarTypography(LocalPpbDensity.current)
    // Null means no banner. Tapping any locked action replaces the shown reason with its own.
    var motivLacat by remember { mutableStateOf<String?>(null) }

    val arataMotiv: (String) -> Unit = { motivLacat = it }

    SheetFrame("Mai multe") {
        // Clears the banner only when the callback's value equals the reason currently shown, so a
        // late callback carrying an older reason leaves a newer one in place.
        OspatarBandaMotiv(motivLacat) { if (motivLacat == it) motivLacat = null }
        // NOTE_SEPARATE are locul ÎNTÂI.
        if (onNoteSeparate != null) {
            // Each gated action is checked against unitaCu.
            ActiuneSauLacat(modificareActiuneMasa(ActiuneMasa.NOTE_SEPARATE, unitaCu), arataMotiv, "Note separate") {
                NoteSeparateAction(onNoteSeparate)
            }
        }
        ActiuneSauLacat(modificareActiuneMasa(ActiuneMasa.MUTA, unitaCu), arataMotiv, "Mută masa") {
            MoveAction(onMove)
        }
        ActiuneSauLacat(modificareActiuneMasa(ActiuneMasa.UNESTE, unitaCu), arataMotiv, "Unește cu…") {
            MergeAction(onMerge)
        }
        // Handover-ul îi pasează masa altui ospătar.
        if (onHandover != null) {
            // Handover and the kitchen message are not passed through modificareActiuneMasa, so
            // they stay available whatever unitaCu holds.
            OspatarSecondaryButton("Predă masa unui coleg", onHandover, Modifier.fillMaxWidth())
        }
        OspatarSecondaryButton("Trimite mesaj la bucătărie", onMessage, Modifier.fillMaxWidth())
        ActiuneSauLacat(modificareActiuneMasa(ActiuneMasa.ANULEAZA, unitaCu), arataMotiv, "Anulează masa") {
            CancelAction(onCancel, type)
        }
    }
}

/** O acțiune, sau lacătul ei: editabilă, se redă acțiunea; blocată, se redă
 * lacătul cu motivul, care primește `onSelect`, iar eticheta e pe
 * `ospatarInkMuted`. */
@Composable
private fun ActiuneSauLacat(
    modificare: Modificare,
    onSelect: (String) -> Unit,
    eticheta: String,
    content: @Composable () -> Unit,
) {
    when (modificare) {
        // A locked action never composes its content, so its callback cannot fire. The lock shows
        // only the label and the reason.
        Modificare.Editabila -> content()
        is Modificare.Blocata -> OspatarBlocat(modificare.motiv, onSelect) {
            Text(
                text = eticheta,
                style = ospatarTypography(LocalPpbDensity.current).chip,
                color = ospatarInkMuted(),
            )
        }
    }
}
