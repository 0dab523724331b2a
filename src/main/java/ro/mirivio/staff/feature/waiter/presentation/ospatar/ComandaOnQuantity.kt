/*
 * Returns ComandaViewModel.onQuantity bound to viewModel, taking a product and an Int.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import ro.mirivio.staff.core.network.ProductDto

private fun ComandaOnQuantity(viewModel: ComandaViewModel): (ProductDto, Int) -> Unit = viewModel::onQuantity
