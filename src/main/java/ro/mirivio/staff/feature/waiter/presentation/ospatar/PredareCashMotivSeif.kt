/*
 * Returns PredareCashViewModel.motivSeif bound to viewModel, taking a String argument as input.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

private fun PredareCashMotivSeif(viewModel: PredareCashViewModel): (String) -> Unit = viewModel::motivSeif
