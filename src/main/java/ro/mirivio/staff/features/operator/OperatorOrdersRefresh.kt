/*
 * Wraps the view model's refresh call as a no-argument function object.
 */
package ro.mirivio.staff.features.operator

private class OperatorOrdersRefresh(
    private val receiver: OperatorOrdersViewModel,
) : () -> Unit {
    override fun invoke() {
        receiver.refresh()
    }
}
