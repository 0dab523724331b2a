/*
 * Returns the same bound onNote callback as OnNoteRef16a, taking one String.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.runtime.Composable

@Composable
private fun OnNoteRef16b(viewModel: ComandaViewModel): (String) -> Unit =
    viewModel::onNote
