package ro.mirivio.staff.core.version

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import ro.mirivio.staff.core.ui.theme.PpbColors
import ro.mirivio.staff.core.ui.theme.PpbTokens

/**
 * RowScope content held in one top-level value; draws the label in muted bodyM style.
 */
val appVersionUiLambda1: @Composable() RowScope.() -> Unit = { Text(text = "Mai târziu", style = PpbTokens.typography.bodyM,
    color = PpbColors.muted) }
