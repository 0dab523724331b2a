/*
 * A no-argument callback that calls the view model's dismissNotice.
 */
package ro.mirivio.staff.features.operator

internal class OperatorScreenDismissNotice(
    private val viewModel: OperatorViewModel
) : () -> Unit {
    override fun invoke() = viewModel.dismissNotice()
}
