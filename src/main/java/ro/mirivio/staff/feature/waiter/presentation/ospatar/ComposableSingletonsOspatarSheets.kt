/*
 * Holds four composable samples. Each calls one sheet with fixed data and callbacks that do
 * nothing: ConfiguratorSheet, MoreSheet, RejectedSheet and InchidereSheet.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.runtime.Composable
import ro.mirivio.staff.core.network.PortionStepDto
import ro.mirivio.staff.core.network.ProductDto
import ro.mirivio.staff.feature.waiter.domain.model.PaymentMethod

internal object ComposableSingletonsOspatarSheets {
    /**
     * The steps follow 20.0 per 100 g: 300 g is 60.0, 200 g is 40.0 and 400 g is 80.0. first()
     * picks the 300 g step, and the !! cannot throw because portion_steps is set just above.
     */
    internal val lambda1: @Composable () -> Unit = {
        val product = ProductDto(2, "Doradă la grătar", base_price = 60.0, pricing_mode = "per_100g", price_per_100g = 20.0,
            portion_steps = listOf(PortionStepDto(300, 60.0), PortionStepDto(200, 40.0), PortionStepDto(400, 80.0)))
        val state = ConfiguratorState(product, "bine făcută",
            listOf("fără ceapă", "bine făcut", "separat"), product.portion_steps!!.first())
        ConfiguratorSheet(state, {}, {}, {}, {}, {})
    }

    internal val lambda2: @Composable () -> Unit = {
        MoreSheet({}, {}, {}, {})
    }

    internal val lambda3: @Composable () -> Unit = {
        RejectedSheet("Ciorbă de burtă", "Nu mai avem burtă azi.", "Ciorbă de văcuță", {}, {}, {})
    }

    /**
     * The per-method amounts, 28.5 cash and 9.5 card, add up to totalIncasat 38.0, and cashPeMasa
     * repeats the cash amount. cashInBuzunar is a separate literal.
     */
    internal val lambda4: @Composable () -> Unit = {
        val r = RezumatInchidere(
            peMetoda = listOf(IncasarePeMetoda(PaymentMethod.CASH, 28.5), IncasarePeMetoda(PaymentMethod.CARD, 9.5)),
            totalIncasat = 38.0, cashPeMasa = 28.5, cashInBuzunar = 147.5,
        )
        InchidereSheet("T-03", r, true, {}, {})
    }
}
