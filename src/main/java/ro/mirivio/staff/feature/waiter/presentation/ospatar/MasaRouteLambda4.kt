/*
 * Builds a (String) -> Unit lambda passing the text and captured arguments to masaRoute5Body4.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

private fun MasaRouteLambda4(
    viewModel: MasaViewModel,
    notaViewModel: NotaViewModel,
    sheetState: MutableState<Boolean>,
    ui: State<MasaUiState>,
    trimisState: MutableState<Boolean>,
) = { text: String ->
    masaRoute5Body4(viewModel, notaViewModel, sheetState, ui, trimisState, text)
    Unit
}
