package ro.mirivio.staff.core.ui.theme

import androidx.compose.ui.unit.dp

/**
 * Dimensiuni de componentă.
 */
object PpbDimensions {
    // ── Suprafețe tactile ──────────────────────────────────────────────
    val touchTarget = 48.dp
    val primaryAction = 56.dp
    val actionRow = 64.dp
    /**
     * Bound to touchTarget, so changing touchTarget resizes secondary actions too.
     */
    val secondaryAction = touchTarget
    val topBar = 56.dp

    // ── Icon ───────────────────────────────────────────────────────────
    val icon = 20.dp
    val iconSmall = 17.dp
    val iconNav = 32.dp

    // ── Epaisseurs ─────────────────────────────────────────────────────
    val hairline = 1.dp
    val tabUnderline = 3.dp
    /**
     * These come from the spacing scale (accentBar 4dp, barSubtire 8dp), so editing PpbSpacing
     * also changes these widths.
     */
    val accentBar = PpbSpacing.xs
    val barSubtire = PpbSpacing.sm
    val barGroasa = 14.dp

    // ── Mici constante de aspect ───────────────────────────────────────
    val iconTextGap = 6.dp
    /**
     * 8dp, the same as barSubtire; both follow PpbSpacing.sm.
     */
    val statusDot = PpbSpacing.sm
    val stepArrowCircle = 40.dp
    val highlightBorder = 2.dp

    /** Marginea laterală unică a conținutului (marginea ecranului). */
    val screenMargin = PpbSpacing.lg

    /** Distanța dintre marginea de sus a conținutului și primul element. */
    val contentTop = PpbSpacing.md

    /** Spațierea verticală dintre rânduri într-o listă continuă. */
    val listRowVertical = PpbSpacing.md
}
