package ro.mirivio.staff.core.ui.ospatar

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import ro.mirivio.staff.core.ui.theme.LocalOspatarSkin
import ro.mirivio.staff.core.ui.theme.OspatarTone
import ro.mirivio.staff.core.ui.theme.OspatarTones
import ro.mirivio.staff.core.ui.theme.PpbColors

/** Starea unei mese alese dintr-o listă: liberă, ocupată sau selectată. */
enum class OvState { FREE, OCCUPIED, SELECTED }

/** Same corner rule as the private chipShape of OspatarComponents: zero or less gives a rectangle. */
@Composable
fun ospatarChipShape(): Shape = LocalOspatarSkin.current.chipCorner.let { if (it <= 0.dp) RectangleShape else RoundedCornerShape(it) }

/** Colour of the screen's main action (links such as "+ Persoană"). */
@Composable
fun ospatarPrimaryAction(): Color = PpbColors.action

/** Fill of a chip in the alert tone. */
@Composable
fun ospatarAlert(): Color = OspatarTones.rejected.bg

/** Ink drawn on an [ospatarAlert] fill. */
@Composable
fun ospatarReturn(): Color = OspatarTones.rejected.ink

/** Light track of a person's colour, behind their chip. */
@Composable
fun ospatarPersonTrack(color: Color): Color = color.copy(alpha = 0.15f)

/** Ink of a person's chip: their own colour. */
@Composable
fun ospatarPersonInk(color: Color): Color = color

/** Fill of a selected choice. */
@Composable
fun ospatarSelectionSurface(): Color = PpbColors.action.copy(alpha = 0.12f)

/** Border of a table choice in [state]. */
@Composable
fun ospatarBorder(state: OvState): Color = when (state) {
    OvState.FREE -> OspatarTones.neutral.border
    OvState.OCCUPIED -> OspatarTones.occupied.border
    OvState.SELECTED -> ospatarPrimaryAction()
}

/** [tone] with a transparent fill replaced by the skin's surface, so it can back a card. */
@Composable
fun ospatarTone(tone: OspatarTone): OspatarTone =
    if (tone.bg.alpha == 0f) tone.copy(bg = ospatarSurface()) else tone
