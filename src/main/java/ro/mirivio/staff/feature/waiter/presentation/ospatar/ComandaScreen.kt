/*
 * Compose UI for the waiter's order builder, which lays out a category list, search, product rows
 * and a cart bar. ComandaScreen wraps ComandaScreenContent in OspatarStaffSkin and hands it the
 * callbacks. The other composables here draw the individual pieces. Data comes in as
 * ComandaUiState and plain parameters, and every user action leaves through a lambda, so these
 * functions only display state and report input. The category rail keeps its own measured height
 * so it can turn touch positions into fractions of the list, using categoriaLaFractie,
 * indexulAntetului, fractiaIndexului and randuriInLista.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import ro.mirivio.staff.core.network.ProductDto
import ro.mirivio.staff.core.ui.ospatar.NumeProdus
import ro.mirivio.staff.core.ui.ospatar.ospatarCanvas
import ro.mirivio.staff.core.ui.ospatar.ospatarCardShape
import ro.mirivio.staff.core.ui.ospatar.ospatarDivider
import ro.mirivio.staff.core.ui.ospatar.ospatarInk
import ro.mirivio.staff.core.ui.ospatar.ospatarInkMuted
import ro.mirivio.staff.core.ui.ospatar.ospatarOnInk
import ro.mirivio.staff.core.ui.ospatar.ospatarSurface
import ro.mirivio.staff.core.ui.ospatar.OspatarStepper
import ro.mirivio.staff.core.ui.ospatar.lei
import ro.mirivio.staff.core.ui.theme.LocalPpbDensity
import ro.mirivio.staff.core.ui.theme.OspatarDimens
import ro.mirivio.staff.core.ui.theme.OspatarStaffSkin
import ro.mirivio.staff.core.ui.theme.OspatarTones
import ro.mirivio.staff.core.ui.theme.PpbColors
import ro.mirivio.staff.core.ui.theme.PpbIcon
import ro.mirivio.staff.core.ui.theme.PpbIcons
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.PpbTheme
import ro.mirivio.staff.core.ui.theme.ospatarTypography

/** Comanda — the Ospatar order builder. */
@Composable
fun ComandaScreen(
    state: ComandaUiState,
    onQuery: (String) -> Unit,
    onAdd: (ProductDto) -> Unit,
    onConfigure: (ProductDto) -> Unit,
    onQuantity: (ProductDto, Int) -> Unit,
    onOpenCart: () -> Unit,
    onSend: () -> Unit,
    onBack: () -> Unit,
    onCategorie: (String) -> Unit = {},
    onCancel: () -> Unit = {},
) = OspatarStaffSkin {
    // onCategorie is passed on as onGrup and onCancel as onNoteSeparate, so a change to either
    // name on the content side must be matched here.
    ComandaScreenContent(
        state, onGrup = onCategorie, onNoteSeparate = onCancel, onQuery = onQuery, onOpenCart = onOpenCart,
        onSend = onSend, onBack = onBack, onConfigure = onConfigure, onAdd = onAdd, onQuantity = onQuantity,
    )
}

/**
 * Draws a group heading: the title goes through NumeProdus.afisat and is then uppercased.
 */
@Composable
internal fun AntetGrup(titlu: String) {
    val stil = ospatarTypography(LocalPpbDensity.current)
    // The canvas background makes the heading opaque, so nothing drawn behind it shows through the
    // text.
    Text(
        text = NumeProdus.afisat(titlu).uppercase(),
        color = ospatarInkMuted(),
        style = stil.label,
        modifier = Modifier
            .fillMaxWidth()
            .background(ospatarCanvas())
            .padding(top = PpbSpacing.md, bottom = PpbSpacing.xs),
    )
}

/**
 * Category rail: shows where you are in the list and lets you jump to a category
 * by tapping or dragging along it.
 */
