/*
 * Returns PredareCashViewModel.primitor bound to viewModel, taking a String argument as input.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

private fun PredareCashPrimitor(viewModel: PredareCashViewModel): (String) -> Unit = viewModel::primitor
