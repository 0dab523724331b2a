/*
 * Returns the view model's onConfiguratorQuantity bound as a callback taking one Int.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.runtime.Composable

@Composable
private fun OnConfiguratorQuantityRef(viewModel: ComandaViewModel): (Int) -> Unit =
    viewModel::onConfiguratorQuantity
