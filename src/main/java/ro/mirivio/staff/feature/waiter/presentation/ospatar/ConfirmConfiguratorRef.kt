/*
 * Returns the view model's confirmConfigurator bound as a callback with no arguments.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.runtime.Composable

@Composable
private fun ConfirmConfiguratorRef(viewModel: ComandaViewModel): () -> Unit =
    viewModel::confirmConfigurator
