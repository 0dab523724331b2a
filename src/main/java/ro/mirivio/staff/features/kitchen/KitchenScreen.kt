/*
 * Renders the kitchen or bar production screen and the small status and filter rows it uses.
 * KitchenScreen collects the view model's UI state and the reject reasons, binds the view model to
 * the mode, keeps the display awake, runs realtime updates while the screen is started and
 * refreshes on a fixed timer. It owns the dialog, filter and account-sheet state and passes these
 * holders to KitchenScreenBody, which draws under comfortable density. The helpers below draw the
 * printer status strip, a reprint row and the bar filter tabs; BarFilterTabs keeps no state of its
 * own and reports taps through onFilterChange.
 */
package ro.mirivio.staff.features.kitchen

import android.app.Activity
import android.view.WindowManager
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.delay
import ro.mirivio.staff.core.printing.PrinterState
import ro.mirivio.staff.core.push.AppForeground
import ro.mirivio.staff.core.ui.components.PpbZoneTab
import ro.mirivio.staff.core.ui.orders.RejectReasonsViewModel
import ro.mirivio.staff.core.ui.theme.LocalPpbDensity
import ro.mirivio.staff.core.ui.theme.PpbColors
import ro.mirivio.staff.core.ui.theme.PpbDensity
import ro.mirivio.staff.core.ui.theme.PpbDimensions
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.PpbTokens
import ro.mirivio.staff.core.ui.theme.PpbTypography
import ro.mirivio.staff.features.account.AccountSheet

/**
 * The mutable holders are passed down as MutableState objects, not values, so KitchenScreenBody
 * can open and close dialogs by writing back into state this function owns.
 */
@Composable
fun KitchenScreen(
    onLogout: () -> Unit,
    mode: ProductionMode = ProductionMode.KITCHEN,
    zoneTabs: List<PpbZoneTab>,
    currentZoneId: String,
    onSelectZone: (String) -> Unit,
    viewModel: KitchenViewModel = hiltViewModel(),
    rejectModel: RejectReasonsViewModel = hiltViewModel(),
) {
    // Collection pauses while the lifecycle is below STARTED. The State object itself is handed
    // on, so the value is read inside the body rather than here.
    val ui = viewModel.ui.collectAsStateWithLifecycle()
    val reasonsState = rejectModel.reasons.collectAsStateWithLifecycle()
    // Binds the view model once per mode.
    remember(mode) {
        // The block runs on the first composition and again only when mode changes; returning mode
        // just gives remember something to hold.
        viewModel.bind(mode)
        mode
    }
    val view = LocalView.current
    // Keep the screen on while this screen is shown.
    DisposableEffect(Unit) {
        // If the view's context is not an Activity, window is null and both flag calls are
        // skipped.
        val window = (view.context as? Activity)?.window
        window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        onDispose {
            // Clearing the flag when the screen leaves composition lets the display sleep again.
            window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }
    // The start block runs on ON_START, and onStopOrDispose runs on ON_STOP or when the screen
    // leaves composition. This pairs every realtimeStart with a realtimeStop, and every entered
    // with a left.
    LifecycleStartEffect(Unit) {
        viewModel.realtimeStart()
        // The name is computed once per start, so left() receives the same name that entered()
        // got.
        val screen = if (mode == ProductionMode.KITCHEN) "kitchen" else "bar"
        AppForeground.entered(screen)
        onStopOrDispose {
            viewModel.realtimeStop()
            AppForeground.left(screen)
        }
    }
    // Silent refresh every 2.5 minutes.
    LaunchedEffect(Unit) {
        // This loop is not tied to the lifecycle the way the realtime effect is. It ends only when
        // the screen leaves composition, which cancels the coroutine while it is suspended in
        // delay.
        while (true) {
            // 150,000 ms is 150 s, or 2.5 minutes. The first refresh comes only after one full
            // wait, not when the screen opens.
            delay(150_000L)
            viewModel.refresh()
        }
    }
    // The card waiting for the estimate; null keeps the estimate dialog closed.
    val estimating = remember { mutableStateOf<KitchenCardUi?>(null) }
    // The card waiting for reject confirmation; null keeps the reject dialog closed.
    val rejecting = remember { mutableStateOf<KitchenCardUi?>(null) }
    // Bar tabs filter; saveable so it survives configuration changes.
    val barFilter = rememberSaveable { mutableStateOf(BarFilter.Toate) }
    // This uses plain remember, unlike barFilter, so an open account sheet comes back closed after
    // a configuration change.
    val isAccountOpen = remember { mutableStateOf(false) }
    // This sheet sits outside the CompositionLocalProvider below, so it gets the default density,
    // not Comfortable. It carries the printer section and the app version.
    if (isAccountOpen.value) {
        AccountSheet(
            onDismiss = { isAccountOpen.value = false },
            onLogout = onLogout,
            onShiftChanged = {},
            showsPrinter = true,
        )
    }

    // Kitchen and bar run with comfortable density.
    CompositionLocalProvider(LocalPpbDensity provides PpbDensity.Comfortable) {
        // Content() is called on a freshly built KitchenScreenBody on each recomposition. Its
        // inputs are the same state holders, so no UI state is lost.
        KitchenScreenBody(
            zoneTabs = zoneTabs,
            currentZoneId = currentZoneId,
            onSelectZone = onSelectZone,
            mode = mode,
            barFilter = barFilter,
            viewModel = viewModel,
            uiState = ui,
            accountOpen = isAccountOpen,
            rejecting = rejecting,
            reasonsViewModel = rejectModel,
            reasons = reasonsState,
            estimating = estimating,
        ).Content()
    }
}

/**
 * The whole full-width row is the tap target, and it is at least a touch target high even though
 * the text is a single label line.
 */
@Composable
internal fun KitchenReprintRow(
    onClick: () -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(role = Role.Button, onClick = onClick)
            .sizeIn(minHeight = PpbDimensions.touchTarget)
            .padding(horizontal = PpbSpacing.lg, vertical = PpbSpacing.sm),
        contentAlignment = Alignment.CenterStart,
    ) {
        Text(
            text = "RETIPĂREȘTE BONUL",
            style = PpbTokens.typography.label,
            color = PpbColors.muted,
        )
    }
}

