package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import ro.mirivio.staff.core.ui.theme.PpbTheme
import ro.mirivio.staff.feature.waiter.domain.model.TableNote
import ro.mirivio.staff.feature.waiter.domain.model.TableNotes

/**
 * Previews at 412 by 915 dp and 420 dpi on an opaque background colour, so the layout is checked
 * at phone size.
 */
@Preview(showBackground = true, backgroundColor = 0xFF120D09, device = "spec:width=412dp,height=915dp,dpi=420")
@Composable
private fun PreviewPlata() = PpbTheme {
    // All seven callbacks are no-ops, so taps in the preview change nothing. The sample covers one
    // paid person who accepted cash and one whose payment is still in progress.
    PlataScreen(
        PlataUiState(masaTitlu = "Masa 7", strategiePrecheck = true,
            persoane = listOf(
                TableNote("p1", "Persoana 1", setOf("m7", "m8"), total = 71.14, platita = true, acceptatCash = true, plataInCurs = false),
                TableNote("p2", "Persoana 2", setOf("m7"), total = 39.85, platita = false, acceptatCash = false, plataInCurs = true))),
        {}, {}, {}, {}, {}, {}, {})
}

// Re-runs the screen with the same arguments when its scope is recomposed.
@Composable
private fun notaScreenCall28(
    state: NotaUiState,
    callback: (String) -> Unit,
    callback1: () -> Unit,
    callback2: (String, String) -> Unit,
    callback3: (String, String) -> Unit,
    callback4: (String) -> Unit,
    callback5: (String) -> Unit,
    callback6: () -> Unit,
    callback7: () -> Unit,
    callback8: () -> Unit,
    flag: Boolean,
    callback9: () -> Unit,
    callback10: () -> Unit,
    callback11: (String) -> Unit,
    callback12: () -> Unit
) {
    // Arguments are passed by position, so their order must match NotaScreen's parameters.
    // Neighbouring callbacks share types, so a swap would still compile.
    NotaScreen(state, callback, callback1, callback2, callback3, callback4, callback5, callback6, callback7,
        callback8, flag, callback9, callback10, callback11, callback12)
}

/**
 * Writing to a MutableState makes composables that read it recompose.
 */
private fun notaScreenSetValue20(state: MutableState<String>, value: String) {
    state.value = value
}

private fun notaScreenSetValue23(state: MutableState<String>, value: String) {
    state.value = value
}

@Composable
private fun modeChipCall30(label: String, selected: Boolean, onClick: () -> Unit) {
    ModeChip(label, selected, onClick)
}

@Composable
private fun pastilaCall32(note: TableNote, size: Dp, selected: Boolean) {
    Pastila(note, size, selected)
}

@Composable
private fun personChipCall37(note: TableNote, selected: Boolean, onClick: () -> Unit) {
    PersonChip(note, selected, onClick)
}

@Composable
private fun randImpartireCall39(
    impartit: LinieDeImpartit,
    notes: TableNotes,
    onClick: () -> Unit,
    onSelect: (String) -> Unit
) {
    RandImpartire(impartit, notes, onClick, onSelect)
}

@Composable
private fun atribuieSheetCall56(
    impartit: LinieDeImpartit,
    notes: TableNotes,
    callback: (String) -> Unit,
    callback1: (String) -> Unit,
    callback2: () -> Unit,
    callback3: () -> Unit
) {
    AtribuieSheet(impartit, notes, callback, callback1, callback2, callback3)
}

private fun atribuieSetValue42(state: MutableState<String>, value: String) {
    state.value = value
}

@Composable
private fun plataScreenCall65(
    state: PlataUiState,
    callback: (String) -> Unit,
    callback1: (String) -> Unit,
    callback2: (String) -> Unit,
    callback3: (String) -> Unit,
    callback4: () -> Unit,
    callback5: () -> Unit,
    callback6: () -> Unit,
    callback7: () -> Unit
) {
    // Passed by position: four (String) callbacks, then four () callbacks. Swapping two of the
    // same type compiles but rewires the actions.
    PlataScreen(state, callback, callback1, callback2, callback3, callback4, callback5, callback6, callback7)
}

/**
 * The public entry point forwards through the private wrapper with its arguments in the same
 * order.
 */
@Composable
fun notaScreenForward(
    state: NotaUiState,
    callback: (String) -> Unit,
    callback1: () -> Unit,
    callback2: (String, String) -> Unit,
    callback3: (String, String) -> Unit,
    callback4: (String) -> Unit,
    callback5: (String) -> Unit,
    callback6: () -> Unit,
    callback7: () -> Unit,
    callback8: () -> Unit,
    flag: Boolean,
    callback9: () -> Unit,
    callback10: () -> Unit,
    callback11: (String) -> Unit,
    callback12: () -> Unit
) {
    notaScreenCall28(state, callback, callback1, callback2, callback3, callback4, callback5, callback6,
        callback7, callback8, flag, callback9, callback10, callback11, callback12)
}
