/*
 * Provides a PpbDensity down the composition, Compact unless a caller provides another, and
 * derives one from the window width.
 */
@file:JvmName("PpbDensityKt")

package ro.mirivio.staff.core.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalConfiguration

val LocalPpbDensity = staticCompositionLocalOf { PpbDensity.Compact }

/**
 * For example, 600dp gives Comfortable and 599dp gives Compact.
 */
@Composable
fun densityForCurrentWindow(): PpbDensity =
    if (LocalConfiguration.current.screenWidthDp >= 600) PpbDensity.Comfortable
    else PpbDensity.Compact
