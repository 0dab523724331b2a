/*
 * Returns the view model's adaugaGrup as a bound, argument-free callback.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.runtime.Composable

@Composable
private fun AdaugaGrupRef(viewModel: ComandaViewModel): () -> Unit =
    viewModel::adaugaGrup
