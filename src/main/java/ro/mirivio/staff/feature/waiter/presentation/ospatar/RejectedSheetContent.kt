/*
 * Shows the sheet for a line the kitchen rejected and turns each of its three choices into an
 * action after hiding the sheet through rejectedState. Replacing with the suggestion and removing
 * the line both go to MasaViewModel.resolveRejected. Choosing another dish opens the order screen
 * for the current session.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import ro.mirivio.staff.feature.waiter.domain.model.RejectionResolution

internal class RejectedSheetContent(
    private val respinsa: MasaLine,
    private val viewModel: MasaViewModel,
    private val onOpenComanda: (String, String, Int, String?) -> Unit,
    private val uiState: State<MasaUiState>,
    private val rejectedState: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // The suggestion text appears only when the line has a suggestedProductId, and a null
        // reason falls back to a fixed message.
        RejectedSheet(
            lineName = respinsa.name,
            reason = respinsa.reason ?: "Bucătăria a respins preparatul.",
            suggestion = if (respinsa.suggestedProductId != null) "ce propune bucătăria" else null,
            onReplaceWithSuggestion = {
                rejectedState.value = false
                viewModel.resolveRejected(RejectionResolution.REPLACE_WITH_SUGGESTION)
            },
            onChooseOther = {
                rejectedState.value = false
                val lineId = respinsa.id
                    ?.takeIf { it.isNotBlank() }
                val sessionId = viewModel.sessionIdOrNull()
                // Without a session there is nothing to open
                if (sessionId != null) {
                    // Passes the session, the table code, the wave number that nextWaveNumber
                    // derives from the current state, and the rejected line's id, with a null or
                    // blank id sent as null.
                    onOpenComanda(
                        sessionId, uiState.value.tableCode,
                        nextWaveNumber(uiState.value),
                        lineId)
                }
            },
            onRemove = {
                rejectedState.value = false
                viewModel.resolveRejected(RejectionResolution.REMOVE)
            },
            note = respinsa.note,
        )
    }
}
