/*
 * Renders a waiter's table order screen in Jetpack Compose as one LazyColumn: an optional error
 * banner, the current draft with its note field and send button, a timeline of waves already sent,
 * a sticky catalog header and the product list, with a configurator sheet on top whenever
 * ui.configuring holds a product. Every composable reads a TableOrderUiState snapshot and reports
 * user actions to TableOrderViewModel methods such as setQuantity, send, cancelWave, search and
 * selectCategory. The screen's content changes only when a new ui value arrives. State that only
 * the screen needs is kept locally with remember or rememberSaveable: search visibility, the
 * selected wave, a pending cancel, the confirm dialog and the configurator note. Draft lines use
 * custom Layout measure policies that depend on a fixed order of children.
 */
package ro.mirivio.staff.feature.waiter.presentation

import android.os.SystemClock
import androidx.compose.foundation.BorderStroke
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
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.ranges.coerceAtLeast
import ro.mirivio.staff.core.network.IncludedComponentDto
import ro.mirivio.staff.core.network.ProductDto
import ro.mirivio.staff.core.ui.StaffFormatters
import ro.mirivio.staff.core.ui.components.PpbConfiguratorSheet
import ro.mirivio.staff.core.ui.components.PpbDialog
import ro.mirivio.staff.core.ui.components.PpbEmptyState
import ro.mirivio.staff.core.ui.components.PpbErrorState
import ro.mirivio.staff.core.ui.components.PpbLineNote
import ro.mirivio.staff.core.ui.components.PpbLoadingState
import ro.mirivio.staff.core.ui.components.PpbQuantityStepper
import ro.mirivio.staff.core.ui.components.PpbStatusBadge
import ro.mirivio.staff.core.ui.components.PpbStepperSize
import ro.mirivio.staff.core.ui.components.ppbOrderStatus
import ro.mirivio.staff.core.ui.theme.PpbColors
import ro.mirivio.staff.core.ui.theme.PpbDimensions
import ro.mirivio.staff.core.ui.theme.PpbIcon
import ro.mirivio.staff.core.ui.theme.PpbIcons
import ro.mirivio.staff.core.ui.theme.PpbPrimaryButton
import ro.mirivio.staff.core.ui.theme.PpbSecondaryButton
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.PpbTokens
import ro.mirivio.staff.feature.waiter.domain.model.TableDraftLine
import ro.mirivio.staff.feature.waiter.domain.model.TableWave

private const val TAP_ORB_MS = 2000L

/**
 * Formats every amount on this screen through StaffFormatters.lei, so line totals, wave totals,
 * catalog prices and the send label share one format.
 */
private fun lei(value: Double): String = StaffFormatters.lei(value)

/** Comanda la masă: draft, valuri și catalog. */
@Composable
fun TableOrderSection(ui: TableOrderUiState, vm: TableOrderViewModel) {
    // content flat (LazyColumn) alături de catalogItems(ui, vm); starea în TableOrderUiState, logica în TableOrderViewModel.
    LazyColumn(Modifier.fillMaxSize()) {
        // The banner is composed only while ui.error is non-null, and its close action calls
        // vm.dismissError. Fixed keys let the LazyColumn keep each item's identity and scroll
        // position when the banner appears or disappears above the draft.
        ui.error?.let { item(key = "eroare") { ErrorBanner(it, vm::dismissError) } }
        item(key = "draft") { DraftBlock(ui, vm) }
        // Waves can be cancelled only while ui.busy is false, so no cancel can be started while
        // the screen is marked busy.
        item(key = "valuri") { WavesBlock(ui.waves, !ui.busy, vm::cancelWave) }
        // Pinned as a sticky header, so search, category chips and the takeaway toggle stay at the
        // top while product rows scroll beneath them. The catalog items are added after it so they
        // are the content it sticks over.
        stickyHeader(key = "catalog-controale") { CatalogControls(ui, vm) }
        catalogItems(ui, vm)
    }

    // The configurator sheet exists only while ui.configuring holds a product. Closing it goes
    // through vm.dismissConfigurator.
    ui.configuring?.let { product ->
        val state = rememberSaveable(product.id) { mutableStateOf("") }
        // onAdd passes the variant, add-ons and quantity chosen in the sheet, together with the
        // note. state.value is read when the add happens, so the latest typed text is sent.
        PpbConfiguratorSheet(
            product = product,
            onDismiss = vm::dismissConfigurator,
            isBusy = ui.busy,
            onAdd = { varianteId, addonIds, qty ->
                vm.add(product, varianteId, addonIds, qty, state.value)
            },
            noteEnabled = true,
            note = state.value,
            onNoteChange = { write -> state.value = write },
        )
    }
}

/** Banner eroare non-blocking cu dismiss. */
@Composable
private fun ErrorBanner(text: String, onDismiss: () -> Unit) {
    // Hairlines above and below set the banner apart from the items next to it. The message takes
    // all the width left after the icon through weight(1f), which pushes the close action to the
    // right edge.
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
    // Primary actions use the action color and others use ink. Padding comes after clickable, so
    // the padded area is part of the tap target. The semantics give screen readers a button role
    // named by the visible text.
    Text(
        text = text,
        color = if (isPrimary) PpbColors.action else PpbColors.ink,
        style = PpbTokens.typography.label,
        modifier = modifier
            .clickable(onClick = onClick)
            .padding(horizontal = PpbSpacing.lg, vertical = PpbSpacing.sm)
            .semantics { role = Role.Button; contentDescription = text },
    )
}


/**
 * Adds the catalog part of the list and tells two empty cases apart. If products are loaded but
 * all are filtered out, it adds a no-results item as tall as the list's viewport. If the catalog
 * itself is empty, it falls through to ProductGallery, which shows loading, failure or empty.
 */
