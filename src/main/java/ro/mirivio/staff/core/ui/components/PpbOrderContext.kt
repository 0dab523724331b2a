package ro.mirivio.staff.core.ui.components

import androidx.annotation.DrawableRes

/**
 * The ORDER CONTEXT: the line under the reference.
 *
 *  - [icon] tells you what kind of thing this is, at a glance;
 *  - [primary] is the thing itself at full weight;
 *  - [secondary] is what that thing IS, one muted step down;
 *  - [tag] is the one thing worth its own little badge;
 *  - [emphasized] marks "you move this".
 */
data class PpbOrderContext(
    @DrawableRes val icon: Int,
    val primary: String,
    val secondary: String? = null,
    val tag: String? = null,
    val emphasized: Boolean = false,
)
