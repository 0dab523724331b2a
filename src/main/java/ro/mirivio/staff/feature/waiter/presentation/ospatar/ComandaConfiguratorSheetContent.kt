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
    // Keyed on viewModel, so the bound references are created again only when a different view
    // model instance is passed in.
    val ctx1 = remember(viewModel) { viewModel::configVariant }
    val ctx2 = remember(viewModel) { viewModel::configToggle }
    val ctx3 = remember(viewModel) { viewModel::configNote }
    val ctx4 = remember(viewModel) { viewModel::configQuantity }
    val ctx5 = remember(viewModel) { viewModel::closeConfigurator }
    val ctx6 = remember(viewModel) { viewModel::configConfirm }
    val ctx7 = remember(viewModel) { viewModel::configConfirmAndNew }
    // The arguments are positional, so their order must follow ConfiguratorSheet's parameter
    // order.
    ConfiguratorSheet(state, ctx1, ctx2, ctx3, ctx4, ctx5, ctx6, ctx7)
}
