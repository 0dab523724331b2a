package ro.mirivio.staff.core.auth

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Semnale de sesiune: expirarea sesiunii și schimbarea contului.
 */
@Singleton
class SessionEvents @Inject constructor() {

    /**
     * There is no replay, so late collectors miss past signals. The one-slot buffer lets tryEmit
     * succeed while a collector is still busy.
     */
    private val expiredFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val expired: SharedFlow<Unit> = expiredFlow

    /**
     * Emite id-ul contului nou după o schimbare de cont.
     */
    private val accountSwitchedFlow = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val accountSwitched: SharedFlow<String> = accountSwitchedFlow

    /**
     * `tryEmit` nu suspendă; dacă nimeni nu ascultă, semnalul se pierde.
     */
    fun emitExpired() {
        expiredFlow.tryEmit(Unit)
    }

    fun emitAccountSwitched(accountId: String) {
        accountSwitchedFlow.tryEmit(accountId)
    }
}
