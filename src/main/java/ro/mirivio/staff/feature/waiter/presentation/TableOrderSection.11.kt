package ro.mirivio.staff.feature.waiter.presentation

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import ro.mirivio.staff.core.ui.components.PpbEmptyState
import ro.mirivio.staff.core.ui.components.PpbErrorState
import ro.mirivio.staff.core.ui.components.PpbLoadingState
import ro.mirivio.staff.core.ui.theme.PpbColors
import ro.mirivio.staff.core.ui.theme.PpbDimensions
import ro.mirivio.staff.core.ui.theme.PpbTokens

@Composable
private fun CategoryChip(
    label: String,
    isSelected: Boolean,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // When selected, the border uses the same colour as the background, so only unselected chips
    // show an outline.
    val background = if (isSelected) PpbColors.action else PpbColors.surface
    val content = if (isSelected) PpbColors.onAction else PpbColors.ink
    Box(
        modifier = Modifier
            .clickable(enabled = enabled, role = Role.Tab, onClick = onClick)
            .semantics { selected = isSelected }
            // Opacitatea pentru starea dezactivată.
            .alpha(if (enabled) 1f else 0.55f)
            .sizeIn(minHeight = PpbDimensions.touchTarget)
            .background(background)
            .border(
                border = BorderStroke(
                    PpbDimensions.hairline,
                    if (isSelected) PpbColors.action else PpbColors.hairline,
                ),
            )
            .padding(horizontal = PpbDimensions.screenMargin, vertical = 0.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(text = label, color = content, style = PpbTokens.typography.chip)
    }
}

private fun LazyListScope.catalogItems(
    ui: TableOrderUiState,
    vm: TableOrderViewModel,
) {
    val products = ui.visibleProducts
    if (products.isEmpty()) {
        // The fixed key keeps the placeholder a single stable item, and returning here means no
        // product rows are emitted alongside it.
        item(key = "catalog-gol") { CatalogEmpty(ui, vm) }
        return
    }
    // Keys come from product ids, so two products sharing an id would make the list throw at
    // runtime.
    items(products, key = { it.id }) { product ->
        ProductRow(
            product = product,
            onClick = {
                val target = vm.openCustomization(product)
                if (!target.hidden && vm.canAddMore && vm.halfHalfSource(target) != null) {
                    // Half-and-half starts only for a visible target that can still be added to
                    // and has a half-half source.
                    vm.startHalfHalf(product)
                } else if (ModifierSheetLogic.shouldClose(
                        target.hidden,
                        canAddMore = vm.canAddMore,
                        modifiers = target.modifiers,
                    )
                ) {
                    // When neither branch applies, nothing is added here and the customization
                    // from openCustomization decides.
                    vm.addToCurrent(product)
                }
            },
        )
    }
}

@Composable
private fun CatalogEmpty(
    state: TableOrderUiState,
    model: TableOrderViewModel,
) {
    // Cele trei stări exclusive ale unui catalog gol: se încarcă, încărcarea a eșuat,
    // niciun produs pentru căutare.
    when {
        // Loading is checked first, so a failed catalog that is being reloaded shows the spinner,
        // not the error.
        state.loading -> PpbLoadingState("Se încarcă meniul…")
        state.catalogFailed ->
            PpbErrorState(
                message = "Meniul nu s-a putut încărca.",
                onRetry = model::reload,
            )
        else -> PpbEmptyState("Niciun produs pentru „${state.query}”.")
    }
}
