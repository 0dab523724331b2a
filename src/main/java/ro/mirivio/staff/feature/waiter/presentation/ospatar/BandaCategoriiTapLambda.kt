/*
 * Handles a press on the category strip: passes the touch's y position to la, waits until the
 * press is released or cancelled, then calls onGata.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.foundation.gestures.PressGestureScope

internal suspend fun PressGestureScope.BandaCategoriiTapLambda(
    it: androidx.compose.ui.geometry.Offset,
    groups: List<CatalogGroup>,
    inaltime: androidx.compose.runtime.MutableState<Float>,
    onTrage: (String, Float) -> Unit,
    onGata: () -> Unit
)
{
    la(groups, inaltime, onTrage, it.y)
    tryAwaitRelease()
    onGata()
}
