/*
 * Returns PredareCashViewModel.stingeEroarea bound to viewModel as a lambda with no arguments.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

private fun PredareCashStingeEroarea(viewModel: PredareCashViewModel): () -> Unit = viewModel::stingeEroarea
