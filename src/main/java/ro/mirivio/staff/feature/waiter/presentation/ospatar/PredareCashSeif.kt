/*
 * Returns PredareCashViewModel.seif bound to viewModel, taking a Boolean argument as input.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

private fun PredareCashSeif(viewModel: PredareCashViewModel): (Boolean) -> Unit = viewModel::seif
