/*
 * Gives Ospatar screens one fixed OspatarTone per table state, each made of a border, an ink and a
 * background colour. The eight stored tones are built once, when the object is first used.
 * occupied is a getter that returns the reserved instance itself, so the two always show the same
 * colours.
 */
package ro.mirivio.staff.core.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Tonuri semnal per stare de masă la Ospătar, opt în total.
 */
object OspatarTones {
    val neutral = OspatarTone(
        border = Color(0xFFB9B0A2),
        ink = Color(0xFF5B534B),
        bg = Color.Transparent,
    )
    val mine = OspatarTone(
        border = Color(0xFFA9713C),
        ink = Color(0xFF7A4E24),
        bg = Color(0xFFF1E3D4),
    )
    val ready = OspatarTone(
        border = Color(0xFF3F6B3E),
        ink = Color(0xFF2E5230),
        bg = Color(0xFFE3EDE0),
    )
    val bill = OspatarTone(
        border = Color(0xFFC9A15A),
        ink = Color(0xFF6E5320),
        bg = Color(0xFFF5EBD3),
    )
    /**
     * The only tone whose border and background are the same colour, so the outline merges with
     * the fill and only the ink differs.
     */
    val done = OspatarTone(
        border = Color(0xFF14110F),
        ink = Color(0xFFF1EDE6),
        bg = Color(0xFF14110F),
    )
    val rejected = OspatarTone(
        border = Color(0xFFCA3025),
        ink = Color(0xFF8E1D15),
        bg = Color(0xFFF7E0DE),
    )
    val info = OspatarTone(
        border = Color(0xFF1F5FAF),
        ink = Color(0xFF174A8C),
        bg = Color(0xFFE4EEFA),
    )
    /**
     * Shares neutral's ink and transparent background; the two differ only in border colour.
     */
    val reserved = OspatarTone(
        border = Color(0xFF8A8178),
        ink = Color(0xFF5B534B),
        bg = Color.Transparent,
    )
    /** Masă ocupată de un coleg: același ton ca [reserved] (OspatarComponents desenează „ocupată” așa). */
    val occupied get() = reserved
}
