package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ro.mirivio.staff.core.ui.ospatar.ospatarCardShape
import ro.mirivio.staff.core.ui.ospatar.ospatarDivider
import ro.mirivio.staff.core.ui.ospatar.ospatarInk
import ro.mirivio.staff.core.ui.ospatar.ospatarInkMuted
import ro.mirivio.staff.core.ui.ospatar.ospatarOnInk
import ro.mirivio.staff.core.ui.ospatar.ospatarSurface
import ro.mirivio.staff.core.ui.theme.OspatarDimens
import ro.mirivio.staff.core.ui.theme.PpbColors
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.localPpbDensity
import ro.mirivio.staff.core.ui.theme.ospatarPersoane
import ro.mirivio.staff.core.ui.theme.ospatarTypography
import ro.mirivio.staff.feature.waiter.domain.model.TableNote

/**
 * Selectable chip. When active, the border takes the same ink as the fill so the outline
 * disappears. Inactive chips show a divider-coloured border on the surface colour.
 */
@Composable
private fun ModeChip(eticheta: String, activ: Boolean, pe: () -> Unit) {
    val tipo = localPpbDensity.current.ospatarTypography()
    // Click is applied before padding, so the padded area is part of the touch target too.
    Row(
        Modifier
            .background(if (activ) PpbColors.ink else ospatarSurface(), ospatarCardShape())
            .border(OspatarDimens.hairline,
                if (activ) PpbColors.ink else ospatarDivider(), ospatarCardShape())
            .clickable(onClick = pe)
            .padding(horizontal = PpbSpacing.md, vertical = PpbSpacing.sm),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) { Text(eticheta, color = if (activ) ospatarOnInk() else ospatarInk(), style = tipo.chip) }
}

/** Culoarea stabilă a unei persoane (derivată din poziție). */
private fun culoare(nota: TableNote): Color =
    ospatarPersoane[culoareaPersoanei(nota.position) % ospatarPersoane.size]

/**
 * Pastila-„avatar" a persoanei (cerc cu inițiala).
 * [selectata] = fundal gri estompat în locul culorii persoanei.
 */
@Composable
private fun Pastila(
    nota: TableNote,
    dimensiune: Dp = 28.dp,
    selectata: Boolean = false,
) {
    // Typography follows the current density, so the initial scales with the chip text.
    val tipo = localPpbDensity.current.ospatarTypography()
    // Background comes after size, so the circle fills exactly the given diameter.
    Box(
        Modifier.size(dimensiune)
            .background(if (selectata) ospatarInkMuted() else culoare(nota), CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        // Text colour stays the same whether the circle uses the person's colour or the muted
        // selected fill.
        Text(
            initialaPersoanei(nota.label),
            color = PpbColors.onAction,
            style = tipo.chip,
        )
    }
}
