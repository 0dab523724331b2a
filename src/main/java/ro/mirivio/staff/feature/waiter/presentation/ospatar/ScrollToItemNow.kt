/*
 * Jumps a lazy list straight to index i, without animation.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

internal suspend fun LambdaScrollToItemNow(lista: androidx.compose.foundation.lazy.LazyListState, i: Int)
{
    lista.scrollToItem(i)
}
