/*
 * Shows the courier's delivery screen in one of four states taken from the UI state: loading, an
 * error with retry, an empty notice, or a scrolling list of delivery cards. Each card row is built
 * by ItemsContent, which receives the view model and both callbacks.
 */
package ro.mirivio.staff.features.courier

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import ro.mirivio.staff.core.ui.components.PpbEmptyState
import ro.mirivio.staff.core.ui.components.PpbErrorState
import ro.mirivio.staff.core.ui.components.PpbLoadingState
import ro.mirivio.staff.core.ui.theme.PpbIcons
import ro.mirivio.staff.core.ui.theme.PpbSpacing

@Composable
internal fun CourierScreenContent(
    state: State<CourierUiState>,
    viewModel: CourierViewModel,
    predau: (String) -> Unit,
    onOpenDelivery: (String) -> Unit
) {
    // The branches are checked in order, so loading hides any stored error, and the empty state
    // shows only when nothing is loading and there is no error.
    when {
        state.value.loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            PpbLoadingState("Se încarcă livrările…")
        }
        state.value.error != null -> Box(
            Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // The !! holds because this branch is reached only when error is non-null, and retry
            // asks the view model to refresh.
            PpbErrorState(state.value.error!!, onRetry = { viewModel.refresh() })
        }
        state.value.cards.isEmpty() -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            PpbEmptyState(
                title = "Nicio livrare acum.",
                message = "Primești un semnal când apare una.",
                icon = PpbIcons.livrare
            )
        }
        else -> {
            // The list is read once so that count, key and row content all index the same
            // snapshot.
            val cards = state.value.cards
            LazyColumn(
                Modifier.fillMaxSize(),
                contentPadding = PaddingValues(PpbSpacing.lg),
                verticalArrangement = Arrangement.spacedBy(PpbSpacing.md)
            ) {
                items(
                    count = cards.size,
                    key = { i -> cards[i].publicId }
                ) { i ->
                    ItemsContent(cards, viewModel, predau, onOpenDelivery).invoke(this, i)
                }
            }
        }
    }
}