private fun LazyListScope.catalogItems(ui: TableOrderUiState, vm: TableOrderViewModel) {
    if (ui.visibleProducts.isEmpty() && ui.products.isNotEmpty()) {
        item(key = "fara-rezultate") {
            PpbEmptyState(
                title = "Niciun produs potrivit",
                message = "Schimbă categoria sau drumul de căutare.",
                icon = PpbIcons.cautare,
                modifier = Modifier.fillParentMaxHeight().fillMaxWidth(),
            )
        }
        // Returning here keeps the gallery item from being added below the no-results state.
        return
    }
    // All product rows sit inside this one lazy item, so they are composed together instead of one
    // lazy item per product.
    item(key = "galerie-produse") {
        ProductGallery(ui, vm)
    }
}

/** Produsele vizibile, câte un rând; un catalog gol își arată starea (se încarcă, eșuat, gol). */
@Composable
private fun ProductGallery(ui: TableOrderUiState, vm: TableOrderViewModel) {
    // Returning the composable call compiles because both return Unit. It stops before the product
    // column is emitted.
    if (ui.visibleProducts.isEmpty()) return CatalogEmpty(ui, vm)
    Column(Modifier.fillMaxWidth()) {
        // Each row's click handler comes from ProductTapAction, built from the view model and that
        // product.
        ui.visibleProducts.forEach { product -> ProductRow(product, ProductTapAction(vm, product)) }
    }
}

@Composable
private fun DraftBlock(state: TableOrderUiState, model: TableOrderViewModel) {
    // Nothing is drawn when there is no draft or it has no lines, so the send button, note field
    // and confirm dialog disappear along with it.
    val draft = state.draft ?: return
    if (draft.isEmpty) return

    draft.lines.forEachIndexed { index, line ->
        val product = state.products.firstOrNull { it.id.toString() == line.productId }
        val included = product?.included ?: emptyList()
        // Callbacks are remembered per line so they stay stable across recompositions.
        val onDecrement = remember(model, line) {
            { model.setQuantity(line.lineKey, line.quantity - 1) }
        }
        // Callbacks are keyed on the whole line, so a quantity change rebuilds them with the new
        // value. At quantity 3, decrement asks for 2; once the state shows 2, the next tap asks
        // for 1 rather than 2 again.
        val onIncrement = remember(model, line) {
            { model.setQuantity(line.lineKey, line.quantity + 1) }
        }
        val onRemove = remember(model, line) { { model.remove(line.lineKey) } }
        // toggleTakeaway receives the whole line rather than only its lineKey.
        val onToggleTakeaway = remember(model, line) { { model.toggleTakeaway(line) } }
        // state.busy is passed as DraftLineRow's dineIn argument, and the takeaway toggle there is
        // enabled only when that value is false.
        DraftLineRow(
            line,
            included,
            onDecrement,
            onIncrement,
            onRemove,
            onToggleTakeaway,
            state.busy,
        )
        // The gap goes only between lines, not after the last one.
        if (index < draft.lines.lastIndex) Spacer(Modifier.height(PpbSpacing.xs))
    }

    Spacer(Modifier.height(PpbSpacing.md))
    // Available lines are sent now; unavailable ones stay in the draft. The label covers:
    //   - nothing sendable      -> says so instead of showing a disabled "(0)" button
    //   - a partial send        -> "K din N" plus the amount leaving
    //   - everything available  -> the plain total-confirm label
    val total = state.sendableCount + state.unavailableCount
    val priceText = lei(state.sendableTotal)
    // Worked example: 2 sendable lines and 1 unavailable give a total of 3 and the label "Trimite
    // 2 din 3 (price)", where the price is sendableTotal only. With 0 sendable, the no-lines text
    // wins whatever unavailableCount is, because that branch is checked first.
    val label = when {
        state.sendableCount == 0 -> "Nicio linie disponibilă"
        state.unavailableCount > 0 -> "Trimite ${state.sendableCount} din $total ($priceText)"
        else -> "Trimite comanda (${state.sendableCount} · $priceText)"
    }

    val note = state.waveNote
    // The method reference is remembered per model, so WaveNoteField gets the same callback object
    // on each recomposition.
    val setNote = remember(model) { model::setWaveNote }
    // The field shows state.waveNote rather than a local copy. Typed text therefore appears only
    // through the state that follows setWaveNote, and the field is read-only while busy.
    WaveNoteField(
        note,
        !state.busy,
        setNote,
    )
    Spacer(Modifier.height(PpbSpacing.sm))

    // Time the block was first composed; a tap within two seconds of it asks for confirmation
    // before sending.
    val pressedAt = remember { SystemClock.elapsedRealtime() }
    // This is plain remember, so an open confirm dialog is not restored after the activity is
    // recreated.
    val confirmOpen = remember { mutableStateOf(false) }
    val anySendable = state.sendableCount > 0
    // pressedAt holds the time from the comment above, so with the block composed at 10,000 ms, a
    // tap at 11,200 ms gives 1,200 < 2,000 and opens the dialog. Because of the early returns
    // above, pressedAt is forgotten when the draft empties and taken again when lines come back.
    PpbPrimaryButton(
        text = label,
        onClick = {
            if (SystemClock.elapsedRealtime() - pressedAt < 2_000L) {
                confirmOpen.value = true
            } else {
                model.send()
            }
        },
        modifier = Modifier
            .navigationBarsPadding()
            // Tells screen readers why the button is disabled when there is nothing to send.
            .semantics(mergeDescendants = false) {
                stateDescription = if (anySendable) "activ" else "Nicio linie disponibilă"
            },
        enabled = anySendable && !state.busy,
    )
    // Confirm closes the dialog before calling send; dismiss only closes it.
    if (confirmOpen.value) {
        // Both lambdas write confirmOpen, which stays the same object for the block's lifetime.
        // That is why dismiss needs no key and confirm is keyed only on the model.
        val dismiss = remember { { confirmOpen.value = false } }
        val confirm = remember(model) { { confirmOpen.value = false; model.send() } }
        // The dialog's content slot is empty, so only its title and buttons show.
        PpbDialog(
            title = "Trimiți comanda acum?",
            confirmLabel = "Trimite",
            onConfirm = confirm,
            onDismiss = dismiss,
        ) { }
    }
    // Explains that unavailable lines stay in the draft while the rest is sent.
    if (state.unavailableCount > 0) {
        // The wording is chosen by unavailableCount: 1 gives the one-line sentence, and 3 gives "3
        // linii sunt indisponibile…".
        Spacer(Modifier.height(PpbSpacing.sm))
        Text(
            text = if (state.unavailableCount == 1) {
                "O linie e indisponibilă și rămâne în draft — restul pleacă acum."
            } else {
                "${state.unavailableCount} linii sunt indisponibile și rămân în draft — restul pleacă acum."
            },
            color = PpbColors.muted,
            style = PpbTokens.typography.bodyM,
        )
    }
}

