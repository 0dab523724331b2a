/*
 * Draws the app's top bar: a row of zone tabs that scrolls sideways (or one fixed label), scroll
 * hints at its edges, and an account button whose dot shows the connection state, with a hairline
 * underneath. PpbTopBar creates one scroll state and reads it three ways: chevron hints outside
 * the row, gradient fades over it, and whether any overflow exists at all. Selection is controlled
 * by the caller, since the bar only compares each tab id with selectedId and reports taps through
 * onSelect. Each selected PpbZoneTabItem scrolls itself into view. The two public helpers are pure
 * functions used inside the bar.
 */
package ro.mirivio.staff.core.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ro.mirivio.staff.core.ui.theme.PpbColors
import ro.mirivio.staff.core.ui.theme.PpbDimensions
import ro.mirivio.staff.core.ui.theme.PpbIcon
import ro.mirivio.staff.core.ui.theme.PpbIcons
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.PpbTheme
import ro.mirivio.staff.core.ui.theme.PpbTokens
import ro.mirivio.staff.core.ui.theme.LocalPpbDensity
import ro.mirivio.staff.core.ui.theme.ppbTopBarHeight
import ro.mirivio.staff.core.ui.theme.ZalandoSansExpanded

/**
 * Draws a 28dp gradient strip along one edge of the tab area so tabs appear to fade out there. It
 * takes the BoxScope as a parameter because align is only available inside a BoxScope.
 */
@Composable
private fun PpbScrollHint(
    scope: BoxScope,
    alignment: Alignment,
    toStart: Boolean,
) {
    // A horizontal gradient runs from left to right. toStart keeps the opaque surface at the left
    // edge, fading inward. For the end edge the list is reversed, so the opaque side sits at the
    // right border.
    val colors =
        listOf(
            PpbColors.surface,
            PpbColors.surface.copy(alpha = 0f),
        )
    // apply puts the caller's BoxScope in scope so .align(alignment) places the strip inside the
    // tab Box rather than in this function's own layout.
    scope.apply {
        Box(
            modifier =
                Modifier
                    .align(alignment)
                    .fillMaxHeight()
                    .width(28.dp)
                    .background(
                        Brush.horizontalGradient(if (toStart) colors else colors.reversed()),
                    ),
        )
    }
}

/** Indicator de scroll lateral pentru rândul de tab-uri (pur vizual). */
@Composable
private fun PpbTabsEdgeHint(
    backward: Boolean,
    enabled: Boolean,
) {
    // An opaque 18dp column with a chevron and no click handler. backward rotates the chevron 180°
    // to point left. enabled only switches the tint between muted and hairline, so the chevron
    // looks dimmed once that direction is fully scrolled.
    Box(
        modifier =
            Modifier
                .width(18.dp)
                .fillMaxHeight()
                .background(PpbColors.surface),
        contentAlignment = Alignment.Center,
    ) {
        PpbIcon(
            icon = PpbIcons.chevron,
            contentDescription = null,
            modifier = if (backward) Modifier.rotate(180f) else Modifier,
            tint = if (enabled) PpbColors.muted else PpbColors.hairline,
            size = PpbDimensions.iconSmall,
        )
    }
}

/** Comutatorul de zone apare doar când există cel puțin 2 tab-uri. */
fun showsZoneSwitcher(tabs: List<PpbZoneTab>): Boolean = tabs.size > 1

/**
 * Bara de sus: fundal surface, hairline dedesubt. Accesul la cont stă pe DREAPTA: icon-ul contului
 * cu un punct de statut colorat (Live → verde SUCCESS, Offline → roz ACȚIUNE). Cu ≥ 2 tab-uri apare
 * comutatorul de zone (scrollabil); cu 1 singur, eticheta lui e afișată fix, fără indicator de selecție.
 */
