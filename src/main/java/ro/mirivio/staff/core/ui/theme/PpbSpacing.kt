/*
 * Fixed dp spacing steps from 2dp to 48dp; PpbDimensions builds its margins and bars from them.
 */
package ro.mirivio.staff.core.ui.theme

import androidx.compose.ui.unit.dp

/**
 * Scara de spațiere.
 */
object PpbSpacing {
    val xxs = 2.dp
    val xs  = 4.dp
    val sm  = 8.dp
    val md  = 12.dp
    val lg  = 16.dp
    val xl  = 24.dp
    val xxl = 32.dp
    val xxxl = 48.dp
}