// Input row for a note that applies to the whole wave: an icon, a placeholder shown
// while the value is empty, and an editable text field that reports changes through onValueChange.
@Composable
private fun WaveNoteField(value: String, enabled: Boolean, onValueChange: (String) -> Unit) {
    // The row has an action-colored border and at least a touch-target height, so even a one-line
    // note field is a full-size tap area.
    Row(
        modifier = Modifier.fillMaxWidth().background(PpbColors.surface)
            .border(BorderStroke(PpbDimensions.hairline, PpbColors.action))
            .sizeIn(minHeight = PpbDimensions.touchTarget).padding(horizontal = PpbSpacing.sm),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        PpbIcon(PpbIcons.notita, tint = PpbColors.action, contentDescription = null, size = PpbDimensions.iconSmall)
        Spacer(Modifier.width(PpbSpacing.sm))
        Box(Modifier.weight(1f)) {
            // The placeholder shares the Box with the text field, so it is drawn in the same spot
            // underneath and disappears once value is non-empty.
            if (value.isEmpty()) {
                Text("Observa\u021bie pentru tot valul", color = PpbColors.muted, style = PpbTokens.typography.bodyM, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
            // Without singleLine the note can wrap and make the row taller. The content
            // description repeats the placeholder text, so screen readers still name the field
            // once it holds text.
            BasicTextField(
                value = value,
                onValueChange = onValueChange,
                enabled = enabled,
                textStyle = PpbTokens.typography.bodyM.copy(color = PpbColors.action),
                cursorBrush = SolidColor(PpbColors.action),
                modifier = Modifier.fillMaxWidth().semantics { contentDescription = "Observa\u021bie pentru tot valul" },
            )
        }
    }
}

/**
 * Draft line: first child top left, second child top right, the rest stacked under the first,
 * kept narrow while they sit beside the second child.
 */
fun MeasureScope.placeDraftLine(
    measurables: List<Measurable>,
    constraints: Constraints,
    gap: Int,
    ): MeasureResult {
    // The gap is subtracted before splitting, then 40% goes to the right child and the rest to the
    // left, both floored at 0. With maxWidth 400 and gap 20, content is 380, right is 152 and left
    // is 228.
    val containerWidth = constraints.maxWidth
    val contentWidth = containerWidth - gap
    val rightWidth = (contentWidth * 0.40f).toInt().coerceAtLeast(0)
    val leftWidth = (contentWidth - rightWidth).coerceAtLeast(0)
    // Minimums are dropped so children may be smaller than the incoming minimum, and each child
    // then gets its own maxWidth.
    val looseConstraints = constraints.copy(minWidth = 0, minHeight = 0)
    // At least two children are required, because index 0 and index 1 are read unconditionally.
    val leftPlaceable = measurables[0].measure(looseConstraints.copy(maxWidth = leftWidth))
    val rightPlaceable = measurables[1].measure(looseConstraints.copy(maxWidth = rightWidth))

    var y = leftPlaceable.height
    val bodyPlaced = mutableListOf<Pair<Placeable, Int>>()
    // Later children stack down from the bottom of the left child. A child that starts above the
    // right child's bottom gets only leftWidth, so it cannot run under the right child. A child
    // starting at or below that bottom gets the full width. Example: left 40 px tall and right 100
    // px tall, so a child at y 40 gets 228 and one at y 110 gets 400.
    measurables.drop(2).forEach { measurable ->
        val widthForPart = if (y < rightPlaceable.height) leftWidth else containerWidth
        val placeable = measurable.measure(looseConstraints.copy(maxWidth = widthForPart))
        bodyPlaced += placeable to y
        y += placeable.height
    }

    // The layout height is the taller of the right child and the stacked left side. The incoming
    // height constraints are not applied to it.
    val layoutHeight = maxOf(rightPlaceable.height, y)
    return layout(containerWidth, layoutHeight) {
        leftPlaceable.place(0, 0)
        // The right child is placed flush with the right edge of the full width, so the gap ends
        // up between it and the left area. With the numbers above, the right child starts at 248,
        // which is 20 past the left child's maximum of 228.
        rightPlaceable.place(containerWidth - rightPlaceable.width, 0)
        bodyPlaced.forEach { (placeable, yOffset) -> placeable.place(0, yOffset) }
    }
}

/**
 * Shows the takeaway mark under a draft line. When canEdit is true it is a checkbox-style toggle,
 * enabled only by toggleEnabled. Otherwise it only states that the line goes as takeaway.
 */
@Composable
private fun DraftTakeawayRow(
    takeaway: Boolean,
    canEdit: Boolean,
    toggleEnabled: Boolean,
    itemName: String,
    onToggle: () -> Unit,
) {
    // Nothing to show when the line is not takeaway and cannot be toggled.
    if (!canEdit && !takeaway) return
    val action = PpbColors.action
    Row(
        modifier = Modifier
            .then(
                if (canEdit) {
                    // The clickable is attached only for editable lines, so read-only marks cannot
                    // be tapped. Only editable rows are given the touch-target minimum height.
                    Modifier.clickable(
                        enabled = toggleEnabled,
                        role = Role.Checkbox,
                        onClick = onToggle,
                    )
                } else {
                    Modifier
                },
            )
            .sizeIn(
                minHeight = if (canEdit) PpbDimensions.touchTarget else 0.dp,
            )
            .semantics(mergeDescendants = false) {
                // stateDescription reports the current mode, while contentDescription tells
                // whether the row is an action or only a statement.
                stateDescription = if (takeaway) "La pachet" else "La masă"
                contentDescription = if (canEdit) {
                    "Trimite „$itemName” la pachet"
                } else {
                    "„$itemName” pleacă la pachet"
                }
            },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        PpbIcon(icon = PpbIcons.pachet, contentDescription = null, tint = action, size = PpbDimensions.iconSmall)
        Spacer(Modifier.width(PpbSpacing.xs))
        // When not yet takeaway, the text is a question inviting a tap. Once takeaway, it becomes
        // a bold statement.
        Text(
            text = if (takeaway) "La pachet" else "La pachet?",
            color = action,
            style = if (takeaway) {
                PpbTokens.typography.lineNote.copy(
                    fontWeight = FontWeight.Bold,
                    textDecoration = TextDecoration.Underline,
                )
            } else {
                PpbTokens.typography.lineNote.copy(
                    textDecoration = TextDecoration.Underline,
                )
            },
        )
    }
}

/** Trash target that removes the line from the order. */
@Composable
private fun DraftRemoveAction(itemName: String, onRemove: () -> Unit) {
    // The clickable area is enlarged to the touch-target minimum around the small icon. The item
    // name in the description tells screen reader users which line will be removed.
    Box(
        modifier = Modifier
            .clickable(role = Role.Button, onClick = onRemove)
            .sizeIn(
                minWidth = PpbDimensions.touchTarget,
                minHeight = PpbDimensions.touchTarget,
            )
            .semantics(mergeDescendants = false) {
                contentDescription = "Scoate $itemName din comandă"
            },
        contentAlignment = Alignment.Center,
    ) {
        PpbIcon(icon = PpbIcons.gunoi, contentDescription = null, tint = PpbColors.action, size = PpbDimensions.iconSmall)
    }
}

@Composable
private fun DraftQuantityStepper(quantity: Int, onDec: () -> Unit, onInc: () -> Unit) {
    // Quantity stays within 1..99 because the buttons are disabled at the ends. At 1, decrement is
    // off and the trash action is the way to take the line out. At 99, increment is off.
    PpbQuantityStepper(
        value = quantity,
        onDecrement = onDec,
        onIncrement = onInc,
        decrementDescription = "Scade cantitatea",
        incrementDescription = "Crește cantitatea",
        size = PpbStepperSize.Dense,
        canDecrement = quantity > 1,
        canIncrement = quantity < 99,
    )
}

/**
 * Shows sent waves as a timeline of dots with at most one selected wave expanded below. Every
 * cancel goes through CancelWaveDialog before onCancelWave is called.
 */
@Composable
internal fun WavesBlock(
    waves: List<TableWave>,
    canCancelWave: Boolean,
    onCancelWave: (waveId: String) -> Unit,
) {
    // With no waves, nothing is composed, not even a pending dialog.
    if (waves.isEmpty()) return
    // pendingCancel uses plain remember, so a cancel waiting for confirmation is dropped if the
    // activity is recreated. The selected wave id survives because it uses rememberSaveable.
    var pendingCancel by remember { mutableStateOf<TableWave?>(null) }
    // Confirm clears pendingCancel first and then cancels the captured wave's id, so the dialog
    // closes whatever the cancel leads to.
    pendingCancel?.let { wave ->
        CancelWaveDialog(
            wave = wave,
            onDismiss = { pendingCancel = null },
            onConfirm = {
                pendingCancel = null
                onCancelWave(wave.id)
            },
        )
    }
    // The chosen wave is kept as its id in saveable state.

    // A horizontal timeline. Each wave is a dot on the order rail; tap one to reveal
    // its details beneath, tap it again to hide them.
    var selectedWaveId by rememberSaveable { mutableStateOf<String?>(null) }
    // Tapping the selected dot clears the selection, and tapping another dot switches to it. With
    // "a" selected, tapping "a" gives null and tapping "b" gives "b".
    WaveTimeline(waves, selectedWaveId) { id -> selectedWaveId = if (selectedWaveId == id) null else id }
    // If the saved id matches no wave in the current list, no details are shown, but the id stays
    // saved until the next tap.
    waves.firstOrNull { it.id == selectedWaveId }?.let { selected ->
        androidx.compose.foundation.layout.Spacer(Modifier.height(PpbSpacing.md))
        // canCancelWave is inverted into WaveDetails' disabled flag. The cancel button only sets
        // pendingCancel, which opens the dialog instead of cancelling at once.
        WaveDetails(selected, !canCancelWave) { pendingCancel = selected }
    }
}

// Horizontal wave timeline: a rail of numbered dots in list order; tap a dot to reveal that
// wave's details.
@Composable
private fun WaveTimeline(waves: List<TableWave>, selected: String?, onSelect: (String) -> Unit) {
    // The leading icon names the row for screen readers, and the dots follow in list order.
    Row(
        Modifier
            .fillMaxWidth()
            .padding(vertical = PpbSpacing.xs),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        PpbIcon(
            PpbIcons.trimis,
            "Valuri trimise",
            tint = PpbColors.muted,
            size = PpbDimensions.iconSmall,
        )
        androidx.compose.foundation.layout.Spacer(Modifier.width(PpbSpacing.sm))
        waves.forEachIndexed { i, wave ->
            // The rail connecting this dot to the previous one.
            if (i > 0) {
                Box(
                    Modifier
                        .width(PpbSpacing.md)
                        .height(PpbDimensions.hairline)
                        .background(PpbColors.hairline),
                )
            }
            // A wave without a waveNumber falls back to its 1-based list position, so the third
            // wave with a null number is labelled 3.
            val num = wave.waveNumber ?: (i + 1)
            // Only the last wave in the list is marked fresh and drawn filled.
            WaveDot(
                wave = wave,
                index = num,
                isFresh = i == waves.lastIndex,
                isSelected = wave.id == selected,
                onClick = { onSelect(wave.id) },
            )
        }
    }
}

// Small round, clickable badge showing a table wave's number in its status color.
@Composable
private fun WaveDot(
    wave: TableWave,
    index: Int,
    isFresh: Boolean,
    isSelected: Boolean,
    onClick: () -> Unit,
) {
    // The status color drives the fill, border and number, and the same status helper supplies the
    // spoken label.
    val color = ppbOrderStatus(wave.status, true).color
    // The outer box gives the 28 dp dot a full touch-target click area and carries its semantics,
    // including the selected flag.
    Box(
        modifier = Modifier
            .clickable(role = Role.Button, onClick = onClick)
            .sizeIn(minWidth = PpbDimensions.touchTarget, minHeight = PpbDimensions.touchTarget)
            .semantics {
                selected = isSelected
                contentDescription = "Valul $index, ${ppbOrderStatus(wave.status, true).label}"
            },
        contentAlignment = Alignment.Center,
    ) {
        // A fresh dot is filled with the status color and shows its number in onAction. Other dots
        // use the surface color with a status-colored number. Selection only thickens the border.
        Box(
            modifier = Modifier
                .size(28.dp)
                .background(if (isFresh) color else PpbColors.surface, CircleShape)
                .border(
                    BorderStroke(
                        if (isSelected) PpbDimensions.highlightBorder else PpbDimensions.hairline,
                        color,
                    ),
                    CircleShape,
                ),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = index.toString(),
                color = if (isFresh) PpbColors.onAction else color,
                style = PpbTokens.typography.numeric,
            )
        }
    }
}

/**
 * Expanded card for one wave. It shows the order number and status badge, then each line with its
 * modifiers, note and takeaway flag, then the wave total, an optional cancel button and who
 * cancelled it.
 */
@Composable
private fun WaveDetails(
    wave: TableWave,
    disabled: Boolean,
    onCancel: () -> Unit,
) {
    val status = ppbOrderStatus(wave.status, true)
    // The alpha applies to the whole card, including the cancel button.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            // Waves that can no longer be cancelled are dimmed.
            .alpha(if (wave.cancellable) 1f else 0.55f)
            .background(PpbColors.surface)
            .border(BorderStroke(PpbDimensions.hairline, PpbColors.hairline))
            .padding(PpbSpacing.md),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = wave.orderNumber,
                color = PpbColors.muted,
                style = PpbTokens.typography.numeric,
                modifier = Modifier.weight(1f),
            )
            PpbStatusBadge(status)
        }
        Spacer(Modifier.height(PpbSpacing.sm))

        // Each line shows quantity × name with its total on the right. weight(1f) on the left
        // column lets long names and modifiers wrap without pushing the amount off screen.
        wave.lines.forEach { line ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = PpbSpacing.xs),
                verticalAlignment = Alignment.Top,
            ) {
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = "${line.quantity} × ${line.name}",
                        color = PpbColors.ink,
                        style = PpbTokens.typography.bodyM,
                    )
                    line.modifiers.forEach { mod ->
                        Text(
                            text = mod,
                            color = PpbColors.muted,
                            style = PpbTokens.typography.bodyM,
                        )
                    }
                    PpbLineNote(line.note)
                    if (line.takeaway) {
                        WaveTakeawayFlag()
                    }
                }
                val lineTotalText = lei(line.lineTotal)
                Text(
                    text = lineTotalText,
                    color = PpbColors.muted,
                    style = PpbTokens.typography.numeric,
                )
            }
        }

        Spacer(Modifier.height(PpbSpacing.sm))
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            val totalText = lei(wave.total)
            Spacer(Modifier.weight(1f))
            Text(
                text = totalText,
                color = PpbColors.ink,
                style = PpbTokens.typography.numericStrong,
            )
            // The cancel button appears only for status "placed". Whether it is enabled comes from
            // the caller through disabled.
            if (wave.status == "placed") {
                Spacer(Modifier.width(PpbSpacing.sm))
                PpbSecondaryButton(
                    text = "Anulează",
                    onClick = onCancel,
                    enabled = !disabled,
                    modifier = Modifier.width(128.dp),
                )
            }
        }

        // Shown only when the wave records who cancelled it.
        wave.cancelledBy?.let { actor ->
            Spacer(Modifier.height(PpbSpacing.xs))
            Text(
                text = "Anulat de $actor",
                color = PpbColors.muted,
                style = PpbTokens.typography.bodyM,
            )
        }
    }
}

