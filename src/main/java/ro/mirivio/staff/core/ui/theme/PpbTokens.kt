/*
 * Gathers the design tokens behind one object and builds a type ramp for each density. PpbTokens
 * forwards to the colour, spacing, dimension, timing and opacity objects. Its typography getter
 * reads LocalPpbDensity, so it can only be used during composition. Both ramps are built once when
 * the file is loaded. ppbTypography only hands out a cached ramp, and ppbTopBarHeight picks a bar
 * height for the same density.
 */
package ro.mirivio.staff.core.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

/** Single access point for the design tokens. */
object PpbTokens {
    /**
     * Each getter returns the token object itself, so going through PpbTokens gives the same
     * singletons as naming them directly.
     */
    val colors get() = PpbColors
    val spacing get() = PpbSpacing
    val dimensions get() = PpbDimensions
    val timing get() = PpbTiming
    val opacity get() = PpbOpacity
    /**
     * The result follows whatever density is provided above the caller, so a subtree under a
     * different density gets the other cached ramp without new styles being built.
     */
    val typography @Composable get() = ppbTypography(LocalPpbDensity.current)
}

// Both ramps are built once and shared.
private val CompactTypography = typographyFor(PpbDensity.Compact)
/**
 * Top-level vals are set up when the file's class loads, so typographyFor runs twice per process
 * and later lookups allocate nothing.
 */
private val ComfortableTypography = typographyFor(PpbDensity.Comfortable)

/** Type ramp per density: display roles use the brand face, the rest sans-serif or monospace. */
private fun typographyFor(density: PpbDensity): PpbTypography {
    // Styles are passed to PpbTypography by position, so reordering lines below changes which role
    // gets which style; only the first three use this face.
    val brand = ZalandoSansExpanded
    // This when has no else branch, so a new PpbDensity value will not compile until it gets a
    // ramp here and a branch in ppbTypography and ppbTopBarHeight.
    return when (density) {
        // Compact sizes run from 12 to 28 sp, with each line height 4 to 6 sp above its font size,
        // e.g. 28 sp text on a 34 sp line.
        PpbDensity.Compact -> PpbTypography(
            TextStyle(fontSize = 28.sp, fontWeight = FontWeight.Bold, fontFamily = brand, lineHeight = 34.sp),
            TextStyle(fontSize = 22.sp, fontWeight = FontWeight.Bold, fontFamily = brand, lineHeight = 28.sp),
            TextStyle(fontSize = 17.sp, fontWeight = FontWeight.Bold, fontFamily = brand, lineHeight = 22.sp),
            TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Normal, fontFamily = FontFamily.SansSerif, lineHeight = 20.sp),
            TextStyle(fontSize = 13.sp, fontWeight = FontWeight.Normal, fontFamily = FontFamily.SansSerif, lineHeight = 18.sp),
            TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Bold, fontFamily = FontFamily.SansSerif, lineHeight = 19.sp),
            TextStyle(fontSize = 15.sp, fontWeight = FontWeight.SemiBold, fontFamily = FontFamily.SansSerif, lineHeight = 20.sp),
            TextStyle(fontSize = 13.sp, fontWeight = FontWeight.SemiBold, fontFamily = FontFamily.SansSerif, lineHeight = 16.sp),
            TextStyle(fontSize = 13.sp, fontWeight = FontWeight.Bold, fontFamily = FontFamily.SansSerif, letterSpacing = 0.08.em, lineHeight = 16.sp),
            TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Bold, fontFamily = FontFamily.Monospace, lineHeight = 19.sp),
            TextStyle(fontSize = 13.sp, fontWeight = FontWeight.Bold, fontFamily = FontFamily.Monospace, lineHeight = 17.sp),
            TextStyle(fontSize = 17.sp, fontWeight = FontWeight.Bold, fontFamily = FontFamily.Monospace, lineHeight = 21.sp),
            TextStyle(fontSize = 26.sp, fontWeight = FontWeight.Bold, fontFamily = FontFamily.Monospace, lineHeight = 30.sp),
            TextStyle(fontSize = 20.sp, fontWeight = FontWeight.W700, fontFamily = FontFamily.Monospace, lineHeight = 24.sp),
            TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal, fontFamily = FontFamily.SansSerif, lineHeight = 16.sp),
            TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal, fontFamily = FontFamily.SansSerif, lineHeight = 16.sp),
        )
        // Each comfortable style is 1 to 4 sp larger than the compact style in the same position,
        // e.g. 28 to 32 sp with line height 34 to 38 sp. Weights, families and letter spacing stay
        // the same.
        PpbDensity.Comfortable -> PpbTypography(
            TextStyle(fontSize = 32.sp, fontWeight = FontWeight.Bold, fontFamily = brand, lineHeight = 38.sp),
            TextStyle(fontSize = 26.sp, fontWeight = FontWeight.Bold, fontFamily = brand, lineHeight = 32.sp),
            TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Bold, fontFamily = brand, lineHeight = 26.sp),
            TextStyle(fontSize = 17.sp, fontWeight = FontWeight.Normal, fontFamily = FontFamily.SansSerif, lineHeight = 23.sp),
            TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Normal, fontFamily = FontFamily.SansSerif, lineHeight = 20.sp),
            TextStyle(fontSize = 17.sp, fontWeight = FontWeight.Bold, fontFamily = FontFamily.SansSerif, lineHeight = 22.sp),
            TextStyle(fontSize = 17.sp, fontWeight = FontWeight.SemiBold, fontFamily = FontFamily.SansSerif, lineHeight = 23.sp),
            TextStyle(fontSize = 15.sp, fontWeight = FontWeight.SemiBold, fontFamily = FontFamily.SansSerif, lineHeight = 20.sp),
            TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Bold, fontFamily = FontFamily.SansSerif, letterSpacing = 0.08.em, lineHeight = 18.sp),
            TextStyle(fontSize = 17.sp, fontWeight = FontWeight.Bold, fontFamily = FontFamily.Monospace, lineHeight = 22.sp),
            TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Bold, fontFamily = FontFamily.Monospace, lineHeight = 19.sp),
            TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Bold, fontFamily = FontFamily.Monospace, lineHeight = 25.sp),
            TextStyle(fontSize = 30.sp, fontWeight = FontWeight.Bold, fontFamily = FontFamily.Monospace, lineHeight = 34.sp),
            TextStyle(fontSize = 23.sp, fontWeight = FontWeight.W700, fontFamily = FontFamily.Monospace, lineHeight = 27.sp),
            TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal, fontFamily = FontFamily.SansSerif, lineHeight = 18.sp),
            TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal, fontFamily = FontFamily.SansSerif, lineHeight = 18.sp),
        )
    }
}

/** Cached type ramp for the given density. */
fun ppbTypography(density: PpbDensity): PpbTypography = when (density) {
    // Returns the shared instance, so repeated calls for one density give the same object.
    PpbDensity.Compact -> CompactTypography
    PpbDensity.Comfortable -> ComfortableTypography
}

/** Top bar height: the standard dimension when compact, taller when comfortable. */
fun ppbTopBarHeight(density: PpbDensity): Dp = when (density) {
    // Compact uses whatever the topBar token holds, while comfortable is fixed at 64 dp and does
    // not change with that token.
    PpbDensity.Compact -> PpbDimensions.topBar
    PpbDensity.Comfortable -> 64.dp
}
