/*
 * Shows a modal bottom sheet where staff configure one product before adding it: an optional
 * kitchen note, option groups, house-included components, a variant radio list, a product quantity
 * with its total, and an add button. PpbConfiguratorSheet holds the selection state (variant id, a
 * map of option id to quantity, and product quantity), keyed on product.id. On every recomposition
 * it runs that state through ConfiguratorValidator to get a validation result and a unit price.
 * The option map is handed by reference to PpbOptionGroupBlock, which changes it in place on taps,
 * so those changes flow back into the next validation. When stickyAction is set, quantity, total
 * and button move from the end of the scrolling column into a fixed footer.
 */
package ro.mirivio.staff.core.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import java.util.Locale
import ro.mirivio.staff.core.network.OptionGroupDto
import ro.mirivio.staff.core.network.ProductDto
import ro.mirivio.staff.core.ui.ConfiguratorValidator
import ro.mirivio.staff.core.ui.StaffFormatters
import ro.mirivio.staff.core.ui.theme.PpbPrimaryButton
import ro.mirivio.staff.core.ui.theme.PpbColors
import ro.mirivio.staff.core.ui.theme.PpbDimensions
import ro.mirivio.staff.core.ui.theme.PpbIcon
import ro.mirivio.staff.core.ui.theme.PpbIcons
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.PpbTheme
import ro.mirivio.staff.core.ui.theme.PpbTokens

/**
 * Bottom sheet de configurare a unui produs: variantă, opții, cantitate și,
 * opțional, notă. Selecția pornește de la valorile implicite
 * (ConfiguratorValidator.initialSelection), iar butonul rămâne dezactivat,
 * cu primul mesaj de validare ca etichetă, până când selecția e validă.
 */