/**
 * Sticky catalog header with an optional search field, the category chip row and the
 * default-takeaway toggle. It has a canvas background so rows scrolling beneath do not show
 * through.
 */
@Composable
internal fun CatalogControls(state: TableOrderUiState, model: TableOrderViewModel) {
    Column(
        Modifier
            .fillMaxWidth()
            .background(PpbColors.canvas),
    ) {
        // Search visibility is saveable, so an open search bar survives rotation. The query text
        // itself comes from state.query.
        var searchVisible by rememberSaveable { mutableStateOf(false) }

        if (searchVisible) {
            // Closing the search both hides the field and clears the query through
            // model.search(""), so the catalog is no longer filtered once the field is gone.
            CatalogSearchField(
                q = state.query,
                onQueryChange = model::search,
                onClear = {
                    searchVisible = false
                    model.search("")
                },
                modifier = Modifier.fillMaxWidth(),
            )
            Spacer(Modifier.height(PpbSpacing.sm))
        }

        // While search is open, no category chip is marked selected and the search action is
        // disabled.
        val searchHidden = !searchVisible
        CategoryChipsRow(
            state = state,
            searchHidden = searchHidden,
            onCategorySelected = model::selectCategory,
            onSearchOpen = { searchVisible = true },
        )

        // The toggle shows state.defaultTakeaway and only reports the flipped value to
        // setDefaultTakeaway.
        CatalogTakeawayToggle(
            active = state.defaultTakeaway,
            onChanged = model::setDefaultTakeaway,
        )
        Spacer(Modifier.height(PpbSpacing.md))
    }
}

