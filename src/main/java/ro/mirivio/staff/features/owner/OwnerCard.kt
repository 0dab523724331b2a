/*
 * Builds the owner area's Compose UI: a card with a colored side bar, a top tab bar with an
 * account button and an optional zone switcher, a bottom sheet for picking a zone, and a scaffold
 * that chooses between loading, error and content states. OwnerTabScaffold places OwnerTopBar
 * above its body and owns the account-sheet flag. OwnerTopBar owns the zone-sheet flag and passes
 * a chosen zone id up through onSelectZone. Both sheets are driven by local remembered booleans,
 * so their open state is lost when the composable leaves composition. A demo disclosure becomes a
 * banner string that OwnerDemoBanner shows, and a null string shows nothing.
 */
package ro.mirivio.staff.features.owner

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.sp
import kotlin.math.roundToInt
import ro.mirivio.staff.core.network.OwnerDemoDisclosureDto
import ro.mirivio.staff.core.ui.components.PpbBottomSheet
import ro.mirivio.staff.core.ui.components.PpbErrorState
import ro.mirivio.staff.core.ui.components.PpbLoadingState
import ro.mirivio.staff.core.ui.components.PpbZoneTab
import ro.mirivio.staff.core.ui.theme.PpbOutlinedButton
import ro.mirivio.staff.core.ui.theme.PpbColors
import ro.mirivio.staff.core.ui.theme.PpbDimensions
import ro.mirivio.staff.core.ui.theme.PpbIcon
import ro.mirivio.staff.core.ui.theme.PpbIcons
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.PpbTokens
import ro.mirivio.staff.features.account.AccountSheet

/**
 * Card: hairline + accentBar pe categorie (neutru → hairline) + padding lg/md.
 */
@Composable
fun OwnerCard(
    accent: Color? = null,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The intrinsic minimum height limits the row to its content height, so the accent bar's
    // fillMaxHeight stretches exactly as tall as the card's content instead of depending on the
    // parent's constraints.
    Row(
        modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .background(PpbColors.surface)
            .border(PpbDimensions.hairline, PpbColors.hairline),
    ) {
        // accentBar pe categorie; neutru → hairline.
        Box(
            Modifier
                .width(PpbDimensions.accentBar)
                .fillMaxHeight()
                .background(accent ?: PpbColors.hairline),
        )
        // The column takes all the width left after the fixed-width bar, with lg as horizontal
        // padding and md as vertical padding.
        Column(
            Modifier
                .weight(1f)
                .padding(PpbSpacing.lg, PpbSpacing.md),
            content = content,
        )
    }
}

/**
 * Bara de tab-uri owner, cu **subliniere** la tab-ul activ.
 */