@Composable
fun PpbConfiguratorSheet(
    product: ProductDto,
    isBusy: Boolean,
    onDismiss: () -> Unit,
    onAdd: (variantId: Long?, optionQuantities: Map<Long, Int>, quantity: Int) -> Unit,
    addLabel: String = "Adaugă în comandă",
    stickyAction: Boolean = false,
    noteEnabled: Boolean = false,
    note: String = "",
    onNoteChange: (String) -> Unit = {},
) {
    // The default variant is the first one flagged is_default, else the first variant, else null
    // when the product has no variants. For example, variants [A, B(default)] start on B. Keying
    // on product.id resets the choice when a different product is shown but keeps it across
    // recompositions for the same product.
    var variantId by remember(product.id) {
        mutableStateOf(product.variants.firstOrNull { it.is_default }?.id ?: product.variants.firstOrNull()?.id)
    }
    // A snapshot state map lets PpbOptionGroupBlock's in-place puts, removes and clears trigger
    // recomposition. It is seeded once per product.id and never replaced, so every group block
    // writes into this same instance.
    val optionQty = remember(product.id) {
        mutableStateMapOf<Long, Int>().apply { putAll(ConfiguratorValidator.initialSelection(product)) }
    }
    // Both steppers keep this value within 1..20. It starts at 1 for each product.
    var quantity by remember(product.id) { mutableIntStateOf(1) }

    // Validation is not cached. It runs on every recomposition, so any change to the variant, an
    // option or the quantity immediately updates the group errors, the first message and the
    // enabled state.
    val result = ConfiguratorValidator.validate(product, variantId, optionQty, quantity)
    // This is the price of a single unit. The sheet shows unitPrice * quantity as the total.
    val unitPrice = ConfiguratorValidator.unitPrice(product, variantId, optionQty)
    // A product with one variant, no option groups and no included components has nothing to pick.
    // In that case the sheet never takes full height, even with stickyAction.
    val hasExtras = product.option_groups.isNotEmpty() || product.variants.size > 1 || product.included.isNotEmpty()
    // When true, the sheet skips the partially expanded state and the content fills the height.
    // The scroll area is then weighted so the sticky footer stays pinned at the bottom.
    val fullHeight = stickyAction && hasExtras
    val addEnabled = !isBusy && result.valid
    // The label falls back to the first validation message only when the button is disabled. If
    // the sheet is busy but the selection is valid and has no message, addLabel is still shown.
    val addButtonLabel = if (addEnabled) addLabel else result.firstMessage ?: addLabel
    val orderedGroups = ConfiguratorValidator.orderedGroups(product)

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = fullHeight),
        shape = RectangleShape,
        containerColor = PpbColors.canvas,
    ) {
        // Filling the height only in full-height mode lets the weighted scroll column take the
        // free space. Otherwise the sheet wraps its content.
        Column(Modifier.fillMaxWidth().then(if (fullHeight) Modifier.fillMaxHeight() else Modifier)) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .background(PpbColors.surface)
                    .padding(start = PpbSpacing.lg),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    product.name,
                    modifier = Modifier.weight(1f),
                    color = PpbColors.ink,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = PpbTokens.typography.titleM,
                )
                // The close target is kept to at least the secondary action size, even though its
                // text is short.
                Box(
                    Modifier
                        .clickable(role = Role.Button, onClick = onDismiss)
                        .sizeIn(minWidth = PpbDimensions.secondaryAction, minHeight = PpbDimensions.secondaryAction)
                        .padding(horizontal = PpbSpacing.lg),
                    contentAlignment = Alignment.Center,
                ) {
                    Text("Închide", color = PpbColors.action, style = PpbTokens.typography.label)
                }
            }
            PpbHairline()
            // weight(1f) is valid only because this sits inside a Column. It must be applied only
            // in full-height mode, since a weighted, scrolling child in a wrapping sheet would
            // have no bounded height to share.
            Column(
                Modifier
                    .fillMaxWidth()
                    .then(if (fullHeight) Modifier.weight(1f) else Modifier)
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = PpbSpacing.lg),
            ) {
                Spacer(Modifier.height(PpbSpacing.lg))
                // The note editor is shown only when the caller enables it. The note text itself
                // stays owned by the caller through note and onNoteChange.
                if (noteEnabled) {
                    PpbProductNote(note = note, onNoteChange = onNoteChange)
                    Spacer(Modifier.height(PpbSpacing.xl))
                }
                // Grupele included_choice (ce intră în produs) vin înaintea incluselor și a variantei
                orderedGroups.filter { it.kind == "included_choice" }.forEach { group ->
                    PpbOptionGroupBlock(group, result.groupErrors[group.id], optionQty)
                }
                // This is a read-only list of components. Nothing here touches the selection
                // state.
                if (product.included.isNotEmpty()) {
                    Text(
                        "INCLUSE · DIN PARTEA CASEI",
                        color = PpbColors.muted,
                        style = PpbTokens.typography.label,
                    )
                    Spacer(Modifier.height(PpbSpacing.sm))
                    Column(
                        Modifier
                            .fillMaxWidth()
                            .background(PpbColors.surface)
                            .border(BorderStroke(PpbDimensions.hairline, PpbColors.hairline))
                            .padding(PpbSpacing.md),
                        verticalArrangement = Arrangement.spacedBy(PpbSpacing.xs),
                    ) {
                        product.included.forEach { component ->
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                PpbIcon(PpbIcons.bifa, contentDescription = null, tint = PpbColors.success, size = PpbDimensions.iconSmall)
                                Spacer(Modifier.width(PpbSpacing.sm))
                                Text(component.name, modifier = Modifier.weight(1f), color = PpbColors.ink, style = PpbTokens.typography.bodyL)
                                // Amounts that are null, empty or only whitespace are hidden. The
                                // component name then takes the full row width.
                                component.amount?.takeIf { it.isNotBlank() }?.let {
                                    Text(it, color = PpbColors.muted, style = PpbTokens.typography.numeric)
                                }
                            }
                        }
                    }
                    Spacer(Modifier.height(PpbSpacing.xl))
                }
                // With zero or one variant there is nothing to choose, and variantId already holds
                // that single id or null.
                if (product.variants.size > 1) {
                    Text(
                        "VARIANTĂ (OBLIGATORIE)",
                        color = PpbColors.muted,
                        style = PpbTokens.typography.label,
                    )
                    Spacer(Modifier.height(PpbSpacing.sm))
                    Column(
                        Modifier
                            .fillMaxWidth()
                            .background(PpbColors.surface)
                            .border(BorderStroke(PpbDimensions.hairline, PpbColors.hairline)),
                    ) {
                        // Tapping a row only sets variantId. That recomposes the sheet, which
                        // re-runs validation and unitPrice with the new variant.
                        product.variants.forEachIndexed { index, variant ->
                            val selected = variantId == variant.id
                            Row(
                                Modifier
                                    .fillMaxWidth()
                                    .clickable(role = Role.RadioButton, onClick = { variantId = variant.id })
                                    .sizeIn(minHeight = PpbDimensions.secondaryAction)
                                    .padding(horizontal = PpbSpacing.md),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                PpbIcon(
                                    if (selected) PpbIcons.radioActiv else PpbIcons.radio,
                                    contentDescription = null,
                                    tint = if (selected) PpbColors.action else PpbColors.muted,
                                )
                                Spacer(Modifier.width(PpbSpacing.sm))
                                Text(
                                    variant.name,
                                    modifier = Modifier.weight(1f),
                                    color = PpbColors.ink,
                                    style = if (selected) PpbTokens.typography.bodyL.copy(fontWeight = FontWeight.Bold) else PpbTokens.typography.bodyL,
                                )
                                // The variant price is shown only when it is non-null and is
                                // formatted through lei.
                                variant.price?.let { Text(lei(it), color = PpbColors.ink, style = PpbTokens.typography.numeric) }
                            }
                            // Dividers go only between rows, so none is drawn after the last
                            // variant.
                            if (index < product.variants.lastIndex) PpbHairline()
                        }
                    }
                    Spacer(Modifier.height(PpbSpacing.xl))
                }

                // Non-included groups keep the order from orderedGroups and are drawn after the
                // variant list. They share the same optionQty map and per-group errors as the
                // included groups above.
                orderedGroups.filter { it.kind != "included_choice" }.forEach { group ->
                    PpbOptionGroupBlock(group, result.groupErrors[group.id], optionQty)
                }

                // In sticky mode, only spacing closes the scroll area. The quantity, total and
                // button are drawn in the footer below instead.
                if (stickyAction) {
                    Spacer(Modifier.height(PpbSpacing.lg))
                } else {
                    Text(
                        "CANTITATE PRODUS · 1–20",
                        color = PpbColors.muted,
                        style = PpbTokens.typography.label,
                    )
                    Spacer(Modifier.height(PpbSpacing.sm))
                    // The 1..20 bounds are enforced twice: in these lambdas and by the stepper's
                    // enabled flags. That keeps the label "1–20" true even if one of the two
                    // changes.
                    PpbProductQuantityStepper(
                        value = quantity,
                        onDecrement = { if (quantity > 1) quantity-- },
                        onIncrement = { if (quantity < 20) quantity++ },
                    )
                    Spacer(Modifier.height(PpbSpacing.lg))
                    // The Romanian locale prints a comma as the decimal separator. For example, a
                    // unit price of 12.5 with quantity 3 gives 37.5, shown as "37,50".
                    Text(
                        "%.2f".format(Locale("ro", "RO"), unitPrice * quantity),
                        modifier = Modifier.fillMaxWidth(),
                        color = PpbColors.ink,
                        textAlign = TextAlign.End,
                        style = PpbTokens.typography.numericStrong,
                    )
                    Spacer(Modifier.height(PpbSpacing.sm))
                    // toMap hands onAdd a copy, so later taps in the still-open sheet don't change
                    // what the caller received. While disabled, stateDescription announces the
                    // first validation message, or "activ" when there is none.
                    PpbPrimaryButton(
                        text = addButtonLabel,
                        onClick = { onAdd(variantId, optionQty.toMap(), quantity) },
                        modifier = Modifier
                            .navigationBarsPadding()
                            .semantics { stateDescription = if (!addEnabled) result.firstMessage ?: "activ" else "activ" },
                        enabled = addEnabled,
                    )
                    Spacer(Modifier.height(PpbSpacing.xl))
                }
            }
            // The footer lives outside the scrolling column, so the stepper, total and button stay
            // visible however long the option list is.
            if (stickyAction) {
                PpbHairline()
                Column(
                    Modifier
                        .fillMaxWidth()
                        .background(PpbColors.surface)
                        .padding(horizontal = PpbSpacing.lg, vertical = PpbSpacing.md)
                        .navigationBarsPadding(),
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // This is the same stepper and bounds as the non-sticky path, placed in a
                        // row next to the total.
                        PpbProductQuantityStepper(
                            value = quantity,
                            onDecrement = { if (quantity > 1) quantity-- },
                            onIncrement = { if (quantity < 20) quantity++ },
                        )
                        Spacer(Modifier.width(PpbSpacing.md))
                        Text(
                            "%.2f".format(Locale("ro", "RO"), unitPrice * quantity),
                            modifier = Modifier.weight(1f),
                            color = PpbColors.ink,
                            textAlign = TextAlign.End,
                            style = PpbTokens.typography.numericStrong,
                        )
                    }
                    Spacer(Modifier.height(PpbSpacing.sm))
                    // This repeats the non-sticky button, except that navigationBarsPadding sits
                    // on the footer Column here rather than on the button.
                    PpbPrimaryButton(
                        text = addButtonLabel,
                        onClick = { onAdd(variantId, optionQty.toMap(), quantity) },
                        modifier = Modifier.semantics { stateDescription = if (!addEnabled) result.firstMessage ?: "activ" else "activ" },
                        enabled = addEnabled,
                    )
                }
            }
        }
    }
}

