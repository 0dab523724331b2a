/*
 * StaffTheme hands its content straight to PpbTheme and adds nothing of its own.
 */
package ro.mirivio.staff.core.ui.theme

import androidx.compose.runtime.Composable

@Composable
fun StaffTheme(content: @Composable () -> Unit) = PpbTheme(content)