@Composable
fun OwnerTopBar(
    activ: OwnerTab,
    onSelectTab: (OwnerTab) -> Unit,
    offline: Boolean,
    onAccount: () -> Unit,
    modifier: Modifier = Modifier,
    // Zonele accesibile: mai multe → comutator de zonă; una singură → fără comutator.
    zones: List<PpbZoneTab> = emptyList(),
    onSelectZone: (String) -> Unit = {},
) {
    // The open flag belongs to this bar alone and is kept in plain remember, so it survives
    // recomposition but not a configuration change.
    var sheet by remember { mutableStateOf(false) }
    if (sheet) {
        // Choosing a zone closes the sheet before forwarding its id, so the sheet is gone even if
        // the caller navigates away. Dismissing it only clears the flag.
        OwnerZoneSheet(
            zones = zones,
            onDismiss = { sheet = false },
            onSelect = { ruta ->
                sheet = false
                onSelectZone(ruta)
            },
        )
    }
    // The bar has a fixed topBar height. Tabs share the remaining width equally by weight, and
    // each trailing action box has the fixed actionRow width.
    Row(
        modifier
            .fillMaxWidth()
            .height(PpbDimensions.topBar)
            .background(PpbColors.surface)
            .border(PpbDimensions.hairline, PpbColors.hairline),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // There is one tab per OwnerTab entry, in declaration order. The active tab's clickable is
        // disabled, so tapping it again never calls onSelectTab.
        OwnerTab.entries.forEach { t ->
            val on = t == activ
            // Tab activ: text ink + subliniere; inactiv: text muted, fără subliniere.
            Column(
                Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .clickable(enabled = !on) { onSelectTab(t) },
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Bottom,
            ) {
                // Weight 1f gives the text all the column height above the underline, and
                // wrapContentHeight centers it vertically in that space. The label style is copied
                // with zero letter spacing.
                Text(
                    t.label,
                    color = if (on) PpbColors.ink else PpbColors.muted,
                    maxLines = 1,
                    style = PpbTokens.typography.label.copy(letterSpacing = 0.sp),
                    modifier = Modifier.weight(1f).wrapContentHeight(),
                )
                // The underline is always laid out and is only transparent when inactive, so the
                // text sits at the same height on active and inactive tabs.
                Box(
                    Modifier
                        .fillMaxWidth()
                        .height(PpbDimensions.tabUnderline)
                        .background(if (on) PpbColors.action else Color.Transparent),
                )
            }
        }
        // Comutator de zonă (o singură zonă → ascuns; doar când owner-ul are mai multe).
        if (zones.size > 1) {
            // The switcher needs at least two zones, so with zero or one zone nothing is drawn.
            // The semantics label stands in for the icon, which has no description.
            Box(
                Modifier
                    .width(PpbDimensions.actionRow)
                    .fillMaxHeight()
                    .semantics { contentDescription = "Schimbă zona" }
                    .clickable(role = Role.Button) { sheet = true },
                contentAlignment = Alignment.Center,
            ) {
                // The icon's own description is null because the surrounding box already carries
                // the accessibility label.
                PpbIcon(PpbIcons.bucatarie, null, tint = PpbColors.muted)
            }
        }
        // Cont: iconiță offline sau persoană.
        Box(
            Modifier
                .width(PpbDimensions.actionRow)
                .fillMaxHeight()
                .semantics { contentDescription = "Cont" }
                .clickable(role = Role.Button, onClick = onAccount),
            contentAlignment = Alignment.Center,
        ) {
            // Offline swaps both the icon and its tint, turning it to the warning color.
            PpbIcon(
                if (offline) PpbIcons.offline else PpbIcons.persoana,
                null,
                tint = if (offline) PpbColors.warning else PpbColors.ink,
            )
        }
    }
}

/** Sheet comutare zonă. `onSelect(ruta)`. */
@Composable
private fun OwnerZoneSheet(
    zones: List<PpbZoneTab>,
    onDismiss: () -> Unit,
    onSelect: (String) -> Unit,
) {
    // The title and subtitle are fixed strings, and the dismiss callback is passed straight
    // through to the sheet.
    PpbBottomSheet(
        onDismiss = onDismiss,
        title = "Schimbă zona",
        subtitle = "Ieși din Owner și intri unde ai treabă.",
    ) {
        // There is one row per zone, in list order. Each row is followed by a hairline divider,
        // including after the last row, and is at least touchTarget tall.
        zones.forEach { z ->
            Row(
                Modifier
                    .fillMaxWidth()
                    .heightIn(min = PpbDimensions.touchTarget)
                    .clickable(role = Role.Button) { onSelect(z.id) }
                    .padding(horizontal = PpbSpacing.md),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The label's weight pushes the chevron to the row's end.
                Text(z.label, style = PpbTokens.typography.bodyL, color = PpbColors.ink, modifier = Modifier.weight(1f))
                // The chevron is drawn rotated 180 degrees from its asset orientation, in the
                // small icon size.
                PpbIcon(PpbIcons.chevron, null, modifier = Modifier.rotate(180f), tint = PpbColors.muted, size = PpbDimensions.iconSmall)
            }
            // The divider is a plain box one hairline tall, not a separate divider component.
            Box(Modifier.fillMaxWidth().height(PpbDimensions.hairline).background(PpbColors.hairline))
        }
        // This spacer adds bottom room after the list inside the sheet.
        Spacer(Modifier.height(PpbSpacing.lg))
    }
}

/**
 * Scaffoldul unui cadru owner: tab-bar fix sus, apoi încărcare, eroare cu reîncercare
 * sau conținutul cu pull-to-refresh.
 */
