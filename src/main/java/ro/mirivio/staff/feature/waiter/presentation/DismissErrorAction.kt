/*
 * Wraps a receiver as a zero-argument function reference that, when invoked, casts it to
 * TableBillViewModel and calls dismissError.
 */
package ro.mirivio.staff.feature.waiter.presentation

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

internal class DismissErrorAction(receiver: Any?) : FunctionReferenceImpl(
    0, receiver, TableBillViewModel::class.java, "dismissError", "dismissError()V", 0
), Function0<Any?> {
    override fun invoke() = (this.receiver as TableBillViewModel).dismissError()
}
