package ro.mirivio.staff.feature.waiter.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import ro.mirivio.staff.core.ui.StaffFormatters
import ro.mirivio.staff.core.ui.components.PpbConfiguratorSheet
import ro.mirivio.staff.core.ui.components.PpbEmptyState
import ro.mirivio.staff.core.ui.theme.PpbColors
import ro.mirivio.staff.core.ui.theme.PpbDimensions
import ro.mirivio.staff.core.ui.theme.PpbIcon
import ro.mirivio.staff.core.ui.theme.PpbIcons
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.PpbTokens

private const val TAP_ORB_MS = 2000L

private fun lei(value: Double): String = StaffFormatters.lei(value)

/** Comanda la masă: draft, valuri și catalog. */
@Composable
fun TableOrderSection(ui: TableOrderUiState, vm: TableOrderViewModel) {
    // content flat (LazyColumn) alături de catalogItems(ui, vm); starea în TableOrderUiState, logica în TableOrderViewModel.
    LazyColumn(Modifier.fillMaxSize()) {
        // The error item exists only while an error is set. Every item uses a fixed, distinct key,
        // since a repeated key in a LazyColumn throws.
        ui.error?.let { item(key = "eroare") { ErrorBanner(it, vm::dismissError) } }
        item(key = "draft") { DraftButton(ui, vm) }
        item(key = "valuri") { WaveTimeline(ui, vm) }
        // The sticky header keeps the catalog controls pinned while the product list scrolls under
        // them.
        stickyHeader(key = "catalog-controale") { CatalogControls(ui, vm) }
        catalogItems(ui, vm)
    }

    ui.configuring?.let { product ->
        val state = rememberSaveable(product.id) { mutableStateOf("") }
        PpbConfiguratorSheet(
            product = product,
            onDismiss = vm::dismissConfigurator,
            onBusy = ui.busy,
            onAdd = { varianteId, addonIds, qty ->
                vm.add(product, varianteId, addonIds, qty, state.value)
            },
            enableAddons = true,
            enableQty = true,
            instructionsValue = state.value,
            onInstructionsChange = { write -> state.value = write },
        )
    }
}

/** Banner eroare non-blocking cu dismiss. */
@Composable
private fun ErrorBanner(text: String, onDismiss: () -> Unit) {
    Column(
        Modifier.fillMaxWidth()
    ) {
        Box(Modifier.fillMaxWidth().height(PpbDimensions.hairline).background(PpbColors.hairline))
        Row(
            Modifier.fillMaxWidth().background(PpbColors.surface).padding(horizontal = PpbDimensions.screenMargin, vertical = PpbSpacing.sm),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            PpbIcon(PpbIcons.eroare, null, tint = PpbColors.action, size = PpbDimensions.iconSmall)
            Spacer(Modifier.width(PpbSpacing.sm))
            Text(text, Modifier.weight(1f), PpbColors.action, style = PpbTokens.typography.bodyM)
            TextAction("Închide", onDismiss)
        }
        Box(Modifier.fillMaxWidth().height(PpbDimensions.hairline).background(PpbColors.hairline))
    }
}

@Composable
private fun TextAction(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, isPrimary: Boolean = false) {
    Text(
        text = text,
        color = if (isPrimary) PpbColors.action else PpbColors.kinetic,
        style = PpbTokens.typography.label,
        modifier = modifier
            .clickable(onClick = onClick)
            .padding(horizontal = PpbSpacing.lg, vertical = PpbSpacing.sm)
            .semantics { role = Role.Button; contentDescription = text },
    )
}


private fun LazyListScope.catalogItems(ui: TableOrderUiState, vm: TableOrderViewModel) {
    // The "no results" state shows only when the catalog has products but the filter excludes them
    // all. An empty catalog still falls through to the gallery, and the return keeps the gallery
    // out when the filter is empty.
    if (ui.filtered.isEmpty() && ui.catalog.isNotEmpty()) {
        item(key = "fara-rezultate") {
            PpbEmptyState(
                title = "Niciun produs potrivit",
                message = "Schimbă categoria sau drumul de căutare.",
                icon = PpbIcons.lupa,
                modifier = Modifier.fillParentMaxHeight().fillMaxWidth(),
            )
        }
        return
    }
    item(key = "galerie-produse") {
        ProductGallery(ui, vm)
    }
}
