/*
 * Theme building blocks for Compose. A composition local carries the active skin, which stays
 * Legacy until OspatarStaffSkin provides Staff, and orBrand turns unspecified skin colours into a
 * brand colour. Font families and builders that branch on PpbDensity produce the type ramp and the
 * login title style.
 */
package ro.mirivio.staff.core.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import ro.mirivio.staff.R

/** Provides the staff skin to everything inside [content]. */
@Composable
fun OspatarStaffSkin(content: @Composable () -> Unit) {
    CompositionLocalProvider(LocalOspatarSkin provides OspatarSkins.Staff, content = content)
}

/** Returns [fallback] when this colour is unspecified. */
fun Color.orBrand(fallback: Color): Color = if (this == Color.Unspecified) fallback else this

/**
 * Holds eight fixed colours, so valid indexes run from 0 to 7.
 */
val OspatarPersoane = listOf(
  Color(0xFF2E6FD8),
  Color(0xFF1F8A5B),
  Color(0xFFC9650F),
  Color(0xFF8E44AD),
  Color(0xFFC0392B),
  Color(0xFF0E7C8C),
  Color(0xFF8A6D00),
  Color(0xFF6D4C41),
)

/**
 * This is a static local, so changing the provided skin recomposes everything below the provider,
 * not only the composables that read it. Composables outside any provider read Legacy.
 */
val LocalOspatarSkin: ProvidableCompositionLocal<OspatarSkin> = staticCompositionLocalOf { OspatarSkins.Legacy }

/**
 * ospatarLoginTitle asks for Bold, which maps to the 700 font file, while SemiBold maps to the 600
 * file.
 */
val CormorantGaramond = FontFamily(
  Font(R.font.cormorant_garamond_600, FontWeight.SemiBold),
  Font(R.font.cormorant_garamond_700, FontWeight.Bold),
)

/** Display face of the type ramp (titleXl, titleL, titleM). */
val ZalandoSansExpanded = FontFamily(Font(R.font.zalando_sans_expanded, FontWeight.Bold))

val Manrope = FontFamily(
  Font(R.font.manrope_500, FontWeight.Medium),
  Font(R.font.manrope_600, FontWeight.SemiBold),
  Font(R.font.manrope_700, FontWeight.Bold),
)

/**
 * Every style uses Manrope. Both branches pass 16 positional styles in the same order, so an
 * argument added to or moved in one branch must be mirrored in the other. Comfortable enlarges
 * each style; for example, the first goes from 26/32 sp to 30/36 sp.
 */
fun ospatarTypography(density: PpbDensity): PpbTypography {
  val family = Manrope

  fun display(size: Int, line: Int, weight: FontWeight = FontWeight.Bold): TextStyle =
    TextStyle(fontSize = size.sp, fontWeight = weight, fontFamily = family, lineHeight = line.sp)

  // Letter spacing stays unspecified unless it is given. At 14 sp, 0.08.em adds about 1.12 sp
  // between letters.
  fun text(
    size: Int,
    line: Int,
    weight: FontWeight,
    letterSpacing: TextUnit = TextUnit.Unspecified,
  ): TextStyle =
    TextStyle(
      fontSize = size.sp,
      fontWeight = weight,
      fontFamily = family,
      letterSpacing = letterSpacing,
      lineHeight = line.sp,
    )

  // This when has no else branch, so it must cover every PpbDensity value, and a new density fails
  // to compile until both functions handle it.
  return when (density) {
    PpbDensity.Compact -> PpbTypography(
      display(26, 32),
      display(22, 28),
      display(18, 24),
      text(16, 21, FontWeight.Medium),
      text(15, 20, FontWeight.Medium),
      text(15, 19, FontWeight.Bold),
      text(16, 21, FontWeight.SemiBold),
      text(14, 18, FontWeight.Bold),
      text(14, 17, FontWeight.Bold, 0.08.em),
      text(16, 20, FontWeight.Bold),
      text(14, 18, FontWeight.Bold),
      text(18, 22, FontWeight.Bold),
      text(28, 32, FontWeight.Bold),
      display(22, 28),
      text(14, 19, FontWeight.Medium),
      text(14, 18, FontWeight.Medium),
    )
    PpbDensity.Comfortable -> PpbTypography(
      display(30, 36),
      display(25, 31),
      display(20, 26),
      text(18, 24, FontWeight.Medium),
      text(17, 22, FontWeight.Medium),
      text(17, 22, FontWeight.Bold),
      text(18, 24, FontWeight.SemiBold),
      text(16, 20, FontWeight.Bold),
      text(15, 19, FontWeight.Bold, 0.08.em),
      text(18, 23, FontWeight.Bold),
      text(16, 20, FontWeight.Bold),
      text(20, 25, FontWeight.Bold),
      text(32, 36, FontWeight.Bold),
      display(25, 31),
      text(16, 21, FontWeight.Medium),
      text(16, 20, FontWeight.Medium),
    )
  }
}

/**
 * Uses CormorantGaramond instead of the ramp's Manrope. Comfortable raises the size and line
 * height from 24/28 sp to 28/33 sp.
 */
fun ospatarLoginTitle(density: PpbDensity): TextStyle =
  when (density) {
    PpbDensity.Compact -> TextStyle(
      fontSize = 24.sp,
      fontWeight = FontWeight.Bold,
      fontFamily = CormorantGaramond,
      lineHeight = 28.sp,
    )
    PpbDensity.Comfortable -> TextStyle(
      fontSize = 28.sp,
      fontWeight = FontWeight.Bold,
      fontFamily = CormorantGaramond,
      lineHeight = 33.sp,
    )
  }
