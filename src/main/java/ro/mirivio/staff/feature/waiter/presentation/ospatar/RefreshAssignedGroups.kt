package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

// Once the assignment is linked, hands the assignment's current notes to the table
// view model so it updates its groups.
internal val refreshAssignedGroups: (MutableState<Boolean>, State<NotaUiState>, MasaViewModel) -> Unit =
    { atribuireLegata, atribuireUi, viewModel ->
        val merged = atribuireLegata.value
        if (merged) {
            // Notes are forwarded only when the link is set and notes are non-null; otherwise the
            // groups are left untouched.
            atribuireUi
                .value
                .notes
                ?.let { viewModel.grupuriActualizate(it) }
        }
    }
