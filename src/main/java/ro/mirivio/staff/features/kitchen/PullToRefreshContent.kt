/*
 * Chooses the kitchen screen body from the current UI state: a centred loading, error or empty
 * placeholder, or a grid of order cards. The checks run in a fixed order, so loading hides an
 * error and an error hides the cards. Every card gets the same estimating and rejecting state
 * holders.
 */
package ro.mirivio.staff.features.kitchen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import ro.mirivio.staff.core.ui.components.PpbEmptyState
import ro.mirivio.staff.core.ui.components.PpbErrorState
import ro.mirivio.staff.core.ui.components.PpbLoadingState
import ro.mirivio.staff.core.ui.theme.PpbDensity
import ro.mirivio.staff.core.ui.theme.PpbIcons
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.LocalPpbDensity

// ---------------------------------------------------------------------------
// Pull-to-refresh content
// ---------------------------------------------------------------------------

@Composable
internal fun PullToRefreshContent(
    mode: ProductionMode,
    visibleCards: List<KitchenCardUi>,
    viewModel: KitchenViewModel,
    uiState: State<KitchenUiState>,
    estimating: MutableState<KitchenCardUi?>,
    rejecting: MutableState<KitchenCardUi?>,
) {
    // Reading uiState.value here subscribes this composable to state changes, and the first true
    // branch wins.
    when {
        uiState.value.loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            PpbLoadingState("Se încarcă comenzile…")
        }
        // The non-null assertion relies on the check in this condition, and retry calls
        // viewModel.refresh.
        uiState.value.error != null -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            PpbErrorState(uiState.value.error!!, onRetry = { viewModel.refresh() })
        }
        // An empty card list in the state is checked before filtering, so this message shows in
        // any mode.
        uiState.value.cards.isEmpty() -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            PpbEmptyState("Nicio comandă pe masă.", "Primești un semnal când apare una.", PpbIcons.nota)
        }
        // Only BAR mode gets a filter message for an empty filtered list; in other modes an empty
        // visibleCards falls through to an empty grid.
        mode == ProductionMode.BAR && visibleCards.isEmpty() -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            PpbEmptyState("Nimic aici.", "Schimbă filtrul ca să vezi restul comenzilor.", PpbIcons.filtru)
        }
        else -> {
            // Two columns need both Comfortable density and landscape; Comfortable in portrait
            // gives one.
            val columns = if (LocalPpbDensity.current == PpbDensity.Comfortable &&
                LocalConfiguration.current.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE) 2 else 1
            LazyVerticalGrid(
                columns = GridCells.Fixed(columns),
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(PpbSpacing.lg),
                verticalArrangement = Arrangement.spacedBy(PpbSpacing.lg),
                horizontalArrangement = Arrangement.spacedBy(PpbSpacing.lg),
            ) {
                // Items are keyed by publicId, so each publicId must be unique in visibleCards, or
                // the grid throws.
                items(visibleCards, key = { it.publicId }) { card ->
                    KitchenCardItem(card, viewModel, mode, estimating, rejecting)
                }
            }
        }
    }
}
