package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment

import ro.mirivio.staff.core.ui.ospatar.BandaTip
import ro.mirivio.staff.core.ui.ospatar.OspatarBanda
import ro.mirivio.staff.feature.waiter.domain.model.TableNotes

/** Conținutul sheet-ului de atribuire. */
@Composable
internal fun ColumnScope.AtribuireContent(
    impartit: LinieDeImpartit,
    notes: TableNotes,
    model: NotaViewModel,
    state: State<NotaUiState>,
    deAtribuit: MutableState<String?>,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Reads state.value, so the banner updates whenever the error changes.
        OspatarBanda(text = state.value.error, tip = BandaTip.ALERTA)
        // Callbacks are keyed on the line too, so they never act on a stale itemId. Whole,
        // split-to-all and unassign clear deAtribuit before the ViewModel call; one-piece assignment
        // leaves deAtribuit unchanged.
        AtribuieSheet(
            impartit = impartit,
            notes = notes,
            onToata = remember(model, impartit) { { noteId: String -> deAtribuit.value = null; model.atribuieToata(impartit.itemId, noteId) } },
            onBucata = remember(model, impartit) { { noteId: String -> model.atribuieOBucata(impartit.itemId, noteId) } },
            onToti = remember(model, impartit) { { deAtribuit.value = null; model.imparteLaToti(impartit.itemId) } },
            onScoate = remember(model, impartit) { { deAtribuit.value = null; model.scoateAlocarea(impartit.itemId) } },
        )
    }
}
