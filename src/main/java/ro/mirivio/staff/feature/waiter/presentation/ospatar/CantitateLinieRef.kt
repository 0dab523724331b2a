/*
 * Returns the view model's cantitateLinie as a bound callback taking a TableDraftLine and an Int,
 * called as one action.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.runtime.Composable
import ro.mirivio.staff.feature.waiter.domain.model.TableDraftLine

@Composable
private fun CantitateLinieRef(viewModel: ComandaViewModel): (TableDraftLine, Int) -> Unit =
    viewModel::cantitateLinie
