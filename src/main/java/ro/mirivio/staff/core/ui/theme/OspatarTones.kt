package ro.mirivio.staff.core.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Tonuri semnal per stare de masă la Ospătar, opt în total.
 */
object OspatarTones {
    val neutral = OspatarTone(
        fill = Color(0xFFB9B0A2),
        pill = Color(0xFF5B534B),
        light = Color.Transparent,
    )
    val mine = OspatarTone(
        fill = Color(0xFFA9713C),
        pill = Color(0xFF7A4E24),
        light = Color(0xFFF1E3D4),
    )
    val ready = OspatarTone(
        fill = Color(0xFF3F6B3E),
        pill = Color(0xFF2E5230),
        light = Color(0xFFE3EDE0),
    )
    val bill = OspatarTone(
        fill = Color(0xFFC9A15A),
        pill = Color(0xFF6E5320),
        light = Color(0xFFF5EBD3),
    )
    /**
     * Inverted tone: fill and light are the same dark colour and only the pill is light, so this
     * state reads dark on any background.
     */
    val done = OspatarTone(
        fill = Color(0xFF14110F),
        pill = Color(0xFFF1EDE6),
        light = Color(0xFF14110F),
    )
    val rejected = OspatarTone(
        fill = Color(0xFFCA3025),
        pill = Color(0xFF8E1D15),
        light = Color(0xFFF7E0DE),
    )
    val info = OspatarTone(
        fill = Color(0xFF1F5FAF),
        pill = Color(0xFF174A8C),
        light = Color(0xFFE4EEFA),
    )
    /**
     * Same pill and transparent light as neutral, so only the fill tells these two apart.
     */
    val reserved = OspatarTone(
        fill = Color(0xFF8A8178),
        pill = Color(0xFF5B534B),
        light = Color.Transparent,
    )
}
