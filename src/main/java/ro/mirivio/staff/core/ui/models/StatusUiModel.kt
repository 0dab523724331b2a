/*
 * Status display data holding a label, its container and content colors, and a content
 * description.
 */
package ro.mirivio.staff.core.ui.models

import androidx.compose.ui.graphics.Color

data class StatusUiModel(
    val label: String,
    val containerColor: Color,
    val contentColor: Color,
    val contentDescription: String,
)
