package ro.mirivio.staff.core.ui.components

import androidx.compose.ui.graphics.Color

/** A status as shown by [PpbStatusBadge]: label, colour and drawable icon. */
data class PpbStatus(val label: String, val color: Color, val icon: Int)