/**
 * One-line printer status for the kitchen top strip.
 */
@Composable
internal fun KitchenPrinterBar(
    state: PrinterState,
) {
    // The first matching branch wins. A configured printer that is connected but has a lastFailure
    // shows the action tone, not success. A configured printer with no failure that is not
    // connected shows warning.
    val tone: Color = when {
        !state.configured -> PpbColors.muted
        state.lastFailure != null -> PpbColors.action
        state.connected -> PpbColors.success
        else -> PpbColors.warning
    }
    // A failure hides the last-printed time. The note is null only when the printer is configured,
    // has no failure and has never printed, and then only the label is shown.
    val note: String? = when {
        !state.configured -> "Leagă una din Cont."
        // A fixed cue instead of the raw printer error.
        state.lastFailure != null -> "Bonurile nu ies. Verifică imprimanta."
        state.lastPrintedAt != null -> "Ultima tipărire ${state.lastPrintedAt}"
        else -> null
    }
    // The strip uses the tone at 12% alpha as its background and the full tone for the 3 dp
    // marker, so both always match the state.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(tone.copy(alpha = 0.12f))
            .padding(horizontal = PpbSpacing.xl, vertical = PpbSpacing.sm),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .width(3.dp)
                .height(20.dp)
                .background(tone),
        )
        Spacer(Modifier.width(PpbSpacing.md))
        // The label takes no weight, so it is measured first. The note, weighted 1f, gets the
        // remaining width and ellipsizes before the label is cut.
        Text(state.label, style = PpbTokens.typography.status, color = tone, maxLines = 1)
        if (note != null) {
            Spacer(Modifier.width(PpbSpacing.md))
            Text(
                note,
                style = PpbTokens.typography.bodyM,
                color = PpbColors.muted,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.weight(1f),
            )
        }
    }
}

/**
 * Bar filter tab strip: Toate / În lucru / Gata, each with its count,
 * above a hairline.
 */
@Composable
internal fun BarFilterTabs(
    filter: BarFilter,
    onFilterChange: (BarFilter) -> Unit,
    toateCount: Int,
    inLucruCount: Int,
    gataCount: Int,
) {
    // Read once here and passed to each tab, so all three tabs use the same typography instance.
    val typography = PpbTokens.typography
    Column(Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(PpbColors.surface),
            verticalAlignment = Alignment.Top,
        ) {
            // Each tab has weight 1f, so the three tabs split the row into equal widths whatever
            // their label lengths.
            BarFilterTab(
                label = "Toate",
                count = toateCount,
                selected = filter == BarFilter.Toate,
                onClick = { onFilterChange(BarFilter.Toate) },
                typography = typography,
                modifier = Modifier.weight(1f),
            )
            BarFilterTab(
                label = "În lucru",
                count = inLucruCount,
                selected = filter == BarFilter.InLucru,
                onClick = { onFilterChange(BarFilter.InLucru) },
                typography = typography,
                modifier = Modifier.weight(1f),
            )
            BarFilterTab(
                label = "Gata",
                count = gataCount,
                selected = filter == BarFilter.Gata,
                onClick = { onFilterChange(BarFilter.Gata) },
                typography = typography,
                modifier = Modifier.weight(1f),
            )
        }
        // The hairline is a sibling below the Row inside the Column, so it spans the full width
        // under all three tabs.
        Box(modifier = Modifier
            .fillMaxWidth()
            .height(PpbDimensions.hairline)
            .background(PpbColors.hairline),
        )
    }
}

@Composable
private fun BarFilterTab(
    label: String,
    count: Int,
    selected: Boolean,
    onClick: () -> Unit,
    typography: PpbTypography,
    modifier: Modifier = Modifier,
) {
    // One colour serves both the label and the count, so a selected tab changes both together.
    val color = if (selected) PpbColors.ink else PpbColors.muted
    // Box stacks its children, so the underline declared after the Row is drawn over the bottom
    // edge of the tab instead of adding height.
    Box(
        modifier = modifier
            .clickable(role = Role.Tab, onClick = onClick)
            .sizeIn(minHeight = PpbDimensions.touchTarget),
        contentAlignment = Alignment.Center,
    ) {
        // Unweighted children of a Row are measured first, so the count gets its full width. The
        // label's weight(1f, fill = false) then takes at most the remainder, and the pair stays
        // centred when there is spare room.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = PpbSpacing.xs),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
        ) {
            // The label may ellipsize; the count is never cut. Both are
            // baseline-aligned so the count sits on the label's baseline.
            Text(
                text = "$label ",
                style = typography.status,
                color = color,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier
                    .weight(1f, fill = false)
                    .alignByBaseline(),
            )
            // With softWrap off and no weight, a long count such as 1234 keeps all its digits and
            // squeezes the label instead.
            Text(
                text = count.toString(),
                style = typography.numeric,
                color = color,
                softWrap = false,
                maxLines = 1,
                modifier = Modifier.alignByBaseline(),
            )
        }
        // Active underline — accent on the selected tab.
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .height(PpbDimensions.tabUnderline)
                .background(if (selected) PpbColors.action else Color.Transparent),
        )
    }
}