/**
 * Renders a collapsible editor for the caller's note. It keeps only its own expanded flag, which
 * starts open and is not keyed, so it survives note edits. Input is cut to 120 characters before
 * reaching onNoteChange.
 */
@Composable
private fun PpbProductNote(note: String, onNoteChange: (String) -> Unit) {
    var expanded by remember { mutableStateOf(true) }
    // The note itself replaces the title only while collapsed and non-blank. While expanded, the
    // fixed title shows even when text exists.
    val hasNote = !expanded && note.isNotBlank()
    val title = if (hasNote) note else "Observație bucătărie / bar"
    Column(Modifier.fillMaxWidth()) {
        Row(
            Modifier
                .fillMaxWidth()
                .clickable(role = Role.Button, onClick = { expanded = !expanded })
                .sizeIn(minHeight = PpbDimensions.secondaryAction),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                title,
                modifier = Modifier.weight(1f),
                color = PpbColors.action,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = if (hasNote) {
                    PpbTokens.typography.lineNote
                } else {
                    PpbTokens.typography.bodyM.copy(textDecoration = TextDecoration.Underline)
                },
            )
            // The chevron points up (-90°) when expanded and down (90°) when collapsed.
            PpbIcon(
                PpbIcons.chevron,
                contentDescription = null,
                modifier = Modifier.rotate(if (expanded) -90f else 90f),
                tint = PpbColors.muted,
            )
        }
        if (expanded) {
            Spacer(Modifier.height(PpbSpacing.sm))
            Box(
                Modifier
                    .fillMaxWidth()
                    .background(PpbColors.surface)
                    .border(BorderStroke(PpbDimensions.hairline, PpbColors.action))
                    .padding(PpbSpacing.md),
                contentAlignment = Alignment.TopStart,
            ) {
                // The Box stacks the hint and the text field at the top-start. The hint shows
                // through only while the note is exactly empty, so a single space hides it.
                if (note.isEmpty()) {
                    Text(
                        "fără ceapă, fără sare, bine făcut",
                        color = PpbColors.muted,
                        style = PpbTokens.typography.bodyM,
                    )
                }
                // Pasted or typed text is truncated before reaching the caller. For example, 150
                // pasted characters arrive as the first 120.
                BasicTextField(
                    value = note,
                    onValueChange = { onNoteChange(it.take(120)) },
                    modifier = Modifier.fillMaxWidth(),
                    textStyle = PpbTokens.typography.bodyM.copy(color = PpbColors.ink),
                    cursorBrush = SolidColor(PpbColors.action),
                )
            }
            Spacer(Modifier.height(PpbSpacing.xs))
            // The counter uses String.length, which counts UTF-16 units, so some emoji count as
            // two.
            Text(
                "${note.length}/120",
                modifier = Modifier.fillMaxWidth(),
                color = PpbColors.muted,
                textAlign = TextAlign.End,
                style = PpbTokens.typography.numeric,
            )
        }
    }
}

