package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import ro.mirivio.staff.feature.waiter.domain.model.RejectionResolution

/**
 * Sheet for a line the kitchen rejected, and each action hides the sheet first. A missing reason
 * falls back to a default message. The suggestion label appears only when a suggested product id
 * exists.
 */
@Suppress("KotlinFunctionalToKotlinSamConversion")
internal class RejectedSheetContent(
    private val respinsa: MasaLine,
    private val viewModel: MasaViewModel,
    private val onOpenComanda: (String, String, Int, String?) -> Unit,
    private val uiState: State<MasaUiState>,
    private val rejectedState: MutableState<Boolean>,
) : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(
        scope: ColumnScope,
        composer: Composer,
        changed: Int,
    ) {
        RejectedSheet(
            lineName = respinsa.name,
            reason = respinsa.reason ?: "Bucătăria a respins preparatul.",
            suggestedName = if (respinsa.suggestedProductId != null) "ce propune bucătăria" else null,
            onContinueWithSuggestion = {
                rejectedState.value = false
                viewModel.resolveRejected(RejectionResolution.REPLACE_WITH_SUGGESTION)
            },
            onOpenComanda = {
                rejectedState.value = false
                val lineId = respinsa.id
                    ?.takeIf { it.isNotBlank() }
                val sessionId = viewModel.sessionIdOrNull()
                // Without a session there is nothing to open
                if (sessionId != null) {
                    // A blank or null line id is passed as null. The wave number is taken from the
                    // state at click time.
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
            composer = composer,
            changed = 0,
            changed1 = 0,
        )
    }
}
