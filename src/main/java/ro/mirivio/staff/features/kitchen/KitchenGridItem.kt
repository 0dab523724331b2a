package ro.mirivio.staff.features.kitchen

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import ro.mirivio.staff.core.ui.components.PpbOrderCard

/**
 * Builds one grid cell; its actions capture the item read at i, not the index.
 */
private class KitchenGridItem(
    private val items: List<KitchenCardUi>,
    private val viewModel: KitchenViewModel,
    private val mode: ProductionMode,
    private val estimating: MutableState<KitchenCardUi?>,
    private val rejecting: MutableState<KitchenCardUi?>,
) : @Composable LazyGridItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyGridItemScope, i: Int) {
        val item = items[i]
        PpbOrderCard(
            order = item.model,
            onPrimaryAction = {
                val t = item.primaryTransition
                if (cereMinute(item.orderType, item.scheduledFor, t)) {
                    // Checked before the null test, so cereMinute also sees a null transition and
                    // can still route to estimating.
                    estimating.value = item
                } else if (t != null) {
                    viewModel.transition(item.publicId, t)
                } else {
                    // Fără tranziție: secția curentă e marcată gata.
                    item.markReadySection?.let { viewModel.markSectionReady(item.publicId, it) }
                }
            },
            onSecondaryAction = {
                val s = item.secondaryTransition
                if (s != null) {
                    // Mirrors the primary action but runs only when a secondary transition exists.
                    if (cereMinute(item.orderType, item.scheduledFor, s)) {
                        estimating.value = item
                    } else {
                        viewModel.transition(item.publicId, s)
                    }
                }
            },
            onReject = { rejecting.value = item },
            reprintAction = if (mode == ProductionMode.KITCHEN) ({
                // Only KITCHEN mode gets a reprint row; other modes pass null.
                KitchenReprintRow({ viewModel.reprint(item.publicId) })
            }) else null,
        )
    }
}
