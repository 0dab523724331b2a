package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ro.mirivio.staff.core.ui.ospatar.BandaTip
import ro.mirivio.staff.core.ui.ospatar.OspatarBanda
import ro.mirivio.staff.core.ui.ospatar.OspatarObservatie
import ro.mirivio.staff.core.ui.ospatar.OspatarPrimaryButton
import ro.mirivio.staff.core.ui.ospatar.OspatarSecondaryButton
import ro.mirivio.staff.core.ui.ospatar.ospatarInk
import ro.mirivio.staff.core.ui.ospatar.ospatarInkMuted
import ro.mirivio.staff.core.ui.theme.LocalPpbDensity
import ro.mirivio.staff.core.ui.theme.OspatarTones
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.PpbTheme
import ro.mirivio.staff.core.ui.theme.ospatarTypography

/** Lățimea minimă a unei plăci din grila de mutare/unire. */
private val MUTARE_PLACA_MIN = 104.dp
/** Înălțimea maximă a grilei de mutare/unire. */
private val MUTARE_GRILA_MAX = 380.dp

/**
 * Alege masa țintă dintr-o grilă de plăci. O masă liberă = mutare; una ocupată = unire (o singură
 * notă pentru amândouă).
 */
@Composable
fun MoveMergeSheet(
    fromCode: String,
    targets: List<MoveTarget>,
    selected: MoveTarget?,
    onSelect: (MoveTarget) -> Unit,
    onConfirm: () -> Unit,
    /** Mesaj de eroare afișat ca alertă. Null = fără eroare. */
    error: String? = null,
    onDismissError: () -> Unit = {},
) {
    val tk = LocalPpbDensity.current
    val t = ospatarTypography(tk)
    SheetFrame("Mută sau unește $fromCode") {
        OspatarBanda(message = error, tip = BandaTip.ALERTA, onDismiss = onDismissError)
        // The grid fits as many columns at least MUTARE_PLACA_MIN wide as the width allows. Its
        // height is capped so the summary and button below it stay visible.
        LazyVerticalGrid(
            columns = GridCells.Adaptive(MUTARE_PLACA_MIN),
            modifier = Modifier.fillMaxWidth().heightIn(max = MUTARE_GRILA_MAX),
            contentPadding = PaddingValues(horizontal = PpbSpacing.xs, vertical = PpbSpacing.md),
            horizontalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
            verticalArrangement = Arrangement.spacedBy(PpbSpacing.md),
        ) {
            // Grid keys must be unique, so two targets with the same id make the grid throw.
            // Keying by id keeps each tile's state attached to its table when the list changes.
            items(targets.size, key = { targets[it].id }) { i ->
                val c = targets[i]
                // Selection is matched by id rather than by equality, so a refreshed MoveTarget
                // for the same table stays highlighted.
                val sel = selected?.id == c.id
                val bd =
                    when {
                        // Selection is checked first so it overrides the free/occupied border. The
                        // same order applies to the background below.
                        sel -> ospatarBorder(OvState.SELECTED)
                        c.free -> ospatarBorder(OvState.FREE)
                        else -> ospatarBorder(OvState.OCCUPIED)
                    }
                val bg =
                    when {
                        sel -> ospatarSelectionSurface()
                        c.free -> ospatarSurface()
                        else -> ospatarTone(OspatarTones.occupied)
                    }
                // Text colour follows only free/occupied and ignores selection.
                val ink = if (c.free) ospatarInk() else ospatarTone(OspatarTones.occupied).ink
                // For example, "masa_12" is displayed as "MASA 12".
                val pretty = c.code.uppercase().replace("_", " ")
                // The spoken label tells move apart from merge, since both look alike apart from
                // their colours.
                val desc = if (c.free) "Mută aici, $pretty, masă liberă" else "Unește cu, $pretty"
                Box(
                    modifier =
                        Modifier.fillMaxWidth()
                            .heightIn(min = 72.dp)
                            .background(bg, RectangleShape)
                            .border(bd.width, bd.color, RectangleShape)
                            .semantics {
                                contentDescription = desc
                                // The flag is set only on the chosen tile, so the other tiles
                                // expose no selected state.
                                if (sel) this.selected = true
                            }
                            .clickable(role = Role.Button) { onSelect(c) }
                            .padding(PpbSpacing.sm),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = pretty,
                        color = ink,
                        style = ospatarTypography(LocalPpbDensity.current).headM,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
        }
        // The summary and confirm button appear only once a target is chosen, so onConfirm is
        // never offered without a selection.
        if (selected != null) {
            Text(
                "$fromCode " + (if (selected.free) "→ ${selected.code} · masa se mută" else "+ ${selected.code} · o singură notă"),
                color = ospatarInk(),
                style = t.bodyL,
            )
            // The label follows the target: a free table means moving, an occupied one means
            // merging onto one bill.
            OspatarPrimaryButton(
                if (selected.free) "Mută masa" else "Unește mesele",
                onConfirm,
            )
        }
    }
}

/**
 * Foaia unei linii respinse: arată motivul și lasă ospătarul să o înlocuiască cu sugestia, să
 * aleagă altceva din meniu sau să o scoată de pe notă.
 */
@Composable
fun RejectedSheet(
    lineName: String,
    reason: String,
    suggestion: String?,
    onReplaceWithSuggestion: () -> Unit,
    onChooseOther: () -> Unit,
    onRemove: () -> Unit,
    /** Observație opțională afișată deasupra motivului. */
    note: String? = null,
) {
    val t = ospatarTypography(LocalPpbDensity.current)
    SheetFrame("$lineName · respinsă") {
        OspatarObservatie(note)
        Text(reason, color = OspatarTones.rejected.ink, style = t.bodyL)
        Text(
            "Restul valului merge mai departe.",
            color = ospatarInkMuted(),
            style = t.meta,
        )
        // Without a suggestion there is no replace option, and only the other two actions are
        // shown.
        if (suggestion != null)
            OspatarPrimaryButton("Înlocuiește cu $suggestion", onReplaceWithSuggestion)
        OspatarSecondaryButton(
            "Alege altceva din meniu",
            onChooseOther,
            Modifier.fillMaxWidth(),
        )
        OspatarSecondaryButton("Scoate de pe notă", onRemove, Modifier.fillMaxWidth())
    }
}

@Preview
@Composable
private fun PreviewConfigurator() = PpbTheme { Box(Modifier.background(ospatarSurface())) {} }
