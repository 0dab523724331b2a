/*
 * Returns the view model's onConfiguratorGrup bound as a callback taking one String.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.runtime.Composable

@Composable
private fun OnConfiguratorGrupRef(viewModel: ComandaViewModel): (String) -> Unit =
    viewModel::onConfiguratorGrup
