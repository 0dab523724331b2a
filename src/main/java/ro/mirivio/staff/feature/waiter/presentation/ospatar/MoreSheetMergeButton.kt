/*
 * Full-width secondary button that starts a merge, passing each tap straight to the caller's
 * callback and holding no state of its own.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ro.mirivio.staff.core.ui.ospatar.OspatarSecondaryButton

@Composable
internal fun MoreSheetMergeButton(onMerge: () -> Unit) {
    OspatarSecondaryButton(
        label = "Unește cu…",
        onClick = onMerge,
        modifier = Modifier.fillMaxWidth(),
    )
}
