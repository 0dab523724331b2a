/*
 * Renders the waiter's order screen as one full-height column: a header row, an optional group
 * selector, an alert band, search, category tabs, a product list with a side category strip, and a
 * cart bar. The product list's first visible index drives the derived active category. That
 * category highlights a tab and scrolls the tab row to it. Tapping a tab or the side strip jumps
 * the list to the index that indexulAntetului returns for that category. Every user action leaves
 * through the callback parameters; the only local state is the two scroll states, the derived
 * category and the floating strip label.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import ro.mirivio.staff.core.network.ProductDto
import ro.mirivio.staff.core.ui.ospatar.BandaTip
import ro.mirivio.staff.core.ui.ospatar.NumeProdus
import ro.mirivio.staff.core.ui.ospatar.OspatarBanda
import ro.mirivio.staff.core.ui.ospatar.ospatarCanvas
import ro.mirivio.staff.core.ui.ospatar.ospatarCardShape
import ro.mirivio.staff.core.ui.ospatar.ospatarDivider
import ro.mirivio.staff.core.ui.ospatar.ospatarInk
import ro.mirivio.staff.core.ui.ospatar.ospatarOnInk
import ro.mirivio.staff.core.ui.theme.LocalPpbDensity
import ro.mirivio.staff.core.ui.theme.OspatarDimens
import ro.mirivio.staff.core.ui.theme.OspatarTones
import ro.mirivio.staff.core.ui.theme.PpbColors
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.ospatarTypography

/**
 * Conținutul ecranului de comandă: antet, selector de grup, căutare, tab-uri de
 * categorii și lista de produse cu antete lipicioase pe categorie; bara de coș
 * apare jos când comanda are linii.
 *
 * `resolving != null` e modul de înlocuire a unei linii respinse.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun ComandaScreenContent(
    state: ComandaUiState,
    onGrup: (String) -> Unit,
    onNoteSeparate: () -> Unit,
    onQuery: (String) -> Unit,
    onOpenCart: () -> Unit,
    onSend: () -> Unit,
    onBack: () -> Unit,
    onConfigure: (ProductDto) -> Unit,
    onAdd: (ProductDto) -> Unit,
    onQuantity: (ProductDto, Int) -> Unit,
) {
    // Text styles are built from the density held in LocalPpbDensity, so they follow that
    // composition local.
    val s = ospatarTypography(LocalPpbDensity.current)
    val groups = state.catalog.groups
    // isNotBlank means a whitespace-only query still counts as not searching, so tabs and headers
    // stay visible.
    val searching = state.query.isNotBlank()
    // Lista de produse; antetele de categorie sunt `stickyHeader`-e ale aceluiași scroll.
    val productsState = rememberLazyListState()
    // Rândul de tab-uri de categorii de deasupra listei.
    val groupsRowState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    // Categoria activă = categoria primului element vizibil din lista de produse.
    val categoryState = remember(groups) {
        // With derivedStateOf, readers of categoryState recompose only when the computed category
        // changes, not on every scroll step. Keying remember on groups rebuilds it when the
        // catalog changes, so it never maps indices against an old group list.
        derivedStateOf { categoriaLaIndex(groups, productsState.firstVisibleItemIndex) }
    }
    // Rândul de tab-uri urmează categoria activă.
    LaunchedEffect(categoryState.value) {
        // The effect restarts on every category change and cancels any tab animation still
        // running. If no group matches, indexOfFirst gives -1 and nothing scrolls.
        val index = groups.indexOfFirst { it.category == categoryState.value }
        // Tabs are emitted in the same order as groups, so a group's index is also its tab index.
        if (index >= 0) groupsRowState.animateScrollToItem(index)
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ospatarCanvas())
            .statusBarsPadding()
            .navigationBarsPadding()
            .imePadding(),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = PpbSpacing.lg, vertical = PpbSpacing.md),
            horizontalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = "‹",
                style = s.titleXl,
                color = ospatarInk(),
                modifier = Modifier.clickable(onClick = onBack),
            )
            // With table code T4 and wave 2 the title reads "T4 · Val 2"; in replacement mode it
            // reads "T4 · înlocuiește" instead.
            Text(
                text = if (state.resolving != null) "${state.tableCode} · înlocuiește"
                else "${state.tableCode} · Val ${state.waveNumber}",
                style = s.titleM,
                color = ospatarInk(),
                modifier = Modifier.weight(1f),
            )
            // The button shows only while grupuri is empty and no line is being replaced.
            if (state.grupuri.isEmpty() && state.resolving == null) {
                Text(
                    text = "Note separate",
                    style = s.chip,
                    color = ospatarInk(),
                    modifier = Modifier
                        .border(OspatarDimens.hairline, ospatarDivider(), ospatarCardShape())
                        .clickable(onClick = onNoteSeparate)
                        .padding(horizontal = PpbSpacing.md, vertical = PpbSpacing.sm),
                )
            }
        }

        // În modul de înlocuire grupul nu se poate schimba.
        if (state.resolving == null) {
            // onNoteSeparate is passed here too, so the selector can trigger the same action as
            // the header button.
            SelectorGrup(
                state.grupuri,
                state.grupActiv,
                onGrup,
                onNoteSeparate,
            )
        }

        if (state.resolving != null) {
            Text(
                text = "Alege preparatul care ÎNLOCUIEȘTE linia respinsă. O singură atingere.",
                style = s.bodyM,
                color = OspatarTones.rejected.ink,
                modifier = Modifier.padding(horizontal = PpbSpacing.lg, vertical = PpbSpacing.sm),
            )
        }
        // The error is shown as an alert band between the header area and the search field.
        OspatarBanda(state.error, BandaTip.ALERTA)

        SearchField(state.query, onQuery)

        // Tab-urile de categorii apar doar când nu se caută.
        if (groups.isNotEmpty() && !searching) {
            LazyRow(
                modifier = Modifier,
                state = groupsRowState,
                contentPadding = PaddingValues(PpbSpacing.lg),
                horizontalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
            ) {
                // LazyRow needs unique keys, so two groups with the same category would throw at
                // runtime.
                items(groups, key = { it.category }) { group ->
                    val activ = group.category == categoryState.value
                    Text(
                        text = NumeProdus.afisat(group.category),
                        color = if (activ) ospatarOnInk() else ospatarInk(),
                        modifier = Modifier
                            .background(if (activ) PpbColors.ink else ospatarCanvas(), ospatarCardShape())
                            .clickable {
                                // A null target means no header index was found, and the tap then
                                // does nothing.
                                val target = indexulAntetului(groups, group.category)
                                if (target != null) {
                                    // scrollToItem suspends, so it runs in the remembered scope.
                                    // It jumps without animation; the category derived from the
                                    // new index then moves the tab row.
                                    scope.launch { productsState.scrollToItem(target) }
                                }
                            }
                            .padding(horizontal = PpbSpacing.md, vertical = PpbSpacing.sm),
                    )
                }
            }
        }
        // Categoria atinsă pe bara laterală și poziția verticală a atingerii.
        var antet by remember { mutableStateOf<Pair<String, Float>?>(null) }

        // weight(1f) gives the list area all the height left between the top controls and the cart
        // bar.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
        ) {
            Row(
                modifier = Modifier.fillMaxSize(),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start,
            ) {
                // The strip uses the same condition as the tabs, so both appear and disappear
                // together.
                if (groups.isNotEmpty() && !searching) {
                    val catIndex = categoryState.value
                    // This reads firstVisibleItemIndex directly during composition, so the Row
                    // recomposes on every change of the first visible index, unlike the derived
                    // category.
                    val fractie = fractiaIndexului(groups, productsState.firstVisibleItemIndex)
                    // The first callback stores the touched category and its y position for the
                    // floating label, then jumps the list. The second callback clears the label.
                    BandaCategorii(
                        groups,
                        catIndex,
                        fractie,
                        { cat, y ->
                            antet = cat to y
                            val target = indexulAntetului(groups, cat)
                            if (target != null) {
                                scope.launch { productsState.scrollToItem(target)
                                }
                            }
                        },
                        { antet = null },
                    )
                }
                // One row renderer serves both the search list and the grouped list, so tapping
                // any product row calls onAdd.
                val rand: @Composable (ProductDto) -> Unit = { p ->
                    Text(
                        text = NumeProdus.afisat(p.name),
                        color = ospatarInk(),
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { onAdd(p) },
                    )
                }
                // The start padding shrinks when the strip sits to the left. The bottom padding
                // leaves extra space after the last row.
                LazyColumn(
                    modifier = Modifier.weight(1f),
                    state = productsState,
                    contentPadding = PaddingValues(
                        start = if (groups.isNotEmpty() && !searching) PpbSpacing.sm else PpbSpacing.lg,
                        end = PpbSpacing.lg, top = PpbSpacing.xs, bottom = OspatarDimens.lineMinHeight,
                    ),
                    verticalArrangement = Arrangement.spacedBy(PpbSpacing.xxs),
                ) {
                    if (searching) {
                        // In search mode the list shows state.catalog.products flat, with no
                        // headers, keyed by product id.
                        items(state.catalog.products, key = { it.id }) { p ->
                            rand(p)
                        }
                    } else {
                        for (group in groups) {
                            // The "antet:" prefix keeps header keys apart from product keys, which
                            // share this list.
                            stickyHeader(key = "antet:" + group.category) {
                                Text(
                                    text = NumeProdus.afisat(group.category),
                                    color = ospatarInk(),
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .background(ospatarCanvas())
                                        .padding(vertical = PpbSpacing.xs),
                                )
                            }
                            // Product ids serve as keys across all groups, so the same product
                            // placed in two groups would repeat a key and throw.
                            items(group.products, key = { it.id }) { p ->
                                rand(p)
                            }
                        }
                    }
                }
            }
            // The label is declared after the Row inside the Box, so it is drawn on top of the
            // strip and the list.
            antet?.let { (cat, y) ->
                val nume = NumeProdus.afisat(cat)
                Text(
                    text = nume,
                    style = s.chip,
                    color = ospatarOnInk(),
                    modifier = Modifier
                        .padding(start = 40.dp)
                        .offset {
                            // The label sits 24dp above the touch point. At density 2, y = 100px
                            // gives 100 − 48 = 52px; y = 30px gives −18, which is clamped to 0 so
                            // the label never rises above the box.
                            IntOffset(
                                0,
                                (y - 24.dp.toPx()).toInt().coerceAtLeast(0),
                            )
                        }
                        .background(PpbColors.ink, ospatarCardShape())
                        .padding(horizontal = PpbSpacing.md, vertical = PpbSpacing.sm),
                )
            }
        }

        // The cart bar only appears when the order has at least one line.
        if (state.cartLines > 0) CartBar(state, onOpenCart, onSend)
    }
}
