/*
 * Bundles one TextStyle per text role, from titles and body text to numeric, table code and note
 * styles.
 */
package ro.mirivio.staff.core.ui.theme

import androidx.compose.ui.text.TextStyle

/**
 * No field has a default, so all sixteen styles must be given.
 */
data class PpbTypography(
  val titleXl: TextStyle,
  val titleL: TextStyle,
  val titleM: TextStyle,
  val bodyL: TextStyle,
  val bodyM: TextStyle,
  val status: TextStyle,
  val productName: TextStyle,
  val chip: TextStyle,
  val label: TextStyle,
  val numeric: TextStyle,
  val numericSmall: TextStyle,
  val numericStrong: TextStyle,
  val numericXl: TextStyle,
  val tableCode: TextStyle,
  val lineNote: TextStyle,
  val meta: TextStyle,
)
