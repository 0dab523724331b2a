/*
 * Wraps content in MaterialTheme using the current brand palette and the current density's type
 * ramp. The palette read from BrandTheme.state is provided as LocalBrandPalette around
 * MaterialTheme, so everything built inside it, colour scheme included, sees the same palette.
 */
package ro.mirivio.staff.core.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue

@Composable
fun PpbTheme(content: @Composable () -> Unit) {
    // Read through the State delegate, so a new palette value recomposes the theme and its
    // content.
    val palette by BrandTheme.state
    CompositionLocalProvider(LocalBrandPalette provides palette) {
        MaterialTheme(
            colorScheme = brandColorScheme(),
            typography = brandTypography(),
            shapes = BrandShapes,
            content = content,
        )
    }
}

/** Material's type roles taken from the Ppb ramp of the current density. */
@Composable
fun brandTypography(): Typography {
    val t = ppbTypography(LocalPpbDensity.current)
    // Roles not passed here keep Material's default styles; headlineMedium and titleLarge both get
    // the titleL style.
    return Typography(
        displayLarge = t.titleXl,
        headlineMedium = t.titleL,
        titleLarge = t.titleL,
        titleMedium = t.titleM,
        bodyLarge = t.bodyL,
        bodyMedium = t.bodyM,
        bodySmall = t.meta,
        labelLarge = t.label,
        labelMedium = t.chip,
    )
}