@Composable
private fun CategoryChipsRow(
    state: TableOrderUiState,
    searchHidden: Boolean,
    onCategorySelected: (String?) -> Unit,
    onSearchOpen: () -> Unit,
) {
    // Hairlines above and below frame a horizontally scrolling chip list. The search button stays
    // fixed outside the scrolling area, at the right.
    Column(Modifier.fillMaxWidth()) {
        CatalogEdge()
        Row(
            Modifier
                .fillMaxWidth()
                .background(PpbColors.surface)
                .padding(vertical = PpbSpacing.xxs),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            LazyRow(
                modifier = Modifier.weight(1f),
                contentPadding = PaddingValues(horizontal = PpbSpacing.sm),
                horizontalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
            ) {
                // The "Tot" chip sends null as the category. Its trailing Spacer adds to the
                // spacedBy gap, so it sits a little further from the first real category.
                item {
                    CategoryChip(
                        label = "Tot",
                        isSelected = searchHidden && state.category == null,
                        onClick = { onCategorySelected(null) },
                    )
                    Spacer(Modifier.width(PpbSpacing.sm))
                }
                // Categories are shown in state order by index, and each chip sends its own name.
                items(state.categories.size) { index ->
                    val category = state.categories[index]
                    CategoryChip(
                        label = category,
                        isSelected = searchHidden && state.category == category,
                        onClick = { onCategorySelected(category) },
                    )
                }
            }
            Spacer(Modifier.width(PpbSpacing.sm))
            CatalogSearchAction(
                enabled = searchHidden,
                onClick = onSearchOpen,
            )
            Spacer(Modifier.width(PpbSpacing.sm))
        }
        CatalogEdge()
    }
}