/**
 * Because expanded starts true, this preview shows the open field with its hint and a "0/120"
 * counter.
 */
@Preview(name = "Notă produs — ascunsă", showBackground = true)
@Composable
private fun PpbProductNoteEmptyPreview() {
    PpbTheme {
        PpbProductNote(note = "", onNoteChange = {})
    }
}

/**
 * This preview renders a short note in the initially expanded editor, with the title still showing
 * the fixed label.
 */
@Preview(name = "Notă produs — completată", showBackground = true)
@Composable
private fun PpbProductNoteFilledPreview() {
    PpbTheme {
        PpbProductNote(note = "fără ceapă, bine făcut", onNoteChange = {})
    }
}

/**
 * A long note exercises wrapping inside the open field and a higher counter value.
 */
@Preview(name = "Notă produs — deschisă lung", showBackground = true)
@Composable
private fun PpbProductNoteOpenPreview() {
    PpbTheme {
        Column(Modifier.background(PpbColors.canvas)) {
            PpbProductNote(
                note = "fără ceapă, fără sare, bine făcut; 2 ketchup manevrate separat pe chipsuri",
                onNoteChange = {},
            )
        }
    }
}

/**
 * Draws one group's header, optional error and option rows. It writes taps straight into the
 * sheet's shared quantities map, and a missing key means the option is not selected.
 */
