/*
 * Wraps a receiver as a no-argument callback that clears MasaViewModel's error.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

internal class DismissAnulareErrorReference(private val receiver: Any) : Function0<Unit> {
    override fun invoke() {
        (receiver as MasaViewModel).dismissError()
    }
}