@Composable
fun PpbTopBar(
    tabs: List<PpbZoneTab>,
    selectedId: String,
    onSelect: (String) -> Unit,
    connection: PpbConnection,
    onAccount: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // One style, the status typography with its font swapped, is shared by the multi-tab items and
    // the single fixed label so both cases render text alike.
    val tabLabelStyle = PpbTokens.typography.status.copy(fontFamily = ZalandoSansExpanded)
    val density = LocalPpbDensity.current
    // The same height is reused below as the account button's width, which keeps that button
    // square.
    val topBarH = ppbTopBarHeight(density)

    Column(modifier = modifier.fillMaxWidth()) {
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .height(topBarH)
                    .background(PpbColors.surface),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // tab-urile scrollabile (weight) + indicator de overflow (chevron) doar când există scroll
            val tabsScrollState = rememberScrollState()
            // Chevrons need both more than one tab and content wider than the viewport. A single
            // long label never gets chevrons, but it can still get fades, because those read the
            // scroll state directly.
            val hasOverflow = showsZoneSwitcher(tabs) && tabsScrollState.maxValue > 0
            if (hasOverflow) {
                // canScrollBackward is read during composition, so the chevron tint updates as the
                // user scrolls.
                PpbTabsEdgeHint(backward = true, enabled = tabsScrollState.canScrollBackward)
            }
            // weight(1f) gives the tabs only the width left after the chevrons, the separator and
            // the account button; anything beyond that becomes scrollable.
            Box(
                modifier = Modifier.weight(1f).fillMaxHeight(),
                contentAlignment = Alignment.TopStart,
            ) {
                // horizontalScroll lets this row measure wider than its parent. The same
                // tabsScrollState drives the chevrons and fades, so they reflect this row's
                // position.
                Row(
                    modifier =
                        Modifier
                            .fillMaxHeight()
                            .horizontalScroll(tabsScrollState),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Three cases by count: two or more tabs give clickable items; exactly one
                    // gives a plain label; zero gives nothing, because firstOrNull returns null
                    // and the row stays empty.
                    if (showsZoneSwitcher(tabs)) {
                        // Selection is by id equality, not label. In the three-zone preview both
                        // "Status" tabs share a label, but only the one with id "tap.status" is
                        // selected.
                        tabs.forEach { tab ->
                            PpbZoneTabItem(
                                tab = tab,
                                selected = tab.id == selectedId,
                                style = tabLabelStyle,
                                onClick = { onSelect(tab.id) },
                            )
                        }
                    } else {
                        // Un singur tab: afișat fix (fără indicator de selecție).
                        tabs.firstOrNull()?.let { tab ->
                            Box(modifier = Modifier.fillMaxHeight(), contentAlignment = Alignment.Center) {
                                // The single-tab label uses ink color and wider lg padding and has
                                // no click handler, so onSelect is never called in this case.
                                Text(
                                    text = tab.label,
                                    modifier = Modifier.padding(horizontal = PpbSpacing.lg),
                                    color = PpbColors.ink,
                                    softWrap = false,
                                    maxLines = 1,
                                    style = tabLabelStyle,
                                )
                            }
                        }
                    }
                }
                // Fade-uri laterale când mai e conținut în acea direcție.
                if (tabsScrollState.canScrollBackward) {
                    // The fades come after the scrolling row in the same Box, so they are drawn on
                    // top of the tabs. this is the enclosing BoxScope, which PpbScrollHint needs
                    // for alignment.
                    PpbScrollHint(this, Alignment.CenterStart, toStart = true)
                }
                if (tabsScrollState.canScrollForward) {
                    PpbScrollHint(this, Alignment.CenterEnd, toStart = false)
                }
            }
            if (hasOverflow) {
                PpbTabsEdgeHint(backward = false, enabled = tabsScrollState.canScrollForward)
            }
            // Separatorul contului.
            Box(
                modifier =
                    Modifier
                        .width(PpbDimensions.hairline)
                        .fillMaxHeight()
                        .background(PpbColors.hairline),
            )
            // Accesul la cont: icon cu punct de statut + eticheta dedesubt.
            Box(
                modifier =
                    Modifier
                        .semantics { contentDescription = "Cont" }
                        .clickable(role = Role.Button, onClick = onAccount)
                        .width(topBarH)
                        .fillMaxHeight(),
                contentAlignment = Alignment.Center,
            ) {
                // Stacks the icon above the "Cont" caption. The clickable area is the whole square
                // parent, not just these children.
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // A Box takes the size of its largest child. With the icon at TopStart and the
                    // dot aligned TopEnd, the dot sits on the icon's top-right corner rather than
                    // beside it.
                    Box(contentAlignment = Alignment.TopStart) {
                        PpbIcon(
                            PpbIcons.persoana,
                            contentDescription = null,
                            tint = PpbColors.ink,
                        )
                        // Punct de statut: verde Live / roz Offline; lipsește fără informație de conexiune.
                        val dotColor = ppbAccountDotColor(connection)
                        // ppbAccountDotColor returns null for PpbConnection.None, so in that state
                        // no dot is composed at all.
                        if (dotColor != null) {
                            Box(
                                modifier =
                                    Modifier
                                        .align(Alignment.TopEnd)
                                        .size(PpbDimensions.statusDot)
                                        .background(dotColor, CircleShape),
                            )
                        }
                    }
                    // The caption is fixed text matching the contentDescription set on the
                    // clickable parent; it does not change with the connection state.
                    Text(
                        text = "Cont",
                        color = PpbColors.ink,
                        softWrap = false,
                        maxLines = 1,
                        style = PpbTokens.typography.label,
                    )
                }
            }
        }
        // Hairline dedesubt.
        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .height(PpbDimensions.hairline)
                    .background(PpbColors.hairline),
        )
    }
}

