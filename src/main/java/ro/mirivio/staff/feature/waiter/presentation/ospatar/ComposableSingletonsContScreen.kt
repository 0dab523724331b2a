/*
 * Renders ContScreen with one fixed shift summary and four callbacks that do nothing. Its open
 * table codes, S-04 and F1-M, are also used as table codes in the Sala sample.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.runtime.Composable

internal object ComposableSingletonsContScreen {
    /**
     * collectedTotal equals cash plus card: 1120.0 + 720.0 = 1840.0.
     */
    internal val lambda1: @Composable () -> Unit = {
        val state = ContUiState(
            name = "Elena Marin", role = "Ospătar",
            shiftName = "Tura de seară", collectedTotal = 1840.0, cashToHandOver = 1120.0, card = 720.0,
            openTables = listOf("S-04", "F1-M"),
        )
        ContScreen(state, {}, {}, {}, {})
    }
}
