/*
 * Returns the view model's closeCart bound as a callback with no arguments.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.runtime.Composable

@Composable
private fun CloseCartRef14(viewModel: ComandaViewModel): () -> Unit =
    viewModel::closeCart