/**
 * Renders one clickable tab: its label, plus an underline that is colored only while the tab is
 * selected.
 */
@Composable
private fun PpbZoneTabItem(
    tab: PpbZoneTab,
    selected: Boolean,
    style: TextStyle,
    onClick: () -> Unit,
) {
    // Când devine selectat, tab-ul e adus în vizor — altfel poate rămâne ascuns în scroll.
    val tabRequester = remember { BringIntoViewRequester() }
    // The effect is keyed on selected, so it runs on first composition and on every change. It
    // scrolls only when selected is true: a tab already selected at start is scrolled into view,
    // and losing selection does nothing.
    LaunchedEffect(selected) {
        if (selected) tabRequester.bringIntoView()
    }
    // bringIntoViewRequester comes first in the chain so the requested area is this whole box.
    // clickable comes before the sizing modifiers, so the full touch-target height responds to
    // taps. IntrinsicSize.Max makes the box as wide as the padded label, which also fixes the
    // underline's width.
    Box(
        modifier =
            Modifier
                .bringIntoViewRequester(tabRequester)
                .clickable(role = Role.Tab, onClick = onClick)
                .sizeIn(minHeight = PpbDimensions.touchTarget)
                .fillMaxHeight()
                // Lățime = lățimea conținutului (label + padding).
                .width(IntrinsicSize.Max),
        contentAlignment = Alignment.Center,
    ) {
        // The underline is composed for every tab and is only transparent when unselected, so
        // switching selection changes colors without changing layout.
        Text(
            text = tab.label,
            modifier = Modifier.padding(horizontal = PpbSpacing.md),
            // Selectat: text roz-acțiune; inactiv: „muted".
            color = if (selected) PpbColors.action else PpbColors.muted,
            softWrap = false,
            maxLines = 1,
            style = style,
        )
        // Subliniere roz sub tab-ul activ.
        Box(
            modifier =
                Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .height(PpbDimensions.tabUnderline)
                    .background(if (selected) PpbColors.action else Color.Transparent),
        )
    }
}

/**
 * Culoarea punctului de pe icon-ul de cont — STARE, nu acțiune.
 */
fun ppbAccountDotColor(connection: PpbConnection): Color? =
    when (connection) {
        // Live maps to the success color, giving the green status dot.
        PpbConnection.Live -> PpbColors.success
        // Offline reuses the action color, the same pink used for the selected tab.
        PpbConnection.Offline -> PpbColors.action
        // Because the when covers every PpbConnection value, adding a new value would require a
        // branch here before the code compiles.
        PpbConnection.None -> null
    }

/**
 * One tab: the fixed label with no underline or chevrons, and a success-colored dot.
 */
@Preview(name = "Start: un singur zone × rol — Status · Live")
@Composable
private fun PpbTopBarSingleZoneLivePreview() {
    PpbTheme {
        PpbTopBar(
            tabs = listOf(PpbZoneTab("tap.status", "Status")),
            selectedId = "tap.status",
            onSelect = {},
            connection = PpbConnection.Live,
            onAccount = {},
        )
    }
}

/**
 * Three tabs with the first selected; the tab row may overflow depending on preview width. Offline
 * shows the action-colored dot.
 */
@Preview(name = "Slingshot: 3 zone, tab-ul activ arată în urmă · Offline")
@Composable
private fun PpbTopBarThreeZonesOfflinePreview() {
    PpbTheme {
        PpbTopBar(
            tabs =
                listOf(
                    PpbZoneTab("tap.status", "Status"),
                    PpbZoneTab("tap.bonuri", "Bonuri"),
                    PpbZoneTab("gloriery.status", "Status"),
                ),
            selectedId = "tap.status",
            onSelect = {},
            connection = PpbConnection.Offline,
            onAccount = {},
        )
    }
}

/**
 * Same single tab, but PpbConnection.None yields no dot, only the plain account icon and caption.
 */
@Preview(name = "Start: un singur zone × rol — Status · fără informație de conexiune")
@Composable
private fun PpbTopBarSingleZoneNoneConnectionPreview() {
    PpbTheme {
        PpbTopBar(
            tabs = listOf(PpbZoneTab("tap.status", "Status")),
            selectedId = "tap.status",
            onSelect = {},
            connection = PpbConnection.None,
            onAccount = {},
        )
    }
}
