package ro.mirivio.staff.core.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Shortcut-uri la paleta brandului live. Un `object` Kotlin compilează la o singură
 * instanță statică — deci `Brand.ink` e o singură citire statică + getterul paletei.
 */
public object Brand {
    /**
     * Each getter reads BrandTheme.palette on every call, so it follows apply(), and a read inside
     * composition is tracked by the state; copying a colour into a val would freeze it.
     */
    public val primary: Color get() = BrandTheme.palette.primary
    public val red: Color get() = BrandTheme.palette.red
    public val bg: Color get() = BrandTheme.palette.bg
    public val surface: Color get() = BrandTheme.palette.surface
    public val ink: Color get() = BrandTheme.palette.ink
    public val muted: Color get() = BrandTheme.palette.muted
    /**
     * border and danger are computed properties of BrandPalette, not stored colours.
     */
    public val border: Color get() = BrandTheme.palette.border
    public val dark: Color get() = BrandTheme.palette.dark
    public val darkSurface: Color get() = BrandTheme.palette.darkSurface
    public val darkText: Color get() = BrandTheme.palette.darkText
    public val darkMuted: Color get() = BrandTheme.palette.darkMuted
    public val success: Color get() = BrandTheme.palette.success
    public val warning: Color get() = BrandTheme.palette.warning
    public val info: Color get() = BrandTheme.palette.info
    public val danger: Color get() = BrandTheme.palette.danger
}
