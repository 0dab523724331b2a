package ro.mirivio.staff.core.push

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Punte process-wide: serviciul de push emite când sosește un semnal pe care ecranul vizibil îl
 * arată deja; ecranele care îl ascultă reîncarcă datele.
 */
object RefreshSignal {

    /**
     * One buffered slot lets tryEmit succeed while a collector is busy; further signals emitted
     * meanwhile are dropped.
     */
    private val flow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val signals: SharedFlow<Unit> = flow

    fun emit() {
        flow.tryEmit(Unit)
    }
}
