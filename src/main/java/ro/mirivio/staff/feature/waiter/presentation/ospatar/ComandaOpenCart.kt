/*
 * Returns ComandaViewModel.openCart bound to viewModel as a lambda with no arguments.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

private fun ComandaOpenCart(viewModel: ComandaViewModel): () -> Unit = viewModel::openCart
