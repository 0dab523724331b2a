/*
 * Returns ComandaViewModel.onTap bound to viewModel, taking the tapped ProductDto as input.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import ro.mirivio.staff.core.network.ProductDto

private fun ComandaOnTap(viewModel: ComandaViewModel): (ProductDto) -> Unit = viewModel::onTap
