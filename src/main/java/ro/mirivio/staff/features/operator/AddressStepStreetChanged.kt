/*
 * Forwards each edited street text to the view model's streetChanged.
 */
package ro.mirivio.staff.features.operator

internal class AddressStepStreetChanged(
    private val viewModel: OperatorViewModel
) : (String) -> Unit {
    override fun invoke(value: String) = viewModel.streetChanged(value)
}
