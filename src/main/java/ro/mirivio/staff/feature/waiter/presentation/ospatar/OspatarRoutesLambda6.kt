/*
 * Passes all ten arguments in declaration order straight to ospatarRoutesBody6 and returns its
 * result; a null tableId is forwarded without any check.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.runtime.Composable

@Composable
private fun OspatarRoutesLambda6(
    sessionId: String,
    tableCode: String,
    waveNumber: Int,
    onBack: () -> Unit,
    onDone: () -> Unit,
    resolveItemId: String,
    tableId: Long?,
    assignmentVersion: Long,
    changed: Int,
    defaults: Int,
) = ospatarRoutesBody6(
    sessionId,
    tableCode,
    waveNumber,
    onBack,
    onDone,
    resolveItemId,
    tableId,
    assignmentVersion,
    changed,
    defaults,
)
