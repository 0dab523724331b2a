/*
 * Each configurator action is bound to a ComandaViewModel method reference, held in remember keyed
 * on viewModel and passed to ConfiguratorSheet.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/** Conținutul sheet-ului configurator: legă fiecare acțiune din configurator de o metodă din [ComandaViewModel]. */
@Composable
internal fun ColumnScope.ComandaConfiguratorSheetContent(
    state: ConfiguratorState,
    viewModel: ComandaViewModel,
) {
    // Keyed on viewModel, each reference object is kept across recompositions and rebuilt only
    // when a different viewModel arrives.
    val ctx1 = remember(viewModel) { viewModel::onNote }
    val ctx2 = remember(viewModel) { viewModel::onSuggestion }
    val ctx3 = remember(viewModel) { viewModel::onStep }
    val ctx4 = remember(viewModel) { viewModel::onConfiguratorQuantity }
    val ctx5 = remember(viewModel) { viewModel::confirmConfigurator }
    val ctx6 = remember(viewModel) { viewModel::onConfiguratorGrup }
    val ctx7 = remember(viewModel) { viewModel::onConfiguratorGarnitura }
    // The sheet receives the same function objects until viewModel changes.
    ConfiguratorSheet(
        state, onNote = ctx1, onSuggestion = ctx2, onStep = ctx3, onQuantity = ctx4, onAdd = ctx5,
        onGrup = ctx6, onGarnitura = ctx7,
    )
}
