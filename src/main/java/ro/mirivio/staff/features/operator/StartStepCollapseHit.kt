/*
 * A no-argument callback that calls the view model's collapseHit.
 */
package ro.mirivio.staff.features.operator

internal class StartStepCollapseHit(
    private val viewModel: OperatorViewModel
) : () -> Unit {
    override fun invoke() = viewModel.collapseHit()
}
