@file:JvmName("BrandPaletteKt")

package ro.mirivio.staff.core.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Paleta semantică implicită de bază — fallback-ul pentru culorile care lipsesc.
 */
public val ppbDefault: BrandPalette = BrandPalette(
    primary = Color(0xFFB8202A),
    red = Color(0xFFB8202A),
    bg = Color(0xFFFCFBF9),
    surface = Color(0xFFFFFFFF),
    ink = Color(0xFF1A1A1A),
    muted = Color(0xFF5A544C),
    dark = Color(0xFF1A1A1A),
    darkSurface = Color(0xFF242220),
    darkText = Color(0xFFF0EDE6),
    darkMuted = Color(0xFFA8A29A),
    success = Color(0xFF2E6B46),
    warning = Color(0xFF8A5A12),
    info = Color(0xFF2F6F9E),
)

/**
 * Paleta de compilare a flavor-ului: culorile ei primează peste [ppbDefault];
 * slot-urile nederivate (surface, muted, success/warning/info etc.) rămân cele
 * din [ppbDefault].
 */
public val flavorDefault: BrandPalette = BrandPalette.compiledDefault(
    primary = "#A9713C",
    background = "#F1EDE6",
    text = "#14110F",
    error = "#CA3025",
)

/** Paleta brandului în compoziție. Pornește cu [flavorDefault]. */
public val LocalBrandPalette: ProvidableCompositionLocal<BrandPalette> =
    staticCompositionLocalOf { flavorDefault }

/** Toate formele au colțuri drepte. */
private val sharp = RoundedCornerShape(0.dp)

/**
 * Every Material 3 shape size maps to the same zero-radius shape, so a component takes square
 * corners whichever theme shape it asks for.
 */
public val BrandShapes: Shapes = Shapes(
    extraSmall = sharp,
    small = sharp,
    medium = sharp,
    large = sharp,
    extraLarge = sharp,
)

/**
 * ColorScheme Material 3 construit din paleta live a brandului: primary e
 * culoarea brandului, secondary/tertiary folosesc ink pe bg, suprafețele derivă
 * din bg/surface, iar rolurile inverse din stratul dark.
 */
public fun brandColorScheme(): ColorScheme {
    // Colours are read when this runs and the returned scheme does not change afterwards; call it
    // where a palette change is observed, such as inside composition, to pick up a new brand.
    // onPrimary, onPrimaryContainer and onError stay white for every brand. outline and
    // outlineVariant both equal border, which is muted at 40% alpha. The scrim is ink at 60%
    // alpha.
    return lightColorScheme(
        primary = Brand.primary,
        onPrimary = Color.White,
        primaryContainer = Brand.primary,
        onPrimaryContainer = Color.White,
        inversePrimary = Brand.primary,
        secondary = Brand.ink,
        onSecondary = Brand.bg,
        secondaryContainer = Brand.surface,
        onSecondaryContainer = Brand.ink,
        tertiary = Brand.ink,
        onTertiary = Brand.bg,
        tertiaryContainer = Brand.surface,
        onTertiaryContainer = Brand.ink,
        background = Brand.bg,
        onBackground = Brand.ink,
        surface = Brand.surface,
        onSurface = Brand.ink,
        surfaceVariant = Brand.bg,
        onSurfaceVariant = Brand.muted,
        surfaceTint = Brand.primary,
        inverseSurface = Brand.dark,
        inverseOnSurface = Brand.darkText,
        surfaceBright = Brand.surface,
        surfaceDim = Brand.bg,
        surfaceContainerLowest = Brand.surface,
        surfaceContainerLow = Brand.bg,
        surfaceContainer = Brand.bg,
        surfaceContainerHigh = Brand.bg,
        surfaceContainerHighest = Brand.bg,
        error = Brand.danger,
        onError = Color.White,
        errorContainer = Brand.surface,
        onErrorContainer = Brand.danger,
        outline = Brand.border,
        outlineVariant = Brand.border,
        scrim = Brand.ink.copy(alpha = 0.6f),
    )
}
