package ro.mirivio.staff.features.operator

/**
 * Forwards each street edit to the view model unchanged, one call per change.
 */
private class AddressStepStreetChanged(
    private val viewModel: OperatorViewModel
) : (String) -> Unit {
    override fun invoke(value: String) = viewModel.streetChanged(value)
}
