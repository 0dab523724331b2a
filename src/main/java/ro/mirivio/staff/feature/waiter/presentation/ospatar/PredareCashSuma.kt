/*
 * Returns PredareCashViewModel.suma bound to viewModel, taking the amount as a String.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

private fun PredareCashSuma(viewModel: PredareCashViewModel): (String) -> Unit = viewModel::suma
