package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.runtime.MutableState

/** Încarcă persoanele când foaia de persoane este deschisă. */
suspend fun persoaneFoaieEffect(
    viewModel: MasaViewModel,
    persoaneFoaieState: MutableState<Boolean>,
) {
    // Loads only if the sheet is open when this runs.
    if (persoaneFoaieState.value) {
        viewModel.incarcaPersoane()
    }
}
