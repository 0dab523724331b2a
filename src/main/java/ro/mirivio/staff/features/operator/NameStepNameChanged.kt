/*
 * Forwards each edited name text to the view model's nameChanged.
 */
package ro.mirivio.staff.features.operator

internal class NameStepNameChanged(
    private val viewModel: OperatorViewModel
) : (String) -> Unit {
    override fun invoke(value: String) = viewModel.nameChanged(value)
}
