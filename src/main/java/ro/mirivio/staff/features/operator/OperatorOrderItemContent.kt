/*
 * Draws one entry of a lazy list of operator orders: the item at the given index becomes an order
 * row followed by a full-width hairline divider. Rejecting that order writes it into the shared
 * rejecting state.
 */
package ro.mirivio.staff.features.operator

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import ro.mirivio.staff.core.ui.theme.PpbColors
import ro.mirivio.staff.core.ui.theme.PpbDimensions

private class OperatorOrderItemContent(
    private val items: List<*>,
    private val rejecting: MutableState<OperatorOrderCardUiModel?>,
) {
    @Composable
    fun LazyItemScope.invoke(index: Int) {
        // The cast throws ClassCastException for any element that is not an
        // OperatorOrderCardUiModel, so the list must hold only orders.
        val order = items[index] as OperatorOrderCardUiModel
        // The reject callback is kept per order so the row gets a stable lambda across recompositions
        val onReject = remember(order) { { rejecting.value = order } }
        OperatorOrderRow(order, onReject)
        // The divider follows every row, including the last, using the theme's hairline height and
        // colour.
        Box(
            modifier = Modifier.fillMaxWidth().height(PpbDimensions.hairline).background(PpbColors.hairline),
        )
    }
}
