/*
 * Renders ComandaScreen once with a fixed four-product catalog and a ready-made order state, and
 * passes callbacks that do nothing. The catalog is built by comandaCatalog with an empty query.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.runtime.Composable
import ro.mirivio.staff.core.network.PortionStepDto
import ro.mirivio.staff.core.network.ProductDto

internal object ComposableSingletonsComandaScreen {
    /**
     * Product 2 is priced per 100 g at 20.0, so each step is grams / 100 × 20.0: 300 g gives 60.0
     * and 200 g gives 40.0. The cart holds two of product 1. cartTotal is a literal and is not
     * computed here.
     */
    internal val lambda1: @Composable () -> Unit = {
        val products = listOf(
            ProductDto(1, "Ceafă de porc la grătar", "Grătar", base_price = 42.5),
            ProductDto(2, "Doradă la grătar", "Pește", base_price = 60.0, pricing_mode = "per_100g", price_per_100g = 20.0,
                portion_steps = listOf(PortionStepDto(300, 60.0), PortionStepDto(200, 40.0))),
            ProductDto(3, "Ciorbă de burtă", "Ciorbe", base_price = 28.0),
            ProductDto(4, "Bere Ursus 0,5", "Bere", base_price = 12.0),
        )
        val state = ComandaUiState(
            tableCode = "S-04",
            catalog = comandaCatalog(products, query = ""),
            inCart = mapOf(1L to 2), waveNumber = 3, cartTotal = 145.0,
        )
        ComandaScreen(state, {}, {}, {}, { _, _ -> }, {}, {}, {})
    }
}
