/*
 * Fills a lazy list by forwarding the captured flag, screen state, catalog groups and product
 * callbacks, along with the receiving LazyListScope, to ComandaScreen3.lazyListContent.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.foundation.lazy.LazyListScope
import ro.mirivio.staff.core.network.ProductDto

class ComandaScreen3Lambda7(val flag: Boolean, val state: ComandaUiState, val groups: List<CatalogGroup>, val onConfigure: (ProductDto) -> Unit, val onAdd: (ProductDto) -> Unit, val onQuantity: (ProductDto, Int) -> Unit) : Function1<LazyListScope, Unit> {
    override fun invoke(p1: LazyListScope) {
        // The LazyListScope comes in as the final argument, so each invocation builds its items
        // into whichever list calls it.
        ro.mirivio.staff.feature.waiter.presentation.ospatar.ComandaScreen3.lazyListContent(
            this.flag,
            this.state,
            this.groups,
            this.onConfigure,
            this.onAdd,
            this.onQuantity,
            p1
        )
    }
}
