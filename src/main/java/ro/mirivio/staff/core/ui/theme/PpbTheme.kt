package ro.mirivio.staff.core.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue

@Composable
fun PpbTheme(content: @Composable () -> Unit) {
    // Reading the state by delegate recomposes the theme whenever the brand palette changes, and
    // the provider lets content read LocalBrandPalette.
    val palette by BrandTheme.state
    CompositionLocalProvider(LocalBrandPalette provides palette) {
        MaterialTheme(
            colorScheme = brandColorScheme(),
            typography = brandTypography(),
            shapes = brandShapes,
            content = content,
        )
    }
}
