/*
 * Calls onMasaGoala once when the table is goala, guarded by the trimisInCatalog flag.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

private fun masaRouteGoala(
    goala: Boolean,
    onMasaGoala: (sessionId: String?, tableId: String) -> Unit,
    viewModel: MasaViewModel,
    trimisInCatalog: MutableState<Boolean>,
    ui: State<MasaUiState>,
) {
    if (goala && !trimisInCatalog.value) {
        // The flag is set first, so a repeat call with goala still true does nothing.
        trimisInCatalog.value = true
        onMasaGoala(viewModel.sessionIdOrNull(), ui.value.tableCode)
    }
}