@Composable
private fun PpbOptionGroupBlock(
    group: OptionGroupDto,
    error: String?,
    quantities: MutableMap<Long, Int>,
) {
    // A group counts as obligatory when it is flagged required or demands at least one selection.
    val obligatory = group.is_required || group.min_select > 0
    val includedKind = group.kind == "included_choice"
    val singleChoice = ConfiguratorValidator.isSingleChoice(group)
    val title = buildString {
        append(group.name.uppercase(Locale.ROOT))
        if (includedKind) {
            // The suffix is added only when no option's price modifier exceeds 0.004. For example,
            // modifiers 0.0 and 0.003 add the suffix, while 0.5 does not.
            if (group.options.none { it.price_modifier > 0.004 }) append(" · DIN PARTEA CASEI")
        } else {
            if (obligatory) append(" (OBLIGATORIU)")
            // The maximum is shown only for multi-choice groups that define max_select.
            if (!singleChoice) group.max_select?.let { append(" · ALEGE MAX $it") }
        }
    }
    Text(title, color = PpbColors.muted, style = PpbTokens.typography.label)
    // The error comes from result.groupErrors for this group id. Null hides it.
    if (error != null) {
        Spacer(Modifier.height(PpbSpacing.xs))
        Text(error, color = PpbColors.action, style = PpbTokens.typography.label)
    }
    Spacer(Modifier.height(PpbSpacing.sm))
    Column(
        Modifier
            .fillMaxWidth()
            .background(PpbColors.surface)
            .border(BorderStroke(PpbDimensions.hairline, PpbColors.hairline)),
    ) {
        // A missing entry reads as quantity 0. Every selected and unselected check below relies on
        // qty > 0.
        group.options.forEachIndexed { index, option ->
            val qty = quantities[option.id] ?: 0
            val role = if (singleChoice) Role.RadioButton else Role.Checkbox
            Row(
                Modifier
                    .fillMaxWidth()
                    .clickable(role = role) {
                        // afterTap returns the complete new selection. Clearing and then refilling
                        // the same map keeps the sheet's remembered instance. Reversing the two
                        // steps would wipe the new selection.
                        val after = ConfiguratorValidator.afterTap(group, option.id, quantities)
                        quantities.clear()
                        quantities.putAll(after)
                    }
                    .sizeIn(minHeight = PpbDimensions.secondaryAction)
                    .padding(horizontal = PpbSpacing.md),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Radio icons are used for single-choice groups and checkbox icons otherwise. The
                // active variant shows whenever the option has a positive quantity.
                val icon = when {
                    singleChoice && qty > 0 -> PpbIcons.radioActiv
                    singleChoice -> PpbIcons.radio
                    qty > 0 -> PpbIcons.casetaActiv
                    else -> PpbIcons.caseta
                }
                PpbIcon(icon, contentDescription = null, tint = if (qty > 0) PpbColors.action else PpbColors.muted)
                Spacer(Modifier.width(PpbSpacing.sm))
                Column(Modifier.weight(1f)) {
                    Text(option.name, color = PpbColors.ink, style = PpbTokens.typography.bodyL)
                    option.portion_label?.let { Text(it, color = PpbColors.muted, style = PpbTokens.typography.label) }
                    ConfiguratorValidator.allergensText(option)?.let { Text(it, color = PpbColors.muted, style = PpbTokens.typography.label) }
                }
                // Only selected options in multi-choice groups get a quantity stepper. A decrement
                // that reaches 0 removes the key, so the map never holds zero entries.
                if (qty > 0 && !singleChoice) {
                    PpbOptionStepper(
                        value = qty,
                        onDecrement = {
                            val next = qty - 1
                            if (next <= 0) quantities.remove(option.id) else quantities[option.id] = next
                        },
                        onIncrement = { quantities[option.id] = qty + 1 },
                    )
                    Spacer(Modifier.width(PpbSpacing.sm))
                }
                // Included-choice options always show a label from includedPriceLabel. It is dark
                // only when the modifier exceeds 0.004, matching the header rule.
                if (includedKind) {
                    val label = ConfiguratorValidator.includedPriceLabel(option.price_modifier, ::lei)
                    Text(
                        label,
                        color = if (option.price_modifier > 0.004) PpbColors.ink else PpbColors.muted,
                        style = PpbTokens.typography.numeric,
                    )
                } else if (option.price_modifier != 0.0) {
                    Text("+${lei(option.price_modifier)}", color = PpbColors.ink, style = PpbTokens.typography.numeric)
                }
            }
            if (index < group.options.lastIndex) PpbHairline()
        }
    }
    Spacer(Modifier.height(PpbSpacing.xl))
}

