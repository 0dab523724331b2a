package ro.mirivio.staff.core.ui.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * Colours and shapes of an Ospătar skin. Colours left as Color.Unspecified
 * fall back to the brand colour (see [orBrand]).
 */
data class OspatarSkin(
    val canvas: Color,
    val surface: Color,
    val surfaceMuted: Color,
    val divider: Color,
    val ink: Color,
    val inkMuted: Color,

    val cardCorner: Dp,
    val chipCorner: Dp,
    val cardElevation: Dp,
    val outlinedCards: Boolean,
)
