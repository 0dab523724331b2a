/*
 * Draws an app drawable resource as a square Image of the given size, recoloured with a single
 * tint colour that defaults to PpbColors.ink.
 */
@file:JvmName("PpbIconKt")

package ro.mirivio.staff.core.ui.theme

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp

/**
 * Pictogramă din resursele aplicației, colorată uniform cu [tint]
 * și dimensionată la [size].
 */
@Composable
fun PpbIcon(
    icon: Int,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    tint: Color = PpbColors.ink,
    size: Dp = PpbDimensions.icon,
) {
    // ColorFilter.tint uses SrcIn by default, so each drawn pixel takes the tint and keeps its own
    // alpha; multicolour drawables come out single-colour. The size is appended after the caller's
    // modifier.
    Image(
        painter = painterResource(icon),
        contentDescription = contentDescription,
        modifier = modifier.size(size),
        colorFilter = ColorFilter.tint(tint),
    )
}
