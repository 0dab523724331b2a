/*
 * Binds the view model to the route's arguments from inside a LaunchedEffect keyed on all six of
 * them.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

@Composable
private fun ComandaRouteBind(
    viewModel: ComandaViewModel,
    sessionId: String,
    tableCode: String,
    waveNumber: Int,
    resolveItemId: String,
    tableId: Long?,
    assignmentVersion: Long,
) {
    // While every key stays equal across recompositions, bind is not called again; if any key
    // changes, the running effect is cancelled and bind runs once more with the new values.
    LaunchedEffect(
        sessionId,
        tableCode,
        waveNumber,
        resolveItemId,
        tableId,
        assignmentVersion,
    ) {
        // tableId may be null and is forwarded as is, named like assignmentVersion.
        viewModel.bind(
            sessionId,
            tableCode,
            waveNumber,
            resolveItemId,
            tableId = tableId,
            assignmentVersion = assignmentVersion,
        )
    }
}
