/*
 * Renders one kitchen order card and routes its three actions either to the view model or to
 * dialog state shared with the caller. The primary and secondary actions first ask cereMinute
 * whether minutes are needed. If so, they only store the item in estimating and send no
 * transition. The tertiary action only stores the item in rejecting.
 */
package ro.mirivio.staff.features.kitchen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import ro.mirivio.staff.core.ui.components.PpbOrderCard

/**
 * Builds one grid cell; its actions capture the item, not its index.
 */
@Composable
internal fun KitchenCardItem(
    item: KitchenCardUi,
    viewModel: KitchenViewModel,
    mode: ProductionMode,
    estimating: MutableState<KitchenCardUi?>,
    rejecting: MutableState<KitchenCardUi?>,
) {
        PpbOrderCard(
            model = item.model,
            onPrimaryAction = {
                val t = item.primaryTransition
                if (cereMinute(item.orderType, item.scheduledFor, t)) {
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
                    // This check runs only after s is known to be non-null, so a card with no
                    // secondary transition ignores the tap.
                    if (cereMinute(item.orderType, item.scheduledFor, s)) {
                        estimating.value = item
                    } else {
                        viewModel.transition(item.publicId, s)
                    }
                }
            },
            onTertiaryAction = { rejecting.value = item },
            content = if (mode == ProductionMode.KITCHEN) ({
                // The reprint row appears only in KITCHEN mode; every other mode passes null
                // content.
                KitchenReprintRow({ viewModel.reprint(item.publicId) })
            }) else null,
        )
}
