/*
 * Wraps the view model's dismissNotice as a plain no-argument callback.
 */
package ro.mirivio.staff.features.operator

internal class OperatorOrdersDismissNotice(
    private val viewModel: OperatorOrdersViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.dismissNotice()
    }
}