@Composable
internal fun BandaCategorii(
    groups: List<CatalogGroup>,
    categorie: String?,
    fractie: Float,
    onTrage: (String, Float) -> Unit,
    onGata: () -> Unit,
) {
    // Starts at 1f rather than 0f, so y / inaltime cannot divide by zero before the first
    // measurement. onSizeChanged keeps it at 1 or more after that.
    var inaltime by remember { mutableStateOf(1f) }

    // Maps a vertical position on the rail to the category found there.
    fun la(y: Float) {
        // The touch is turned into a fraction of the rail height; a y of 150 px on a 300 px rail
        // looks up fraction 0.5. onTrage receives the category and the raw pixel y, not the
        // fraction. When no category matches, nothing is reported.
        categoriaLaFractie(groups, y / inaltime)?.let { onTrage(it, y) }
    }

    Box(
        modifier = Modifier
            .fillMaxHeight()
            .width(28.dp)
            .padding(vertical = PpbSpacing.md)
            .onSizeChanged { inaltime = it.height.toFloat().coerceAtLeast(1f) }
            .pointerInput(groups) {
                // A press reports its position at once, then waits until the finger lifts or the
                // gesture is cancelled before calling onGata. A plain tap therefore both selects a
                // category and ends the interaction.
                detectTapGestures(onPress = { pozitie ->
                    la(pozitie.y)
                    tryAwaitRelease()
                    onGata()
                })
            }
            .pointerInput(groups) {
                // Both pointerInput blocks are keyed on groups, so the gesture handlers restart
                // when the list changes and la never maps against a stale list.
                detectVerticalDragGestures(
                    onDragStart = { la(it.y) },
                    onDragEnd = onGata,
                    onDragCancel = onGata,
                    onVerticalDrag = { change, _ -> la(change.position.y) },
                )
            },
        contentAlignment = Alignment.TopCenter,
    ) {
        Column(
            modifier = Modifier.fillMaxHeight().width(6.dp),
            verticalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            for (group in groups) {
                // Each segment is weighted by one row for its header plus one per product, so
                // segment heights follow the row count of the list. Groups with 3 and 1 products
                // get weights 4 and 2, which is about two thirds and one third of the height, less
                // the 2 dp gaps.
                Box(
                    Modifier
                        .weight((group.products.size + 1).toFloat())
                        .fillMaxWidth()
                        .background(ospatarInkMuted().copy(alpha = 0.3f), CircleShape),
                )
            }
        }
        // Highlights the span of the current category. It starts at its header's fraction, or at
        // the top if the header is not found, and covers (1 + products) / total rows. For a
        // 3-product group in a 6-row list that is 4 / 6 ≈ 0.67 of the height, but never less than
        // 24 dp.
        if (categorie != null) {
            val index = indexulAntetului(groups, categorie)
            val inceput = if (index != null) fractiaIndexului(groups, index) else 0f
            val grup = groups.firstOrNull { it.category == categorie }
            // coerceAtLeast(1) keeps an empty list from dividing by zero.
            val lungime = (1 + (grup?.products?.size ?: 0)).toFloat() / randuriInLista(groups).coerceAtLeast(1)
            Box(
                Modifier
                    .offset { IntOffset(0, (inceput * inaltime).toInt()) }
                    .width(6.dp)
                    .height(maxOf(24.dp, with(LocalDensity.current) { (lungime * inaltime).toDp() }))
                    .background(PpbColors.action, CircleShape),
            )
        }
        // The 12 dp thumb is placed at fractie of the height and moved up 6 dp, half its size, so
        // its centre sits on the position.
        Box(
            Modifier
                .offset { IntOffset(0, (fractie * inaltime).toInt() - 6.dp.roundToPx()) }
                .size(12.dp)
                .background(PpbColors.ink, CircleShape)
                .border(2.dp, ospatarSurface(), CircleShape),
        )
    }
}

/**
 * A single-line query box whose placeholder is drawn under the text field, since Box stacks its
 * children in order.
 */
