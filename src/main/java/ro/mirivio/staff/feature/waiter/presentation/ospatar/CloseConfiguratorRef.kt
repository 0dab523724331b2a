/*
 * Returns the view model's closeConfigurator bound as a callback with no arguments.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.runtime.Composable

@Composable
private fun CloseConfiguratorRef(viewModel: ComandaViewModel): () -> Unit =
    viewModel::closeConfigurator