@Composable
fun OwnerTabScaffold(
    activ: OwnerTab,
    onSelectTab: (OwnerTab) -> Unit,
    onLogout: () -> Unit,
    zones: List<PpbZoneTab> = emptyList(),
    onSelectZone: (String) -> Unit = {},
    refreshing: Boolean,
    loaded: Boolean,
    errorMessage: String?,
    showRetry: Boolean,
    offline: Boolean,
    loadingText: String,
    errorText: String,
    onRefresh: () -> Unit,
    content: @Composable () -> Unit,
) {
    // This flag is separate from the top bar's zone flag. The top bar's onAccount only sets it to
    // true.
    var sheet by remember { mutableStateOf(false) }
    if (sheet) {
        // Logout is forwarded unchanged, and an empty lambda is passed for shift changes.
        AccountSheet(
            onDismiss = { sheet = false },
            onLogout = onLogout,
            onShiftChanged = {},
        )
    }
    // The inset padding is applied to the whole column, so the tab bar sits below the status bar
    // and the content stays above the navigation bar.
    Column(
        Modifier
            .fillMaxSize()
            .background(PpbColors.canvas)
            .statusBarsPadding()
            .navigationBarsPadding(),
    ) {
        // Tab-bar sticky (nu scrolează cu conținutul).
        OwnerTopBar(
            activ = activ,
            onSelectTab = onSelectTab,
            offline = offline,
            onAccount = { sheet = true },
            zones = zones,
            onSelectZone = onSelectZone,
        )
        // Branch order matters. Loading wins only before any data exists. With refreshing=false
        // and loaded=false the error branch shows. With loaded=true the content shows whatever
        // refreshing or errorMessage hold, so refreshing=true and loaded=true gives the
        // pull-to-refresh indicator over the existing content.
        when {
            // Primul load: spinner.
            refreshing && !loaded -> {
                // The contentTop spacer keeps the spinner at the same offset as the error state.
                Spacer(Modifier.height(PpbDimensions.contentTop))
                PpbLoadingState(loadingText)
            }
            // Nu avem nimic încă → stare neutră cu reîncercare vizibilă.
            !loaded -> {
                // The wrapping Column keeps the spacer, error state and optional button together
                // as one branch body.
                Column {
                    Spacer(Modifier.height(PpbDimensions.contentTop))
                    // A specific errorMessage takes precedence over the generic errorText. Retry
                    // calls onRefresh, which can lead to the first branch on the next
                    // recomposition.
                    PpbErrorState(errorMessage ?: errorText, onRetry = onRefresh)
                    // Buton de reconectare, doar când e cerut.
                    if (showRetry) {
                        // This button calls onLogout rather than onRefresh, so reconnecting goes
                        // through logging out.
                        PpbOutlinedButton(
                            onClick = onLogout,
                            modifier =
                                Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = PpbDimensions.screenMargin)
                                    .height(PpbDimensions.secondaryAction),
                        ) {
                            // The button label is a fixed string.
                            Text("Reconectează-te")
                        }
                    }
                }
            }
            // Avem date: orice eroare ulterioară / refresh în curs NU șterge cifrele.
            else ->
                PullToRefreshBox(isRefreshing = refreshing, onRefresh = onRefresh) {
                    // Content is composed only once data has loaded, so callers can assume data
                    // exists when rendering.
                    content()
                }
        }
    }
}

/** Textul bannerului demo; null dacă `demo_pct` lipsește sau nu e pozitiv. */
fun bannerDemo(divulgare: OwnerDemoDisclosureDto?): String? =
    divulgare?.demo_pct?.takeIf { it > 0.0 }?.let { "O parte din cifre sunt de test (${it.roundToInt()}%)" }

/**
 * Shows the banner text, typically from bannerDemo. For example, demo_pct 12.6 gives a string
 * ending in "(13%)", while a missing, zero or negative demo_pct gives null and no banner.
 */
@Composable
fun OwnerDemoBanner(
    text: String?,
    modifier: Modifier = Modifier,
) {
    // The early return on null emits nothing at all, so no empty space is taken by the modifier.
    text ?: return
    // The text uses the meta style in the muted color, with the caller's modifier applied.
    Text(text, style = PpbTokens.typography.meta, color = PpbColors.muted, modifier = modifier)
}
