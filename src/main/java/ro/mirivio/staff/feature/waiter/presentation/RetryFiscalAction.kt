/*
 * Holds a receiver and exposes TableBillViewModel.retryFiscal as a no-argument callable, casting
 * the receiver each time it is invoked.
 */
package ro.mirivio.staff.feature.waiter.presentation

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

internal class RetryFiscalAction(receiver: Any?) : FunctionReferenceImpl(
    0, receiver, TableBillViewModel::class.java, "retryFiscal", "retryFiscal()V", 0
), Function0<Any?> {
    override fun invoke() = (this.receiver as TableBillViewModel).retryFiscal()
}
