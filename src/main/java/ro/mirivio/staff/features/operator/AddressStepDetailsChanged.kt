/*
 * Forwards each edited details text to the view model's detailsChanged.
 */
package ro.mirivio.staff.features.operator

internal class AddressStepDetailsChanged(
    private val viewModel: OperatorViewModel
) : (String) -> Unit {
    override fun invoke(value: String) = viewModel.detailsChanged(value)
}
