/*
 * Builds a no-argument lambda that captures its arguments and calls masaRoute5Body17 with them.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.runtime.State

private fun MasaRouteLambda17(
    goala: Boolean,
    viewModel: MasaViewModel,
    onTap: (String) -> Unit,
    sessionId: String,
    onMasaGoala: (String?, String) -> Unit,
    ui: State<MasaUiState>,
) = {
    masaRoute5Body17(goala, viewModel, onTap, sessionId, onMasaGoala, ui)
    Unit
}
