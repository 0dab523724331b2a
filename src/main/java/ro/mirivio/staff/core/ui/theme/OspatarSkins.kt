/*
 * Two ready-made OspatarSkin values: Legacy leaves every colour unspecified and uses square, flat,
 * outlined cards, while Staff sets explicit colours, rounded corners and elevation without
 * outlines.
 */
package ro.mirivio.staff.core.ui.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object OspatarSkins {
    /** Default skin: every colour is unspecified, so the brand colours apply. */
    val Legacy =
        OspatarSkin(
            canvas = Color.Unspecified, surface = Color.Unspecified,
            surfaceMuted = Color.Unspecified, divider = Color.Unspecified,
            ink = Color.Unspecified, inkMuted = Color.Unspecified,
            cardCorner = 0.dp, chipCorner = 0.dp, cardElevation = 0.dp,
            outlinedCards = true,
        )

    /**
     * OspatarStaffSkin provides this skin, and its cards show depth through 2.dp of elevation
     * instead of an outline.
     */
    val Staff =
        OspatarSkin(
            canvas = Color(0xFFF2F2F0),
            surface = Color(0xFFFFFFFF),
            surfaceMuted = Color(0xFFF7F7F5),
            divider = Color(0xFFE5E4E1),
            ink = Color(0xFF191A1C),
            inkMuted = Color(0xFF5E6165),

            cardCorner = 14.dp,
            chipCorner = 8.dp,
            cardElevation = 2.dp,
            outlinedCards = false,
        )
}