@Composable
internal fun SearchField(query: String, onQuery: (String) -> Unit) {
    val stil = ospatarTypography(LocalPpbDensity.current)
    Box(
        modifier = Modifier
            .padding(horizontal = PpbSpacing.lg)
            .fillMaxWidth()
            .background(ospatarSurface(), ospatarCardShape())
            .border(OspatarDimens.hairline, ospatarDivider(), ospatarCardShape())
            .padding(horizontal = PpbSpacing.md, vertical = PpbSpacing.md),
    ) {
        // The hint appears only while the query is empty, so typed text never overlaps it.
        if (query.isEmpty()) {
            Text("Caută în meniu", color = ospatarInkMuted(), style = stil.bodyM)
        }
        BasicTextField(
            value = query, onValueChange = onQuery, singleLine = true, textStyle = stil.bodyM.copy(color = ospatarInk()),
            modifier = Modifier.fillMaxWidth(),
            cursorBrush = SolidColor(ospatarInk()),
        )
    }
}

/**
 * A selected chip swaps to an ink fill and border with on-ink text; otherwise it uses the surface
 * colours. The minimum height keeps the tap target at OspatarDimens.touchTarget.
 */
@Composable
internal fun CatChip(label: String, selected: Boolean, onClick: () -> Unit) {
    val stil = ospatarTypography(LocalPpbDensity.current)
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier
            .background(if (selected) PpbColors.ink else ospatarSurface(), ospatarCardShape())
            .border(OspatarDimens.hairline, if (selected) PpbColors.ink else ospatarDivider(), ospatarCardShape())
            .clickable(onClick = onClick)
            .defaultMinSize(minHeight = OspatarDimens.touchTarget)
            .padding(horizontal = PpbSpacing.md, vertical = PpbSpacing.sm),
    ) {
        Text(
            label, color = if (selected) ospatarOnInk() else ospatarInk(),
            style = stil.chip,
        )
    }
}

/**
 * One catalogue line. Unavailable products are struck through, show "Indisponibil azi" and get
 * neither a row click nor a quantity control.
 */
@Composable
internal fun ProductRow(
    product: ProductDto,
    quantity: Int,
    unavailable: Boolean,
    onOpenSheet: () -> Unit,
    onAdd: () -> Unit,
    onQuantity: (Int) -> Unit,
) {
    val stil = ospatarTypography(LocalPpbDensity.current)
    // If defaultStep returns a step, its price and gram label are shown; otherwise the product's
    // base_price is shown alone.
    val pas = defaultStep(product)
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(PpbSpacing.md),
        modifier = Modifier
            .fillMaxWidth()
            .background(ospatarSurface(), ospatarCardShape())
            .then(if (unavailable) Modifier else Modifier.clickable(onClick = onOpenSheet))
            .padding(horizontal = PpbSpacing.md, vertical = PpbSpacing.sm),
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(
                NumeProdus.cuMarime(product.name, product.size_label),
                color = if (unavailable) ospatarInkMuted() else ospatarInk(),
                style = stil.productName, maxLines = 2, overflow = TextOverflow.Ellipsis,
                textDecoration = if (unavailable) TextDecoration.LineThrough else null,
            )
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
                verticalArrangement = Arrangement.spacedBy(PpbSpacing.xxs),
            ) {
                // An available product with a step shows something like "<step price> · <grams>";
                // without a step it shows only the formatted base_price.
                val pret = if (unavailable) "Indisponibil azi"
                else buildString {
                    append(lei(pas?.price ?: product.base_price))
                    if (pas != null) append(" · ${gramsLabel(pas)}")
                }
                Text(
                    pret,
                    color = if (unavailable) OspatarTones.rejected.ink else ospatarInkMuted(),
                    style = stil.meta, softWrap = false, maxLines = 1,
                    modifier = Modifier.align(Alignment.CenterVertically),
                )
                // Only the garnish badge opens the product sheet.
                for (afordanta in afordanteRand(product, unavailable)) {
                    // Every badge other than GARNITURA shows the notita icon and does not react to
                    // taps.
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(PpbSpacing.xxs),
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier
                            .then(
                                if (afordanta == Afordanta.GARNITURA) Modifier.clickable(onClick = onOpenSheet)
                                else Modifier,
                            )
                            .align(Alignment.CenterVertically),
                    ) {
                        PpbIcon(
                            if (afordanta == Afordanta.GARNITURA) PpbIcons.schimba else PpbIcons.notita, null,
                            tint = OspatarTones.info.ink, size = 14.dp,
                        )
                        Text(
                            afordanta.cuvant, color = OspatarTones.info.ink,
                            style = stil.meta, softWrap = false, maxLines = 1,
                        )
                    }
                }
            }
        }
        when {
            // Chooses the trailing control. Unavailable products show nothing, a quantity of 0
            // shows a round "+" that calls onAdd, and any other quantity shows a stepper.
            unavailable -> Unit
            quantity == 0 -> Box(
                modifier = Modifier
                    .size(OspatarDimens.touchTarget)
                    .background(PpbColors.action, CircleShape)
                    .clickable(onClick = onAdd),
                contentAlignment = Alignment.Center,
            ) { Text("+", color = PpbColors.onAction, style = stil.numericStrong) }
            else -> OspatarStepper(
                quantity, { onQuantity(quantity - 1) }, { onQuantity(quantity + 1) },
                "cantitatea la ${NumeProdus.cuMarime(product.name, product.size_label)}",
            )
        }
    }
}

