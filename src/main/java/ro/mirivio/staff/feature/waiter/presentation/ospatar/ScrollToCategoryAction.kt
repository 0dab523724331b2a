/*
 * A click action that scrolls a list, with animation, to the header index of one category group.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import kotlinx.coroutines.launch

internal class ScrollToCategoryAction(val groups: List<CatalogGroup>, val group: CatalogGroup, val scope: kotlinx.coroutines.CoroutineScope, val lista: androidx.compose.foundation.lazy.LazyListState) : Function0<Unit> {
    override fun invoke() {
        val i = indexulAntetului(this.groups, this.group.category)
        // A null index launches nothing; otherwise the suspending scroll runs in the captured
        // scope.
        if (i != null) {
            this.scope.launch {
                lista.animateScrollToItem(i)
            }
        }
    }
}
