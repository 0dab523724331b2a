package ro.mirivio.staff.feature.waiter.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import kotlin.ranges.coerceAtLeast
import ro.mirivio.staff.core.ui.components.PpbQuantityStepper
import ro.mirivio.staff.core.ui.components.PpbStepperSize
import ro.mirivio.staff.core.ui.theme.PpbColors
import ro.mirivio.staff.core.ui.theme.PpbDimensions
import ro.mirivio.staff.core.ui.theme.PpbIcon
import ro.mirivio.staff.core.ui.theme.PpbIcons
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.PpbTokens

/**
 * Draft line: first child top left, second child top right, the rest stacked under the first,
 * kept narrow while they sit beside the second child.
 */
fun MeasureScope.placeDraftLine(
    measurables: List<Measurable>,
    constraints: Constraints,
    gap: Int,
    ): MeasureResult {
    val containerWidth = constraints.maxWidth
    val contentWidth = containerWidth - gap
    // The right child gets 40% of the width left after the gap. For example, maxWidth 400 and gap
    // 20 give 380, split 152 right and 228 left. The clamps keep widths at zero when the gap
    // exceeds the container.
    val rightWidth = (contentWidth * 0.40f).toInt().coerceAtLeast(0)
    val leftWidth = (contentWidth - rightWidth).coerceAtLeast(0)
    // Minimums are dropped so children can measure smaller than the container.
    val looseConstraints = constraints.copy(minWidth = 0, minHeight = 0)
    // Indexes 0 and 1 are read directly, so at least two children are required.
    val leftPlaceable = measurables[0].measure(looseConstraints.copy(maxWidth = leftWidth))
    val rightPlaceable = measurables[1].measure(looseConstraints.copy(maxWidth = rightWidth))

    var y = leftPlaceable.height
    val bodyPlaced = mutableListOf<Pair<Placeable, Int>>()
    measurables.drop(2).forEach { measurable ->
        val widthForPart = if (y < rightPlaceable.height) leftWidth else containerWidth
        val placeable = measurable.measure(looseConstraints.copy(maxWidth = widthForPart))
        bodyPlaced += placeable to y
        y += placeable.height
    }

    // Height covers whichever is taller, the right child or the left stack.
    val layoutHeight = maxOf(rightPlaceable.height, y)
    return layout(containerWidth, layoutHeight) {
        leftPlaceable.place(0, 0)
        // The right child is aligned to the right edge, even when it is narrower than its 40%
        // slot.
        rightPlaceable.place(containerWidth - rightPlaceable.width, 0)
        bodyPlaced.forEach { (placeable, yOffset) -> placeable.place(0, yOffset) }
    }
}

@Composable
private fun DraftTakeawayRow(
    takeaway: Boolean,
    canEdit: Boolean,
    toggleEnabled: Boolean,
    itemName: String,
    onToggle: () -> Unit,
) {
    // Nothing to show when the line is not takeaway and cannot be toggled.
    if (!canEdit && !takeaway) return
    val action = PpbColors.action
    Row(
        modifier = Modifier
            .then(
                if (canEdit) {
                    // toggleEnabled can disable the tap while the row keeps its checkbox role.
                    Modifier.clickable(
                        enabled = toggleEnabled,
                        role = Role.Checkbox,
                        onClick = onToggle,
                    )
                } else {
                    Modifier
                },
            )
            .sizeIn(
                minHeight = if (canEdit) PpbDimensions.touchTarget else 0.dp,
            )
            .semantics(mergeDescendants = false) {
                // This gives the checkbox role its checked or unchecked state.
                stateDescription = if (takeaway) "La pachet" else "La masă"
                contentDescription = if (canEdit) {
                    "Trimite „$itemName” la pachet"
                } else {
                    "„$itemName” pleacă la pachet"
                }
            },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        PpbIcon(icon = PpbIcons.pachet, contentDescription = null, tint = action, size = PpbDimensions.iconSmall)
        Spacer(Modifier.width(PpbSpacing.xs))
        Text(
            text = if (takeaway) "La pachet" else "La pachet?",
            color = action,
            style = if (takeaway) {
                // Bold is the only visual difference between the selected and unselected text.
                PpbTokens.typography.lineNote.copy(
                    fontWeight = FontWeight.Bold,
                    textDecoration = TextDecoration.Underline,
                )
            } else {
                PpbTokens.typography.lineNote.copy(
                    textDecoration = TextDecoration.Underline,
                )
            },
        )
    }
}

/** Trash target that removes the line from the order. */
@Composable
private fun DraftRemoveAction(itemName: String, onRemove: () -> Unit) {
    Box(
        modifier = Modifier
            .clickable(role = Role.Button, onClick = onRemove)
            .sizeIn(
                minWidth = PpbDimensions.touchTarget,
                minHeight = PpbDimensions.touchTarget,
            )
            .semantics(mergeDescendants = false) {
                contentDescription = "Scoate $itemName din comandă"
            },
        contentAlignment = Alignment.Center,
    ) {
        PpbIcon(icon = PpbIcons.gunoi, contentDescription = null, tint = PpbColors.action, size = PpbDimensions.iconSmall)
    }
}

@Composable
private fun DraftQuantityStepper(quantity: Int, onDec: () -> Unit, onInc: () -> Unit) {
    PpbQuantityStepper(
        quantity = quantity,
        onDecrease = onDec,
        onIncrease = onInc,
        decreaseDesc = "Scade cantitatea",
        increaseDesc = "Crește cantitatea",
        size = PpbStepperSize.Dense,
        canDecrease = quantity > 1,
        canIncrease = quantity < 99,
    )
}