/**
 * The bottom bar: the left column opens the cart and the filled button on the right sends the
 * order.
 */
@Composable
internal fun CartBar(state: ComandaUiState, onOpenCart: () -> Unit, onSend: () -> Unit) {
    val stil = ospatarTypography(LocalPpbDensity.current)
    Column(
        modifier = Modifier.fillMaxWidth().background(ospatarSurface()),
    ) {
        // A hairline strip across the top separates the bar from the list above it.
        Box(Modifier.fillMaxWidth().height(OspatarDimens.hairline).background(ospatarDivider()))
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(PpbSpacing.md),
            modifier = Modifier.fillMaxWidth().padding(horizontal = PpbSpacing.lg, vertical = PpbSpacing.sm),
        ) {
            Column(
                modifier = Modifier.weight(1f).clickable(onClick = onOpenCart)
                    .defaultMinSize(minHeight = OspatarDimens.touchTarget),
                verticalArrangement = Arrangement.Center,
            ) {
                // The singular "linie" is used only when cartLines is exactly 1; both 0 and 2+
                // read "linii".
                Text(
                    "Val ${state.waveNumber} · ${state.cartLines} ${if (state.cartLines == 1) "linie" else "linii"}",
                    color = ospatarInkMuted(), style = stil.meta,
                )
                Text("Vezi", color = PpbColors.action, style = stil.chip, textDecoration = TextDecoration.Underline)
            }
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
                modifier = Modifier
                    .background(PpbColors.action, ospatarCardShape())
                    .clickable(onClick = onSend)
                    .defaultMinSize(minHeight = OspatarDimens.touchTarget)
                    .padding(horizontal = PpbSpacing.lg),
            ) {
                PpbIcon(PpbIcons.trimis, null, tint = PpbColors.onAction, size = 20.dp)
                // The send button shows the cart total formatted by lei.
                Text("Trimite · ${lei(state.cartTotal)}", color = PpbColors.onAction, style = stil.chip)
            }
        }
    }
}

/**
 * Renders the screen with a default ComandaUiState and no-op callbacks. onCategorie and onCancel
 * keep their default empty lambdas.
 */
@Preview
@Composable
private fun PreviewComanda() {
    PpbTheme {
        ComandaScreen(
            state = ComandaUiState(),
            onQuery = {},
            onAdd = {},
            onConfigure = {},
            onQuantity = { _, _ -> },
            onOpenCart = {},
            onSend = {},
            onBack = {},
        )
    }
}
