/*
 * Measures cart sheet lines by handing the children and constraints to placeDraftLine along with a
 * pixel spacing.
 */
package ro.mirivio.staff.features.operator

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.feature.waiter.presentation.placeDraftLine

internal object CartSheetLineMeasurePolicy : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        // The theme spacing PpbSpacing.sm is turned into whole pixels with roundToPx for the
        // current density, so the gap passed on is an integer.
        return placeDraftLine(measurables, constraints, PpbSpacing.sm.roundToPx())
    }
}
