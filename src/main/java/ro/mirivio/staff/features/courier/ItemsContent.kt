/*
 * Draws one lazy-list row as a DeliveryCard and binds the card's publicId into its click
 * callbacks: preiau goes to the view model, while predau and opening go to the supplied lambdas.
 */
package ro.mirivio.staff.features.courier

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal class ItemsContent(
    val items: List<Any?>,
    val viewModel: CourierViewModel,
    val predau: (String) -> Unit,
    val onOpenDelivery: (String) -> Unit,
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // Every element must be a CourierCardUi; any other value, null included, makes this cast
        // throw.
        val ui = items[index] as CourierCardUi
        // Keyed remember keeps the same lambda across recompositions until the model or card
        // changes.
        val onPreiau = remember(viewModel, ui) {
            {
                viewModel.preiau(ui.publicId)
            }
        }
        val onPredau = remember(predau, ui) {
            {
                predau(ui.publicId)
            }
        }
        // Details can only be opened when the card shows them.
        val onOpen = if (ui.showDetails) {
            remember(onOpenDelivery, ui) {
                {
                    onOpenDelivery(ui.publicId)
                }
            }
        } else {
            null
        }
        DeliveryCard(
            card = ui,
            onPreiau = onPreiau,
            onPredau = onPredau,
            onCardClick = onOpen,
        )
    }
}
