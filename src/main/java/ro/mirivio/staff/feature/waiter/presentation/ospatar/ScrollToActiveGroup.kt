/*
 * Scrolls a lazy list, with animation, to the first group whose category equals the active value.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

internal suspend fun LambdaScrollToActiveGroup(
    groups: List<CatalogGroup>,
    bara: androidx.compose.foundation.lazy.LazyListState,
    activa: androidx.compose.runtime.State<String>
) {
    val i = groups.indexOfFirst { it.category == activa.value }
    // With no match the index is -1, so nothing scrolls.
    if (i >= 0) bara.animateScrollToItem(i)
}
