/*
 * Wraps a receiver as a no-argument function whose invoke casts it to TableSessionViewModel and
 * calls openTable.
 */
package ro.mirivio.staff.feature.waiter.presentation

import kotlin.jvm.internal.FunctionReferenceImpl

private class TableSessionOpenTableRef(receiver: Any?) : FunctionReferenceImpl(0, receiver, TableSessionViewModel::class.java, "openTable", "openTable()V", 0), Function0<Any?> {

    override fun invoke() {
        (this.receiver as TableSessionViewModel).openTable()
    }
}
