/*
 * Shows exactly one of four views from the current OperatorOrdersUiState. It checks loading first,
 * then error, then an empty visible list, and otherwise lists the orders. Retrying from the error
 * view calls viewModel.refresh. Rejecting a row only stores that order in the shared rejecting
 * state, so whatever reads that state decides what happens next. Every branch fills the enclosing
 * box.
 */
package ro.mirivio.staff.features.operator

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import ro.mirivio.staff.core.ui.components.PpbEmptyState
import ro.mirivio.staff.core.ui.components.PpbErrorState
import ro.mirivio.staff.core.ui.components.PpbLoadingState
import ro.mirivio.staff.core.ui.theme.PpbColors

// Content of the pull-to-refresh box: loading, error, empty or the list of orders.
@Composable
internal fun BoxScope.OperatorOrdersPullToRefreshContent(
    uiState: State<OperatorOrdersUiState>,
    viewModel: OperatorOrdersViewModel,
    rejecting: MutableState<OperatorOrderCardUiModel?>
) {
    // Loading takes priority, so a leftover error or list stays hidden while loading is true.
    if (uiState.value.loading) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            PpbLoadingState("Se încarcă comenzile…")
        }
    } else {
        if (uiState.value.error != null) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                // This is non-null because the enclosing branch has just checked it.
                val error = uiState.value.error!!
                PpbErrorState(error, viewModel::refresh)
            }
        } else {
            if (uiState.value.visible.isEmpty()) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    // A blank query shows the generic hint; otherwise the message quotes the
                    // query, so a search for 0712 names 0712 in the no-results text.
                    PpbEmptyState(
                        "Nicio comandă",
                        if (uiState.value.query.isBlank()) "Comenzile active apar aici, imediat ce sunt plasate." else "Nimic pentru „" + uiState.value.query + "”. Încearcă alt număr sau telefon."
                    )
                }
            } else {
                LazyColumn(Modifier.fillMaxSize().background(PpbColors.surface)) {
                    val source = uiState.value.visible
                    // Keying rows by publicId keeps each row's state with its order when the list
                    // changes; LazyColumn throws if two orders share a publicId.
                    items(
                        source,
                        key = { it.publicId }) { o ->
                        OperatorOrderRow(
                            order = o,
                            onReject = { rejecting.value = o }
                        )
                    }
                }
            }
        }
    }
}
