package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.runtime.Composable

/**
 * Sample account state for the ContScreen, with no-op callbacks.
 */
internal object ComposableSingletonsContScreen {
    /**
     * tips equals cash plus card: 1120.0 + 720.0 = 1840.0.
     */
    internal val lambda1: @Composable () -> Unit = {
        val state = ContUiState(
            driverName = "Elena Marin", roleLabel = "Ospătar",
            shiftLabel = "Tura de seară", tips = 1840.0, cash = 1120.0, card = 720.0,
            orders = listOf("S-04", "F1-M"), hasAlerts = true,
        )
        ContScreen(state, {}, {}, {}, {})
    }
}
