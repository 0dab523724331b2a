package ro.mirivio.staff.feature.waiter.presentation.ospatar

import kotlinx.coroutines.flow.update
import ro.mirivio.staff.core.result.StaffResult
import ro.mirivio.staff.feature.waiter.domain.model.TableNotes

private suspend fun MasaViewModel.verbGrup(
    op: suspend (String) -> StaffResult<TableNotes>?,
    id: String,
) {
    val rez = op(id)
    // A null result is ignored, with no groups applied and no error shown.
    when {
        rez is StaffResult.Success -> aplicaGrupuri(rez.value)
        rez != null -> {
            eroareLipita = true
            val err = describe(rez)
            state.update { it.copy(errorRaw = err) }
        }
    }
}
