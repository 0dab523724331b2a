/*
 * Returns ComandaViewModel.onQuery bound to viewModel, taking the query text as a String.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

private fun ComandaOnQuery(viewModel: ComandaViewModel): (String) -> Unit = viewModel::onQuery