/**
 * The whole row is the toggle and reports !active to onChanged. The checkbox icon, label and
 * weight switch between their on and off forms, and screen readers hear Pornit or Oprit.
 */
@Composable
private fun CatalogTakeawayToggle(
    active: Boolean,
    onChanged: (Boolean) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                role = Role.Checkbox,
                onClick = { onChanged(!active) },
            )
            .sizeIn(minHeight = PpbDimensions.touchTarget)
            .padding(horizontal = PpbSpacing.sm)
            .semantics { stateDescription = if (active) "Pornit" else "Oprit" },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        PpbIcon(
            icon = if (active) PpbIcons.casetaActiv else PpbIcons.caseta,
            contentDescription = null,
            tint = PpbColors.action,
            size = PpbDimensions.icon,
        )
        Spacer(Modifier.width(PpbSpacing.sm))
        PpbIcon(
            icon = PpbIcons.pachet,
            contentDescription = null,
            tint = PpbColors.action,
            size = PpbDimensions.iconSmall,
        )
        Spacer(Modifier.width(PpbSpacing.xs))
        val label = if (active) "Produsele noi pleacă la pachet" else "Adaugă la pachet"
        val style = if (active) {
            PpbTokens.typography.bodyM.copy(
                fontWeight = FontWeight.Bold,
                textDecoration = TextDecoration.Underline,
            )
        } else {
            PpbTokens.typography.bodyM.copy(
                textDecoration = TextDecoration.Underline,
            )
        }
        Text(
            text = label,
            color = PpbColors.action,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = style,
        )
    }
}

@Composable
private fun CatalogEdge() {
    Box(
        Modifier
            .fillMaxWidth()
            .height(PpbDimensions.hairline)
            .background(PpbColors.hairline),
    )
}

/**
 * A disabled button stays visible but fades to 0.55 alpha. The bordered circle is sized
 * secondaryAction minus sm, inside a touch-target click area.
 */
@Composable
private fun CatalogSearchAction(
    enabled: Boolean,
    onClick: () -> Unit,
) {
    Box(
        modifier = Modifier
            .clickable(
                enabled = enabled,
                role = Role.Button,
                onClick = onClick,
            )
            .sizeIn(
                minWidth = PpbDimensions.touchTarget,
                minHeight = PpbDimensions.touchTarget,
            )
            .alpha(if (enabled) 1f else 0.55f),
        contentAlignment = Alignment.Center,
    ) {
        Box(
            modifier = Modifier
                .size(PpbDimensions.secondaryAction - PpbSpacing.sm)
                .border(
                    BorderStroke(PpbDimensions.hairline, PpbColors.action),
                    CircleShape,
                ),
            contentAlignment = Alignment.Center,
        ) {
            PpbIcon(
                icon = PpbIcons.cautare,
                contentDescription = "Caută în catalog",
                tint = PpbColors.ink,
                size = PpbDimensions.icon,
            )
        }
    }
}

// Catalog search bar: a text field with a placeholder and a close button.
@Composable
private fun CatalogSearchField(
    q: String,
    onQueryChange: (String) -> Unit,
    onClear: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The leading search icon is decorative, with a null description, while the close button
    // carries the accessible label.
    Row(
        modifier =
            modifier
                .background(PpbColors.surface)
                .border(BorderStroke(PpbDimensions.hairline, PpbColors.action))
                .sizeIn(minHeight = PpbDimensions.touchTarget)
                .padding(horizontal = PpbDimensions.screenMargin),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        PpbIcon(
            icon = PpbIcons.cautare,
            contentDescription = null,
            tint = PpbColors.muted,
            size = PpbDimensions.iconSmall,
        )
        Spacer(Modifier.width(PpbSpacing.sm))
        Box(Modifier.weight(1f)) {
            // The placeholder is drawn under the field in the same Box and is hidden once the
            // query has text.
            if (q.isEmpty()) {
                Text(
                    text = "brânză, pizza, bere…",
                    style = PpbTokens.typography.bodyM,
                    color = PpbColors.muted,
                )
            }
            // singleLine keeps the bar one line high. Each change goes straight to onQueryChange,
            // so state.query holds the only copy of the text.
            BasicTextField(
                value = q,
                onValueChange = onQueryChange,
                singleLine = true,
                textStyle = PpbTokens.typography.bodyM.copy(color = PpbColors.ink),
                cursorBrush = SolidColor(PpbColors.action),
                modifier = Modifier.fillMaxWidth(),
            )
        }
        // onClear is the parent's callback; in CatalogControls it hides the bar and empties the
        // query.
        Box(
            Modifier
                .clickable(role = Role.Button, onClick = onClear)
                .sizeIn(minWidth = PpbDimensions.touchTarget, minHeight = PpbDimensions.touchTarget),
            contentAlignment = Alignment.Center,
        ) {
            PpbIcon(
                icon = PpbIcons.inchide,
                contentDescription = "Închide căutarea",
                tint = PpbColors.muted,
                size = PpbDimensions.iconSmall,
            )
        }
    }
}

