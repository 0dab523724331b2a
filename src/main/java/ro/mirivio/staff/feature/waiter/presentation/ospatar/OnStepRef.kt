/*
 * Returns the view model's onStep bound as a callback that receives one PortionStepDto.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.runtime.Composable
import ro.mirivio.staff.core.network.PortionStepDto

@Composable
private fun OnStepRef(viewModel: ComandaViewModel): (PortionStepDto) -> Unit =
    viewModel::onStep
