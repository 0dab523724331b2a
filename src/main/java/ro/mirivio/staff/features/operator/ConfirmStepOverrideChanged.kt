/*
 * Forwards each edited override text to the view model's overrideChanged.
 */
package ro.mirivio.staff.features.operator

internal class ConfirmStepOverrideChanged(
    private val viewModel: OperatorViewModel
) : (String) -> Unit {
    override fun invoke(value: String) = viewModel.overrideChanged(value)
}
