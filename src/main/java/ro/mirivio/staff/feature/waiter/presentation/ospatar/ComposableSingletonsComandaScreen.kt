package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.runtime.Composable
import ro.mirivio.staff.core.network.PortionStepDto
import ro.mirivio.staff.core.network.ProductDto

/**
 * Sample order state for the ComandaScreen, built from literals with no network or view model.
 */
internal object ComposableSingletonsComandaScreen {
    /**
     * Doradă is priced per 100 g at 20.0, so its 300 g step costs 60.0 and its 200 g step 40.0.
     * total is a literal 145.0, so it does not follow selections.
     */
    internal val lambda1: @Composable () -> Unit = {
        val products = listOf(
            ProductDto(1, "Ceafă de porc la grătar", "Grătar", price = 42.5),
            ProductDto(2, "Doradă la grătar", "Pește", price = 60.0, unit = "per_100g", unitPrice = 20.0,
                portion_steps = listOf(PortionStepDto(300, 60.0), PortionStepDto(200, 40.0))),
            ProductDto(3, "Ciorbă de burtă", "Ciorbe", price = 28.0),
            ProductDto(4, "Bere Ursus 0,5", "Bere", price = 12.0),
        )
        val state = ComandaUiState(
            tableLabel = "S-04", covers = 3,
            catalog = products.comandaCatalog(q = ""),
            selections = mapOf(1L to 2), step = 3, total = 145.0, selectedIds = setOf(3L),
        )
        ComandaScreen(state, {}, {}, {}, { _, _ -> }, {}, {}, {})
    }
}
