/*
 * Wraps a given object as a no-argument callback that calls dismissNotice on that object when
 * invoked.
 */
package ro.mirivio.staff.features.courier

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to [CourierDeliveryViewModel.dismissNotice].
 */
internal class CourierDeliveryDismissNotice(o: Any?) : FunctionReferenceImpl(0, o, CourierDeliveryViewModel::class.java, "dismissNotice", "dismissNotice()V", 0),
    () -> Unit {
    /**
     * Throws ClassCastException unless the bound object is a CourierDeliveryViewModel.
     */
    override fun invoke() = (receiver as CourierDeliveryViewModel).dismissNotice()
}
