package ro.mirivio.staff.core.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Paleta semantică de culori a unui brand — culori semantice, nu key-uite pe
 * nume de token.
 */
public data class BrandPalette(
    val primary: Color,
    val red: Color,
    val bg: Color,
    val surface: Color,
    val ink: Color,
    val muted: Color,
    val dark: Color,
    val darkSurface: Color,
    val darkText: Color,
    val darkMuted: Color,
    val success: Color,
    val warning: Color,
    val info: Color,
) {
    /** `border` e alpha-derivat la muted; `danger` e alias peste red. */
    val border: Color get() = muted.copy(alpha = 0.4f)
    /**
     * Not a separate colour: changing red through a brand also changes danger.
     */
    val danger: Color get() = red

    public companion object {
        /**
         * Construiește paleta din culorile unui brand. Lipsă → [flavorDefault];
         * un hex stricat pe o cheie lasă doar acel câmp pe default.
         */
        public fun fromBrand(brand: Map<String, String>?): BrandPalette =
            if (brand == null) flavorDefault else derive(brand, flavorDefault)

        /**
         * Paleta de compilare a flavor-ului. Token gol/stricat cade pe valoarea
         * lui din [ppbDefault]; dacă toate sunt goale rezultă [ppbDefault].
         */
        public fun compiledDefault(
            primary: String,
            background: String,
            text: String,
            error: String,
        ): BrandPalette {
            val colors = mapOf("primary" to primary, "background" to background, "text" to text, "error" to error)
                .filterValues { it.isNotBlank() }
            // Blank tokens were filtered out, so they count as missing keys and keep the
            // ppbDefault value.
            return if (colors.isEmpty()) ppbDefault else derive(colors, ppbDefault)
        }

        /** Cheie lipsă → null; valoare prezentă dar stricată → [fallback]. */
        private fun deriveSlot(m: Map<String, String>, key: String, fallback: Color): Color? =
            m[key]?.let { parseHex(it) } ?: if (key in m) fallback else null

        /**
         * Derivează paleta din truth-ul 4-culori al brandului (primary → primary,
         * error → red, background → bg+darkText, text → ink+dark). Un slot
         * lipsă/stricat rămâne pe [base].
         */
        private fun derive(brand: Map<String, String>, base: BrandPalette): BrandPalette {
            // A present but unparseable text yields base.ink, so dark becomes base.ink rather than
            // base.dark; only a missing key keeps base.dark. background and darkText work the same
            // way.
            val ink = deriveSlot(brand, "text", base.ink)
            val bg = deriveSlot(brand, "background", base.bg)
            val primary = deriveSlot(brand, "primary", base.primary) ?: base.primary
            return base.copy(
                primary = primary,
                red = deriveSlot(brand, "error", base.red) ?: base.red,
                bg = bg ?: base.bg,
                ink = ink ?: base.ink,
                dark = ink ?: base.dark,
                darkText = bg ?: base.darkText,
            )
        }

        /** '#RRGGBB' → Color sau null. Acceptă strict 6 cifre hex. */
        private fun parseHex(value: String): Color? {
            val h = value.trim().removePrefix("#")
            // Three-digit and eight-digit (alpha) forms are rejected and fall back.
            if (h.length != 6) return null
            val rgb = h.toLongOrNull(16) ?: return null
            // Alpha is always forced to FF, e.g. "#A9713C" gives 0xFFA9713C, fully opaque.
            return Color(0xFF000000L or rgb)
        }
    }
}
