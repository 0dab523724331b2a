/*
 * Renders MasaScreen for one open session with two waves of order lines and five callbacks that do
 * nothing. The header values, such as total and readyCount, are literals and are not derived from
 * the waves.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.runtime.Composable
import ro.mirivio.staff.core.ui.ospatar.OspatarLineState

internal object ComposableSingletonsMasaScreen {
    /**
     * Each line's price is the total for the line, not the unit price: 85.0 for two of the first
     * item is 2 × 42.5. Only the last line passes an eighth argument, 4.
     */
    internal val lambda1: @Composable () -> Unit = {
        val waves = listOf(
            MasaWave(1, listOf(
                MasaLine("1", 2, "Ceafă de porc", "fără ceapă", null, 85.0, OspatarLineState.SERVED),
                MasaLine("2", 1, "Ciorbă de burtă", null, null, 28.0, OspatarLineState.SERVED),
            ), 41),
            MasaWave(2, listOf(
                MasaLine("3", 1, "Doradă la grătar", "bine făcută", "~300 g", 60.0, OspatarLineState.READY),
                MasaLine("4", 2, "Bere Ursus", null, null, 20.0, OspatarLineState.PREPARING, 4),
            ), 9),
        )
        val state = MasaUiState(
            tableCode = "S-04", areaName = "Salon principal", seats = 6,
            openedMinutesAgo = 41, waiterName = "Elena", total = 412.5, waves = waves, readyCount = 2,
            sessionDeschisa = true,
        )
        MasaScreen(state, {}, {}, {}, {}, {})
    }
}
