package ro.mirivio.staff.core.ui.theme

import androidx.compose.ui.graphics.Color

/** Border, ink and background colours of one tone. */
data class OspatarTone(
    val border: Color,
    val ink: Color,
    val bg: Color,
)
