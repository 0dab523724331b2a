/*
 * Wraps a receiver as a zero-argument callable that calls TableBillViewModel.open() on it.
 */
package ro.mirivio.staff

import kotlin.jvm.internal.FunctionReferenceImpl

import ro.mirivio.staff.feature.waiter.presentation.TableBillViewModel

internal class TableBillOpenReference(
    receiver: Any,
) : FunctionReferenceImpl(0, receiver, TableBillViewModel::class.java, "open", "open()V", 0),
    Function0<Any?> {
    /**
     * A receiver that is not a TableBillViewModel throws ClassCastException here.
     */
    override fun invoke() {
        (receiver as TableBillViewModel).open()
    }
}
