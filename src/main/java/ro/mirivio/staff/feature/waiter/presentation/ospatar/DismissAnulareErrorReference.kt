package ro.mirivio.staff.feature.waiter.presentation.ospatar

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The receiver must be a MasaViewModel, because invoke casts it and calls dismissError.
 */
internal class DismissAnulareErrorReference(receiver: Any) :
    FunctionReferenceImpl(0, receiver, MasaViewModel::class.java, "dismissError", "dismissError()V", 0),
    Function0<Unit> {
    override fun invoke() {
        (receiver as MasaViewModel).dismissError()
    }
}
