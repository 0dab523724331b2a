/*
 * Keeps one prebuilt composable lambda in an object, so callers share the same instance instead of
 * creating a new one on each recomposition.
 */
package ro.mirivio.staff.core.printing

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import ro.mirivio.staff.core.ui.theme.PpbColors
import ro.mirivio.staff.core.ui.theme.PpbTokens

/**
 * Textul explicativ din dialogul care cere scutirea de la optimizarea bateriei.
 */
internal object ComposableSingletonsBatteryExemption {
    /**
     * The ColumnScope receiver means this can only be invoked inside a Column-style layout; the
     * text uses the theme's muted color and bodyM style.
     */
    val lambda1: @Composable ColumnScope.() -> Unit = {
        Text(
            "Când ecranul e stins, Android oprește rețeaua aplicațiilor ca să economisească baterie. Bonurile ar aștepta până se trezește cineva tableta. Pe ecranul următor alege „Permite” ca aplicația să ceară bonuri și cu ecranul stins.",
            color = PpbColors.muted,
            style = PpbTokens.typography.bodyM,
        )
    }
}
