package ro.mirivio.staff.feature.waiter.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import ro.mirivio.staff.core.ui.theme.PpbColors
import ro.mirivio.staff.core.ui.theme.PpbSpacing

@Composable
internal fun CatalogControls(state: TableOrderUiState, model: TableOrderViewModel) {
    Column(
        Modifier
            .fillMaxWidth()
            .background(PpbColors.canvas),
    ) {
        // rememberSaveable keeps the search field open across configuration changes and state
        // restoration, not just across recompositions.
        var searchVisible by rememberSaveable { mutableStateOf(false) }

        if (searchVisible) {
            // Closing the field also clears the query, so the catalog is never left filtered by
            // text the user can no longer see.
            CatalogSearchField(
                query = state.query,
                onQueryChange = model::search,
                onClose = {
                    searchVisible = false
                    model.search("")
                },
                modifier = Modifier.fillMaxWidth(),
            )
            Spacer(Modifier.height(PpbSpacing.sm))
        }

        // While search is open no chip is marked active, because the list then shows search
        // results rather than the selected category.
        val searchHidden = !searchVisible
        CategoryChipsRow(
            state = state,
            searchHidden = searchHidden,
            onCategorySelected = model::selectCategory,
            onSearchOpen = { searchVisible = true },
        )

        CatalogTakeawayToggle(
            takeaway = state.defaultTakeaway,
            onChange = model::setDefaultTakeaway,
        )
        Spacer(Modifier.height(PpbSpacing.md))
    }
}

@Composable
private fun CategoryChipsRow(
    state: TableOrderUiState,
    searchHidden: Boolean,
    onCategorySelected: (String) -> Unit,
    onSearchOpen: () -> Unit,
) {
    Column(Modifier.fillMaxWidth()) {
        // Edges above and below frame the chip strip against the canvas.
        CatalogEdge()
        Row(
            Modifier
                .fillMaxWidth()
                .background(PpbColors.surface)
                .padding(vertical = PpbSpacing.xxs),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the chips only the width left after the search action, so the
            // action is never scrolled off screen.
            LazyRow(
                modifier = Modifier.weight(1f),
                contentPadding = PaddingValues(horizontal = PpbSpacing.sm),
                horizontalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
            ) {
                // The "Tot" chip is always first and selects category_all. Its trailing spacer
                // adds to spacedBy, so the gap after it is twice PpbSpacing.sm.
                item {
                    CategoryChip(
                        label = "Tot",
                        active = searchHidden && state.categoryId == TableOrderOrderingCatalog.category_all,
                        icon = {
                            PizzaGlyph(
                                Modifier.size(30.dp, 20.dp),
                                active = searchHidden && state.categoryId == TableOrderOrderingCatalog.category_all,
                            )
                        },
                        onClick = { onCategorySelected(TableOrderOrderingCatalog.category_all) },
                    )
                    Spacer(Modifier.width(PpbSpacing.sm))
                }
                items(state.categories.size) { index ->
                    val category = state.categories[index]
                    CategoryChip(
                        label = category.name,
                        active = searchHidden && state.categoryId == category.id,
                        icon = {
                            Box(
                                Modifier
                                    .size(13.dp)
                                    .background(parseColor(category.color) ?: PpbColors.brand, CircleShape),
                            )
                        },
                        onClick = { onCategorySelected(category.id) },
                    )
                }
            }
            Spacer(Modifier.width(PpbSpacing.sm))
            CatalogSearchAction(
                searchHidden = searchHidden,
                onClick = onSearchOpen,
            )
            Spacer(Modifier.width(PpbSpacing.sm))
        }
        CatalogEdge()
    }
}

@Composable
private fun CategoryChip(
    label: String,
    active: Boolean,
    icon: @Composable () -> Unit,
    onClick: () -> Unit,
) {
    // The ripple is disabled (indication = null), so the active state is shown only by background,
    // border and text color. Role.Button is set explicitly for accessibility services.
    Row(
        Modifier
            .semantics { role = Role.Button }
            .clip(RoundedCornerShape(10.dp))
            .background(if (active) PpbColors.brandSoft else PpbColors.surface)
            .border(
                1.dp,
                if (active) PpbColors.brand else PpbColors.hairline,
                RoundedCornerShape(10.dp),
            )
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onClick)
            .padding(horizontal = PpbSpacing.xs, vertical = PpbSpacing.xxs),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        icon()
        Spacer(Modifier.width(PpbSpacing.xs))
        PpbText(label, PpbTypeStyle.Body.copy(color = if (active) PpbColors.ink else PpbColors.inkMuted).withTag(PpbTextTag.CategoryLabel))
    }
}
