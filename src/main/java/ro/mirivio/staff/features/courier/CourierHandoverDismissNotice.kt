/*
 * Wraps a given object as a no-argument callback that calls dismissNotice on that object when
 * invoked.
 */
package ro.mirivio.staff.features.courier

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to [CourierHandoverViewModel.dismissNotice].
 */
internal class CourierHandoverDismissNotice(o: Any?) : FunctionReferenceImpl(0, o, CourierHandoverViewModel::class.java, "dismissNotice", "dismissNotice()V", 0),
    () -> Unit {
    /**
     * Throws ClassCastException unless the bound object is a CourierHandoverViewModel.
     */
    override fun invoke() = (receiver as CourierHandoverViewModel).dismissNotice()
}
