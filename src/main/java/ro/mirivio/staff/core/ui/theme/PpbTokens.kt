package ro.mirivio.staff.core.ui.theme

import androidx.compose.runtime.Composable

/** Single access point for the design tokens. */
object PpbTokens {
    val colors get() = PpbColors
    val spacing get() = PpbSpacing
    val dimensions get() = PpbDimensions
    val timing get() = PpbTiming
    val opacity get() = PpbOpacity
    /**
     * Composable getter reads LocalPpbDensity, so typography works only during composition.
     */
    val typography @Composable get() = ppbTypography(LocalPpbDensity.current)
}
