package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import kotlin.math.max
import ro.mirivio.staff.core.network.PortionStepDto
import ro.mirivio.staff.core.ui.ospatar.CantitateInline
import ro.mirivio.staff.core.ui.ospatar.OspatarCantitate
import ro.mirivio.staff.core.ui.ospatar.OspatarPrimaryButton
import ro.mirivio.staff.core.ui.ospatar.OspatarSuggestionChip
import ro.mirivio.staff.core.ui.ospatar.lei
import ro.mirivio.staff.core.ui.ospatar.ospatarCardShape
import ro.mirivio.staff.core.ui.ospatar.ospatarDivider
import ro.mirivio.staff.core.ui.ospatar.ospatarInkMuted
import ro.mirivio.staff.core.ui.ospatar.ospatarSurface
import ro.mirivio.staff.core.ui.theme.OspatarDimens
import ro.mirivio.staff.core.ui.theme.OspatarTones
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.localPpbDensity
import ro.mirivio.staff.core.ui.theme.ospatarTypography

/**
 * FlowRow, used for the variants and weight steps, needs this opt-in.
 */
@OptIn(ExperimentalLayoutApi::class)


@Composable
fun ConfiguratorSheet(
    state: ConfiguratorState,
    onNote: (String) -> Unit,
    onSuggestion: (String) -> Unit,
    onStep: (PortionStepDto) -> Unit,
    onQuantity: (Int) -> Unit,
    onAdd: () -> Unit,
    onGrup: (String) -> Unit = {},
    onGarnitura: (Long) -> Unit = {},
) {
    // Text styles depend on the current density setting, so the sheet's labels scale with it.
    val t = ospatarTypography(localPpbDensity.current)
    SheetFrameDerulabil(
        title = titluFoaieProdus(state.product.name, state.product.size_label),
        jos = {
            OspatarPrimaryButton(
                text = if (state.esteInlocuire) "Salvează · ${lei(configuratorTotal(state))}"
                else "Adaugă · ${lei(configuratorTotal(state))}",
                onClick = onAdd,
            )
        },
    ) {
        // Grupuri de garnitură — se marchează opțiunea aleasă deja.
        grupuriGarnitura(state.product).forEach { grup ->
            Text(grup.name.uppercase(), color = ospatarInkMuted(), style = t.label)
            // The option shown as chosen is the first one in the group with a positive count in
            // state.garnitura. An option with no entry counts as zero, so ales is null when
            // nothing in the group has been picked yet.
            val ales = grup.options.firstOrNull { (state.garnitura[it.id] ?: 0) > 0 }?.id
            GarnituraRanduri(grup = grup, selectatId = ales, onSelect = onGarnitura)
        }
        if (state.grupuri.isNotEmpty()) {
            Text("PENTRU", color = ospatarInkMuted(), style = t.label)
            FlowRow(horizontalArrangement = Arrangement.spacedBy(PpbSpacing.sm)) {
                state.grupuri.forEach { g ->
                    val sel = state.varianti[g.group] == g.id
                    // A variant card is marked when the choice stored for its group has this
                    // card's id.
                    SelectionCard(g.name, sel, Modifier, { onGrup(g.group) })
                }
            }
        }
        // ── Gramaj ──
        if (isWeighed(state.product)) {
            Text("GRAMAJ", color = ospatarInkMuted(), style = t.label)
            FlowRow(horizontalArrangement = Arrangement.spacedBy(PpbSpacing.sm)) {
                state.steps.forEach { st ->
                    val sel = st.multiplier.toDouble() == state.multiplier
                    GramajChip(st, sel, Modifier, { onStep(st) })
                }
            }
            Text(
                "Gramajul e estimat — bucătăria confirmă la cântar.",
                color = ospatarInkMuted(),
                style = t.meta,
            )
        }
        // ── Observație ──
        Text("OBSERVAȚIE", color = OspatarTones.info.ink, style = t.label)
        Box(
            modifier = Modifier.fillMaxWidth()
                .background(ospatarSurface(), ospatarCardShape())
                .border(OspatarDimens.hairline, ospatarDivider(), ospatarCardShape())
                .padding(PpbSpacing.md),
            contentAlignment = Alignment.TopStart,
        ) {
            // The Box stacks its children, so this placeholder sits under the empty text field. It
            // disappears as soon as the note has any character.
            if (state.note.isEmpty()) {
                Text("ex. fără ceapă, bine făcut", color = ospatarInkMuted(), style = t.bodyM)
            }
            BasicTextField(
                value = state.note,
                onValueChange = onNote,
                modifier = Modifier.fillMaxWidth(),
                textStyle = t.bodyM.copy(color = OspatarTones.info.ink),
                cursorBrush = SolidColor(OspatarTones.info.ink),
            )
        }
        if (state.suggestions.isNotEmpty()) {
            Row(
                modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(PpbSpacing.xs),
                verticalAlignment = Alignment.Top,
            ) {
                state.suggestions.forEach { s ->
                    val selected = state.note.contains(s)
                    OspatarSuggestionChip(s, selected, { onSuggestion(s) })
                }
            }
        }
        if (state.esteInlocuire) {
            Text(
                "Schimbi rândul din coș. Observația face parte din el, deci se trimite ca rând nou.",
                color = ospatarInkMuted(),
                style = t.meta,
            )
        }
        OspatarCantitate(
            inline = CantitateInline(
                valoare = state.quantity,
                onChange = { cantitate -> onQuantity(max(1, cantitate)) },
                minim = 1,
                "cantitatea",
            ),
        ) {
            Text("CANTITATE", color = ospatarInkMuted(), style = t.label)
        }
    }
}
