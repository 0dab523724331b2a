/*
 * Forwards each edited phone text to the view model's phoneChanged.
 */
package ro.mirivio.staff.features.operator

internal class NameStepPhoneChanged(
    private val viewModel: OperatorViewModel
) : (String) -> Unit {
    override fun invoke(value: String) = viewModel.phoneChanged(value)
}
