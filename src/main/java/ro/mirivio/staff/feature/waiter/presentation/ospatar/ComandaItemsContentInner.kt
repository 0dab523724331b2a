/*
 * Renders a product row for a lazy list by casting the entry at index i to ProductDto and handing
 * it to rand.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ro.mirivio.staff.core.network.ProductDto

internal class ComandaItemsContentInner(
    private val items: List<*>,
    private val rand: @Composable (ProductDto) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, i: Int) {
        // Throws ClassCastException if the entry is not a ProductDto.
        val item = items[i] as ProductDto
        rand(item)
    }
}
