package ro.mirivio.staff.feature.waiter.presentation.ospatar

import kotlinx.coroutines.flow.update
import ro.mirivio.staff.core.result.StaffResult
import ro.mirivio.staff.feature.waiter.data.offline.OutboxVerdict

/**
 * Mecanica comuna a actiunilor cu outbox: ruleaza blocul, imparte verdictul.
 * DONE -> succes (reincarca timeline-ul sau goleste sesiunea), apoi onDone;
 * altfel -> eroare lipita + onFail, sesiunea ramane.
 */
@Suppress("LongParameterList")
private suspend fun MasaViewModel.actiune(
    block: suspend () -> StaffResult<*>,
    reincarca: Boolean,
    onDone: () -> Unit,
    onFail: () -> Unit,
) {
    val rez = block()
    // Every verdict other than DONE is treated as a failure, so the session is kept.
    when (OutboxVerdict.of(rez)) {
        OutboxVerdict.DONE -> {
            if (reincarca) {
                reloadWaves()
            } else {
                // Without a reload the session is treated as finished, so its id is dropped.
                sessionId = null
            }
            state.update { it.copy(busy = false) }
            onDone()
        }
        else -> {
            eroareLipita = true
            onFail()
            // The error text is set after onFail has run.
            state.update {
                it.copy(
                    busy = false,
                    errorRaw = describe(rez),
                )
            }
        }
    }
}
