/*
 * Gives semantic colour names over the Brand palette. Each getter rereads Brand on every access
 * instead of storing a copy; onAction is fixed white.
 */
package ro.mirivio.staff.core.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Culori semantice, ca alias-uri peste [Brand].
 */
object PpbColors {
    val action      get() = Brand.primary
    val canvas      get() = Brand.bg
    val surface     get() = Brand.surface
    val ink         get() = Brand.ink
    val muted       get() = Brand.muted
    val hairline    get() = Brand.border
    val success     get() = Brand.success
    val warning     get() = Brand.warning
    val info        get() = Brand.info
    val onAction    get() = Color.White
    val danger      get() = Brand.danger
    /**
     * Brand.muted with its alpha replaced by 0.15, whatever alpha muted itself had.
     */
    val neutralWash get() = Brand.muted.copy(alpha = 0.15f)
}
