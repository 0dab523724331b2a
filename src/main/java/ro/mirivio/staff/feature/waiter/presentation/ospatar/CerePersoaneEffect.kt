package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/** Deschide automat foaia de persoane când masa cere numărul de persoane. */
suspend fun cerePersoaneEffect(
    uiState: State<MasaUiState>,
    persoaneFoaieState: MutableState<Boolean>,
) {
    // This only opens the sheet and never closes it when the request clears.
    if (uiState.value.cerePersoane) {
        persoaneFoaieState.value = true
    }
}
