/*
 * Returns the view model's onConfiguratorGarnitura bound as a callback taking one Long.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.runtime.Composable

@Composable
private fun OnConfiguratorGarnituraRef(viewModel: ComandaViewModel): (Long) -> Unit =
    viewModel::onConfiguratorGarnitura
