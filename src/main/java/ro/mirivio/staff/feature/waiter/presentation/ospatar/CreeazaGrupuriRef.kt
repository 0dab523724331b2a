/*
 * Returns the view model's creeazaGrupuri bound as a callback with no arguments.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.runtime.Composable

@Composable
private fun CreeazaGrupuriRef(viewModel: ComandaViewModel): () -> Unit =
    viewModel::creeazaGrupuri
