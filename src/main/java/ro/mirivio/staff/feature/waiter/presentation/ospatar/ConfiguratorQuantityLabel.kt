/*
 * Draws the fixed muted caption shown above the quantity control, using the label style of the
 * typography passed in.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import ro.mirivio.staff.core.ui.ospatar.ospatarInkMuted
import ro.mirivio.staff.core.ui.theme.PpbTypography

/**
 * The ColumnScope receiver means it can only be called inside a column's content.
 */
@Composable
internal fun ColumnScope.ConfiguratorQuantityLabel(type: PpbTypography) {
    Text(
        text = "CANTITATE",
        color = ospatarInkMuted(),
        style = type.label,
    )
}
