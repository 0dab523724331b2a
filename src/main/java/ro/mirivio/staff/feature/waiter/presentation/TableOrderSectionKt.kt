package ro.mirivio.staff.feature.waiter.presentation

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.material3.Text
import androidx.compose.ui.unit.sp
import ro.mirivio.staff.core.network.IncludedComponentDto
import ro.mirivio.staff.core.ui.components.PpbLineNote
import ro.mirivio.staff.core.ui.theme.PpbColors
import ro.mirivio.staff.core.ui.theme.PpbDimensions
import ro.mirivio.staff.core.ui.theme.PpbIcon
import ro.mirivio.staff.core.ui.theme.PpbIcons
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.PpbTokens
import ro.mirivio.staff.feature.waiter.domain.model.TableDraftLine

// Composable-ul care desenează o linie din draftul mesei: nume, stepper de
// cantitate, total, opțiuni, componente incluse și controalele de takeaway.
@Composable
private fun DraftLineRow(
    line: TableDraftLine,
    includedComponents: List<IncludedComponentDto>,
    onDecrease: () -> Unit,
    onIncrease: () -> Unit,
    onRemove: () -> Unit,
    onTakeaway: () -> Unit,
    dineIn: Boolean,
) {
    Layout(
        modifier = Modifier
            .fillMaxWidth()
            .background(PpbColors.surface)
            .border(BorderStroke(PpbDimensions.hairline, PpbColors.action))
            .padding(horizontal = PpbSpacing.sm, vertical = PpbSpacing.sm),
        measurePolicy = remember {
            // Primul rând: numele (stânga) + controalele (dreapta);
            // restul copiilor dedesubt, unul sub altul.
            MeasurePolicy { measurables, constraints ->
                val loose = constraints.copy(minWidth = 0, minHeight = 0)
                // The controls are measured first because the name's width limit depends on them.
                // The policy finds children by position: index 0 must stay the name Text and index
                // 1 the controls Column. Both are always emitted, so indexing is safe.
                val controls = measurables[1].measure(loose)
                // The name gets whatever width the controls leave, e.g. maxWidth 300 and controls
                // 120 → up to 180. If the controls are wider than the row, the limit is clamped to
                // 0 rather than going negative.
                val name = measurables[0].measure(
                    loose.copy(maxWidth = (constraints.maxWidth - controls.width).coerceAtLeast(0)),
                )
                // Every later child gets the full row width and may be absent, so any number of
                // rows works here.
                val rest = measurables.drop(2).map { it.measure(loose) }
                // The first row is as tall as its taller part, so a 3-line name pushes the extra
                // rows down.
                val firstRowHeight = maxOf(name.height, controls.height)
                // The stacked height is clamped to the incoming constraints. Content past
                // maxHeight is still placed but falls outside the reported size.
                val height = (firstRowHeight + rest.sumOf { it.height })
                    .coerceIn(constraints.minHeight, constraints.maxHeight)
                // The row always claims the full maxWidth, whatever its children measure.
                layout(constraints.maxWidth, height) {
                    name.placeRelative(0, 0)
                    // placeRelative keeps the controls on the trailing edge, which mirrors in RTL
                    // layouts.
                    controls.placeRelative(constraints.maxWidth - controls.width, 0)
                    // The extra rows stack directly under the first row with no spacing between
                    // them.
                    var y = firstRowHeight
                    rest.forEach {
                        it.placeRelative(0, y)
                        y += it.height
                    }
                }
            }
        },
        content = {
            // Linia 1 — numele produsului, pe cel mult 3 rânduri.
            Text(
                text = line.name,
                color = if (line.available) PpbColors.ink else PpbColors.muted,
                maxLines = 3,
                overflow = TextOverflow.Ellipsis,
                style = PpbTokens.typography.productName.copy(lineHeight = 17.sp),
            )

            // Controalele liniei, aliniate la dreapta.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End,
            ) {
                // Stepper DOAR pentru linii disponibile.
                if (line.available) {
                    // Unavailable lines get no stepper, so their controls column holds only the
                    // total and remove action.
                    DraftQuantityStepper(
                        line.quantity,
                        onDecrease,
                        onIncrease,
                    )
                }
                // Totalul liniei + butonul de ștergere, pe același rând.
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = lei(line.lineTotal),
                        color = if (line.available) PpbColors.ink else PpbColors.muted,
                        maxLines = 1,
                        style = PpbTokens.typography.numericSmall,
                    )
                    DraftRemoveAction(
                        line.name,
                        onRemove,
                    )
                }
            }

            // Linia 3 (opțional) — eticheta de configurare, ascunsă dacă e goală.
            val optionsLabel = line.configLabel?.takeIf { it.isNotBlank() }
            if (optionsLabel != null) {
                Text(
                    text = optionsLabel,
                    style = PpbTokens.typography.bodyM,
                    color = PpbColors.muted,
                )
            }

            // Liniile 4+ — opțiunile cu cantitate ≥ 2, fiecare pe propriul rând.
            // Ex: „Extra Mozzarella × 2".
            line.options.forEach { o ->
                if (o.qty > 1) {
                    // Options with quantity 1 get no row here.
                    Text(
                        text = "${o.name} × ${o.qty}",
                        style = PpbTokens.typography.bodyM,
                        color = PpbColors.muted,
                    )
                }
            }

            // Componentele incluse: bifă + nume + cantitate, dacă există.
            includedComponents.forEach { comp ->
                Row(
                    horizontalArrangement = Arrangement.spacedBy(PpbSpacing.xs),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    PpbIcon(
                        PpbIcons.bifa,
                        null,
                        tint = PpbColors.muted,
                        sizeDp = PpbDimensions.iconSmall,
                    )
                    Text(
                        text = buildString {
                            append(comp.name)
                            // A null or blank amount adds nothing, not even the space. For
                            // example, name "Sos" with amount "50 g" → "Sos 50 g".
                            comp.amount?.takeIf { it.isNotBlank() }?.let { append(" ").append(it) }
                        },
                        style = PpbTokens.typography.bodyM,
                        color = PpbColors.muted,
                    )
                }
            }

            if (!line.available) {
                // Avertisment inline pentru liniile indisponibile.
                Text(
                    text = "Indisponibil — nu se poate trimite",
                    color = PpbColors.action,
                    style = PpbTokens.typography.bodyM.copy(fontWeight = FontWeight.Bold),
                )
            }
            // Nota liniei.
            PpbLineNote(note = line.note, maxLines = 1)

            // Takeaway: marcajul și acțiunea de refacere, pe linia produsului.
            DraftTakeawayRow(
                line.takeaway,
                line.canRebuild,
                !dineIn,
                line.name,
                onTakeaway,
            )
        },
    )
}