@Composable
private fun CategoryChip(
    label: String,
    isSelected: Boolean,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // Selection swaps the background and text colors and also draws the border in the action
    // color.
    val background = if (isSelected) PpbColors.action else PpbColors.surface
    val content = if (isSelected) PpbColors.onAction else PpbColors.ink
    // Role.Tab together with the selected semantics lets screen readers announce chips as tabs and
    // say which one is current. Disabled chips fade to 0.55 alpha.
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


@Composable
private fun CatalogEmpty(
    state: TableOrderUiState,
    model: TableOrderViewModel,
) {
    // Cele trei stări exclusive ale unui catalog gol: se încarcă, încărcarea a eșuat,
    // niciun produs pentru căutare.
    when {
        // The branches are checked in order, so loading wins over a failure flag and a reload
        // after a failure shows the loading state. Only when neither applies is the empty message
        // shown, quoting the current query.
        state.loading -> PpbLoadingState("Se încarcă meniul…")
        state.catalogFailed ->
            PpbErrorState(
                message = "Meniul nu s-a putut încărca.",
                onRetry = model::reload,
            )
        else -> PpbEmptyState("Niciun produs pentru „${state.query}”.")
    }
}

// One catalog product: name, included components, a configuration hint and the shown price,
// followed by a hairline divider.
@Composable
private fun ProductRow(
    dto: ProductDto,
    onClick: () -> Unit,
) {
    // A product counts as configurable when it has option groups or more than one variant. One
    // variant and no groups means no hint is shown.
    val needsConfig = dto.option_groups.isNotEmpty() || dto.variants.size > 1
    // The shown price is the default variant's price, otherwise base_price. Variants at 20 and 25
    // with the 25 one as default show 25; with no default variant, base_price is shown.
    val shownPrice = dto.variants.firstOrNull { it.is_default }?.price ?: dto.base_price
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(role = Role.Button, onClick = onClick)
                .sizeIn(minHeight = PpbDimensions.touchTarget)
                .padding(
                    horizontal = PpbDimensions.screenMargin,
                    vertical = PpbDimensions.listRowVertical,
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(dto.name, style = PpbTokens.typography.productName, color = PpbColors.ink)
                // Included components are listed in lowercase after "vine cu", on one line cut
                // with an ellipsis.
                dto.included.takeIf { it.isNotEmpty() }?.let { chain ->
                    Text(
                        text = "vine cu " + chain.joinToString(", ") { it.name.lowercase() },
                        style = PpbTokens.typography.bodyM,
                        color = PpbColors.muted,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
                if (needsConfig) {
                    Text("se configurează", style = PpbTokens.typography.bodyM, color = PpbColors.muted)
                }
            }
            Text(lei(shownPrice), style = PpbTokens.typography.numeric, color = PpbColors.ink)
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(PpbDimensions.hairline)
                .background(PpbColors.hairline),
        )
    }
}

// Composable-ul care desenează o linie din draftul mesei: nume, stepper de
// cantitate, total, opțiuni, componente incluse și controalele de takeaway.
@Composable
private fun DraftLineRow(
    line: TableDraftLine,
    includedComponents: List<IncludedComponentDto>,
    onDecrease: () -> Unit,
    onIncrease: () -> Unit,
    onRemove: () -> Unit,
    onTakeaway: () -> Unit,
    dineIn: Boolean,
) {
    // The order of children is the layout contract: child 0 is the name, child 1 is the controls
    // column, and the rest stack beneath in the order written below.
    Layout(
        modifier = Modifier
            .fillMaxWidth()
            .background(PpbColors.surface)
            .border(BorderStroke(PpbDimensions.hairline, PpbColors.action))
            .padding(horizontal = PpbSpacing.sm, vertical = PpbSpacing.sm),
        measurePolicy = remember {
            // Primul rând: numele (stânga) + controalele (dreapta);
            // restul copiilor dedesubt, unul sub altul.
            MeasurePolicy { measurables, constraints ->
                val loose = constraints.copy(minWidth = 0, minHeight = 0)
                // Controls are measured first, so the name gets whatever width they leave. With
                // maxWidth 360 and controls 120 wide, the name gets 240, floored at 0.
                val controls = measurables[1].measure(loose)
                val name = measurables[0].measure(
                    loose.copy(maxWidth = (constraints.maxWidth - controls.width).coerceAtLeast(0)),
                )
                // Rows below the first row get the full width, unlike the name. The policy reads
                // only its measurables and constraints, so remember needs no keys.
                val rest = measurables.drop(2).map { it.measure(loose) }
                val firstRowHeight = maxOf(name.height, controls.height)
                // The height is the first row's height plus every stacked row, clamped to the
                // incoming minimum and maximum height.
                val height = (firstRowHeight + rest.sumOf { it.height })
                    .coerceIn(constraints.minHeight, constraints.maxHeight)
                layout(constraints.maxWidth, height) {
                    name.placeRelative(0, 0)
                    // placeRelative mirrors positions in right-to-left layouts, so there the
                    // controls sit at the left edge and the name at the right.
                    controls.placeRelative(constraints.maxWidth - controls.width, 0)
                    var y = firstRowHeight
                    rest.forEach {
                        it.placeRelative(0, y)
                        y += it.height
                    }
                }
            }
        },
        content = {
            // Linia 1 — numele produsului, pe cel mult 3 rânduri.
            Text(
                text = line.name,
                color = if (line.available) PpbColors.ink else PpbColors.muted,
                maxLines = 3,
                overflow = TextOverflow.Ellipsis,
                style = PpbTokens.typography.productName.copy(lineHeight = 17.sp),
            )

            // Controalele liniei, aliniate la dreapta.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End,
            ) {
                // Stepper DOAR pentru linii disponibile.
                if (line.available) {
                    // Unavailable lines get no stepper and show only their total and the remove
                    // action.
                    DraftQuantityStepper(
                        line.quantity,
                        onDecrease,
                        onIncrease,
                    )
                }
                // Totalul liniei + butonul de ștergere, pe același rând.
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = lei(line.lineTotal),
                        color = if (line.available) PpbColors.ink else PpbColors.muted,
                        maxLines = 1,
                        style = PpbTokens.typography.numericSmall,
                    )
                    DraftRemoveAction(
                        line.name,
                        onRemove,
                    )
                }
            }

            // Linia 3 (opțional) — eticheta de configurare, ascunsă dacă e goală.
            val optionsLabel = line.configLabel?.takeIf { it.isNotBlank() }
            if (optionsLabel != null) {
                Text(
                    text = optionsLabel,
                    style = PpbTokens.typography.bodyM,
                    color = PpbColors.muted,
                )
            }

            // Liniile 4+ — opțiunile cu cantitate ≥ 2, fiecare pe propriul rând.
            // Ex: „Extra Mozzarella × 2".
            line.options.forEach { o ->
                if (o.qty > 1) {
                    Text(
                        text = "${o.name} × ${o.qty}",
                        style = PpbTokens.typography.bodyM,
                        color = PpbColors.muted,
                    )
                }
            }

            // Componentele incluse: bifă + nume + cantitate, dacă există.
            includedComponents.forEach { comp ->
                Row(
                    horizontalArrangement = Arrangement.spacedBy(PpbSpacing.xs),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    PpbIcon(
                        PpbIcons.bifa,
                        null,
                        tint = PpbColors.muted,
                        size = PpbDimensions.iconSmall,
                    )
                    Text(
                        text = buildString {
                            append(comp.name)
                            // The amount is appended after a space only when it is present and not
                            // blank, so a component shows as "name amount" or just "name".
                            comp.amount?.takeIf { it.isNotBlank() }?.let { append(" ").append(it) }
                        },
                        style = PpbTokens.typography.bodyM,
                        color = PpbColors.muted,
                    )
                }
            }

            if (!line.available) {
                // Avertisment inline pentru liniile indisponibile.
                Text(
                    text = "Indisponibil — nu se poate trimite",
                    color = PpbColors.action,
                    style = PpbTokens.typography.bodyM.copy(fontWeight = FontWeight.Bold),
                )
            }
            // Nota liniei.
            PpbLineNote(text = line.note, maxLines = 1)

            // Takeaway: marcajul și acțiunea de refacere, pe linia produsului.
            DraftTakeawayRow(
                line.takeaway,
                line.canRebuild,
                !dineIn,
                line.name,
                onTakeaway,
            )
        },
    )
}

