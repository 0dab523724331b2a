/*
 * Returns the view model's alegeGrup as a bound callback taking one String.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.runtime.Composable

@Composable
private fun AlegeGrupRef(viewModel: ComandaViewModel): (String) -> Unit =
    viewModel::alegeGrup
