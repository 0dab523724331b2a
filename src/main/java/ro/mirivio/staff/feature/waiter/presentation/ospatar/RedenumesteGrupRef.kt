/*
 * Returns the view model's redenumesteGrup bound as a callback taking two Strings.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.runtime.Composable

@Composable
private fun RedenumesteGrupRef(viewModel: ComandaViewModel): (String, String) -> Unit =
    viewModel::redenumesteGrup
