/*
 * Exposes TableBillViewModel.dismissFiscalError as a no-argument callable; invoke casts the stored
 * receiver on every call, so any other receiver type fails.
 */
package ro.mirivio.staff.feature.waiter.presentation

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

internal class DismissFiscalErrorAction(receiver: Any?) : FunctionReferenceImpl(
    0, receiver, TableBillViewModel::class.java, "dismissFiscalError", "dismissFiscalError()V", 0
), Function0<Any?> {
    override fun invoke() = (this.receiver as TableBillViewModel).dismissFiscalError()
}
