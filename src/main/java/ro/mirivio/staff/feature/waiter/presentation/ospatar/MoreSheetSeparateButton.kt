/*
 * Full-width secondary button that opens separate bills, passing each tap straight to the callback
 * given and holding no state of its own.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ro.mirivio.staff.core.ui.ospatar.OspatarSecondaryButton

@Composable
internal fun MoreSheetSeparateButton(deschide: () -> Unit) {
    OspatarSecondaryButton(
        label = "Note separate",
        onClick = deschide,
        modifier = Modifier.fillMaxWidth(),
    )
}