@Composable
private fun WaveTakeawayFlag() {
    // The content description stands for the whole takeaway mark shown under a sent wave's line.
    androidx.compose.foundation.layout.Row(
        Modifier.semantics { contentDescription = "Pleacă la pachet" },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        PpbIcon(
            PpbIcons.pachet,
            null,
            size = PpbDimensions.iconSmall,
            tint = PpbColors.info,
        )
        Spacer(Modifier.width(PpbSpacing.xs))
        Text(
            "La pachet",
            color = PpbColors.info,
            style = PpbTokens.typography.lineNote.copy(fontWeight = FontWeight.Bold),
        )
    }
}

/**
 * Cancel-wave confirmation: lists the wave's lines and total.
 *  - kitchen already started → the dialog shows a warning.
 *  - the kitchen ticket was printed → a hint to also tell the kitchen verbally.
 */
@Composable
private fun CancelWaveDialog(
    wave: TableWave,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    // The title names the wave number when it is known, such as "Anulezi Valul 2?", and otherwise
    // asks a generic question.
    val title = wave.waveNumber?.let { "Anulezi Valul $it?" } ?: "Anulezi valul?"
    PpbDialog(
        title = title,
        onDismiss = onDismiss,
        confirmLabel = "Anulează valul",
        onConfirm = onConfirm,
    ) {
        Spacer(Modifier.height(PpbSpacing.md))
        // Each line shows a bold quantity prefix followed by the name, and the wave total comes
        // after the list.
        wave.lines.forEach { l ->
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text(
                    "${l.quantity} × ",
                    color = PpbColors.ink,
                    style = PpbTokens.typography.numeric.copy(fontWeight = FontWeight.Bold),
                )
                Text(l.name, color = PpbColors.ink, style = PpbTokens.typography.bodyL)
            }
        }
        Spacer(Modifier.height(PpbSpacing.sm))
        Text(lei(wave.total), color = PpbColors.ink, style = PpbTokens.typography.numericStrong)

        // Warning box when the kitchen has started or the ticket was printed;
        // the waiter can still confirm the cancellation.
        if (wave.kitchenStarted || wave.ticketPrinted) {
            Spacer(Modifier.height(PpbSpacing.md))
            Column(
                Modifier
                    .fillMaxWidth()
                    .border(BorderStroke(PpbDimensions.hairline, PpbColors.warning))
                    .padding(PpbSpacing.md),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                if (wave.kitchenStarted) {
                    Text(
                        "Bucătăria a început deja. Anulezi?",
                        color = PpbColors.warning,
                        style = PpbTokens.typography.bodyL.copy(fontWeight = FontWeight.Bold),
                    )
                }
                if (wave.ticketPrinted) {
                    // This spacer appears only when both warnings are shown, to separate the two
                    // messages.
                    if (wave.kitchenStarted) Spacer(Modifier.height(PpbSpacing.xs))
                    Text(
                        "Bonul e tipărit la bucătărie — spune-le și verbal.",
                        color = PpbColors.warning,
                        style = PpbTokens.typography.bodyM,
                    )
                }
            }
        }
        Spacer(Modifier.height(PpbSpacing.lg))
    }
}
