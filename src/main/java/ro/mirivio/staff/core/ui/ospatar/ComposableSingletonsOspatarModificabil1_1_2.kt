/*
 * Invoked on an instance inside a ColumnScope, it draws one fixed order-line Text in the
 * constructor typography's bodyM style.
 */
package ro.mirivio.staff.core.ui.ospatar

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import ro.mirivio.staff.core.ui.theme.PpbTypography

internal class ComposableSingletonsOspatarModificabil1_1_2(private val type: PpbTypography) {
	@Composable
	operator fun ColumnScope.invoke() {
		Text("1\u00D7 Ceaf\u0103 de porc", style = type.bodyM)
	}
}
