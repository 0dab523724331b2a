/*
 * One session fact for display: a drawable icon, text and tint.
 */
package ro.mirivio.staff.feature.waiter.presentation

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color

data class SessionFactData(
    @DrawableRes val icon: Int,
    val text: String,
    val tint: Color,
)
