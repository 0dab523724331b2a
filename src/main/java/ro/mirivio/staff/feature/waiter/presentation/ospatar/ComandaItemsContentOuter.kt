/*
 * Renders the entry at index i through rand. An entry that is not a ProductDto makes the cast
 * throw ClassCastException.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ro.mirivio.staff.core.network.ProductDto

internal class ComandaItemsContentOuter(
    private val items: List<*>,
    private val rand: @Composable (ProductDto) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, i: Int) {
        rand(items[i] as ProductDto)
    }
}
