/*
 * Returns the same bound closeCart callback as CloseCartRef14, with no arguments.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.runtime.Composable

@Composable
private fun CloseCartRef15(viewModel: ComandaViewModel): () -> Unit =
    viewModel::closeCart
