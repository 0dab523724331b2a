/*
 * Lays out one chip per portion step of the configured product, each showing grams and price, and
 * returns the tapped step.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import ro.mirivio.staff.core.network.PortionStepDto
import ro.mirivio.staff.core.ui.ospatar.OspatarSuggestionChip
import ro.mirivio.staff.core.ui.ospatar.lei

@Composable
internal fun FlowRowScope.ConfiguratorPortionChips(
    state: ConfiguratorState,
    onStep: (PortionStepDto) -> Unit,
) {
    // A chip counts as selected only by matching grams, so a null step highlights none.
    portionSteps(state.product).forEach { s ->
        OspatarSuggestionChip(
            text = "${s.grams} g · ${lei(s.price)}",
            mine = state.step?.grams == s.grams,
            onClick = { onStep(s) },
        )
    }
}
