/*
 * Wraps a receiver as a no-argument function that calls dismissNotice; invoke throws on the cast
 * unless the receiver is a KitchenViewModel.
 */
package ro.mirivio.staff.features.kitchen

import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to KitchenViewModel.dismissNotice.
internal class DismissNoticeReference(receiver: Any) : FunctionReferenceImpl(0, receiver, KitchenViewModel::class.java, "dismissNotice", "dismissNotice()V", 0), () -> Any? {
    override fun invoke() {
        (boundReceiver as KitchenViewModel).dismissNotice()
    }
}
