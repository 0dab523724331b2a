/*
 * Returns ContViewModel.stergeDinCoada bound to viewModel, taking a String argument as input.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

private fun ContStergeDinCoada(viewModel: ContViewModel): (String) -> Unit = viewModel::stergeDinCoada
