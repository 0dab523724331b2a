/*
 * Fixed dp sizes for hairlines, action button heights, minimum tile and line heights, and touch
 * targets.
 */
package ro.mirivio.staff.core.ui.theme

import androidx.compose.ui.unit.dp

object OspatarDimens {
    val hairline = 1.dp
    val primaryAction = 56.dp
    val secondaryAction = 48.dp

    val tileMinHeight = 92.dp
    val lineMinHeight = 64.dp
    val touchTarget = 48.dp
}
