/*
 * Draws one category chip in a lazy row, chosen by an index into a shared untyped item list. It
 * casts that entry to CatalogGroup, gets the display label from NumeProdus, marks the chip
 * selected when its category matches activa, and passes CatChip a click handler that scrolls lista
 * to the category.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ro.mirivio.staff.core.ui.ospatar.NumeProdus

/** Category chip; tapping it scrolls the product list to that category. */
internal class ComandaItemsContentGroups(
    private val items: List<*>,
    private val groups: List<CatalogGroup>,
    private val coroutineScope: CoroutineScope,
    private val lista: LazyListState,
    private val activa: State<String?>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, i: Int) {
        // Throws ClassCastException when the entry at i is not a CatalogGroup, so this list must
        // hold only groups.
        val item = items[i] as CatalogGroup
        val afis = NumeProdus.afisat(item.category)
        // Reading activa.value here makes the chip recompose whenever the active category changes.
        val sel = item.category == activa.value
        // The same handler is kept across recompositions until one of these keys changes. activa
        // is not a key because the handler never reads it.
        val onClick = remember(groups, item, coroutineScope, lista) {
            {
                // The category's header row in lista, where headers and products interleave;
                // null when absent skips the scroll.
                val np = indexulAntetului(groups, item.category)
                if (np != null) {
                    // animateScrollToItem suspends, so it runs in a coroutine launched on the
                    // supplied scope instead of inside the click callback.
                    coroutineScope.launch {
                        lista.animateScrollToItem(np)
                    }
                }
                Unit
            }
        }
        CatChip(afis, sel, onClick)
    }
}
