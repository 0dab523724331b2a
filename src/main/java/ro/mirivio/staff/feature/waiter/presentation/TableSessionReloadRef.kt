/*
 * Wraps a receiver as a no-argument function whose invoke casts it to TableSessionViewModel and
 * calls reload.
 */
package ro.mirivio.staff.feature.waiter.presentation

import kotlin.jvm.internal.FunctionReferenceImpl

private class TableSessionReloadRef(receiver: Any?) : FunctionReferenceImpl(0, receiver, TableSessionViewModel::class.java, "reload", "reload()V", 0), Function0<Any?> {

    override fun invoke() {
        (this.receiver as TableSessionViewModel).reload()
    }
}
