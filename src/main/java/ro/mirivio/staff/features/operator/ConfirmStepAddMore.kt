/*
 * A no-argument callback that calls the view model's addMore.
 */
package ro.mirivio.staff.features.operator

internal class ConfirmStepAddMore(
    private val viewModel: OperatorViewModel
) : () -> Unit {
    override fun invoke() = viewModel.addMore()
}
