/*
 * Returns PredareCashViewModel.motiv bound to viewModel, taking a String argument as input.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

private fun PredareCashMotiv(viewModel: PredareCashViewModel): (String) -> Unit = viewModel::motiv
