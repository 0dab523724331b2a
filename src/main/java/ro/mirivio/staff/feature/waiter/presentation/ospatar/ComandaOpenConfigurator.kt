/*
 * Returns ComandaViewModel.openConfigurator bound to viewModel, taking the chosen ProductDto as
 * input.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import ro.mirivio.staff.core.network.ProductDto

private fun ComandaOpenConfigurator(viewModel: ComandaViewModel): (ProductDto) -> Unit = viewModel::openConfigurator
