/*
 * Forwards each edited email text to the view model's emailChanged.
 */
package ro.mirivio.staff.features.operator

internal class NameStepEmailChanged(
    private val viewModel: OperatorViewModel
) : (String) -> Unit {
    override fun invoke(value: String) = viewModel.emailChanged(value)
}
