/*
 * Shows one suggestion chip per group in the state, highlighting the chip whose id equals the
 * selected group.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import ro.mirivio.staff.core.ui.ospatar.OspatarSuggestionChip

@Composable
internal fun FlowRowScope.ConfiguratorGroupChips(
    state: ConfiguratorState,
    onGrup: (String) -> Unit,
) {
    // Taps report the group id, not the label, so the caller picks by id.
    state.grupuri.forEach { g ->
        OspatarSuggestionChip(
            text = g.label,
            mine = state.grup == g.id,
            onClick = { onGrup(g.id) },
        )
    }
}