/**
 * A full-width box one hairline tall, used as a row divider.
 */
@Composable
private fun PpbHairline() {
    Box(Modifier.fillMaxWidth().height(PpbDimensions.hairline).background(PpbColors.hairline))
}

/**
 * No bounds are passed here, so PpbQuantityStepper's own defaults apply. Floor handling is done by
 * the caller's decrement lambda.
 */
@Composable
private fun PpbOptionStepper(
    value: Int,
    onDecrement: () -> Unit,
    onIncrement: () -> Unit,
) {
    PpbQuantityStepper(
        value = value,
        onDecrement = onDecrement,
        onIncrement = onIncrement,
        decrementDescription = "Scade cantitatea opțiunii",
        incrementDescription = "Crește cantitatea opțiunii",
    )
}

/**
 * The buttons are disabled at 1 and at 20, matching the guards in the sheet's lambdas.
 */
@Composable
private fun PpbProductQuantityStepper(
    value: Int,
    onDecrement: () -> Unit,
    onIncrement: () -> Unit,
) {
    PpbQuantityStepper(
        value = value,
        onDecrement = onDecrement,
        onIncrement = onIncrement,
        decrementDescription = "Scade cantitatea produsului",
        incrementDescription = "Crește cantitatea produsului",
        size = PpbStepperSize.Regular,
        canDecrement = value > 1,
        canIncrement = value < 20,
    )
}

/**
 * Wrapping the formatter in a local function lets it be passed as ::lei to includedPriceLabel.
 */
private fun lei(value: Double): String = StaffFormatters.lei(value)
