/*
 * Returns the view model's onNote bound as a callback taking one String.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.runtime.Composable

@Composable
private fun OnNoteRef16a(viewModel: ComandaViewModel): (String) -> Unit =
    viewModel::onNote
