/*
 * Renders the courier's screen for one delivery in Jetpack Compose from the UI state that
 * CourierDeliveryViewModel exposes as a flow. The main composable collects that state and picks a
 * loading, error or content layout. It routes each button either to a view-model call or to one of
 * the navigation callbacks its caller supplies. Dialog visibility lives in local Compose state;
 * three of those flags are kept as MutableState objects so the top-level helpers can open or close
 * them from click handlers. The private composables draw the header, amount, address, items,
 * problem, action button and menu, and the navigationUri functions build the geo: URI handed to an
 * external maps app.
 */
package ro.mirivio.staff.features.courier

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.BorderStroke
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
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Snackbar
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import java.util.Locale
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import ro.mirivio.staff.core.ui.ReputationBanner
import ro.mirivio.staff.core.ui.components.PpbBottomSheet
import ro.mirivio.staff.core.ui.components.PpbDialog
import ro.mirivio.staff.core.ui.components.PpbErrorState
import ro.mirivio.staff.core.ui.components.PpbLoadingState
import ro.mirivio.staff.core.ui.components.PpbStatus
import ro.mirivio.staff.core.ui.components.PpbStatusBadge
import ro.mirivio.staff.core.ui.theme.PpbColors
import ro.mirivio.staff.core.ui.theme.PpbDimensions
import ro.mirivio.staff.core.ui.theme.PpbIcon
import ro.mirivio.staff.core.ui.theme.PpbIcons
import ro.mirivio.staff.core.ui.theme.PpbPrimaryButton
import ro.mirivio.staff.core.ui.theme.PpbSecondaryButton
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.PpbTextButton
import ro.mirivio.staff.core.ui.theme.PpbTokens

/** The courier cockpit for one delivery. */
@Composable
fun CourierDeliveryScreen(
    onBack: () -> Unit,
    onHandover: (String) -> Unit,
    onUndelivered: (String) -> Unit,
    viewModel: CourierDeliveryViewModel = hiltViewModel(),
) {
    // Collection pauses while the screen is below STARTED, so the layout keeps showing the last
    // collected value until the lifecycle resumes.
    val state by viewModel.ui.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // The menu, other-problem and at-the-door flags are created as MutableState objects so the
    // same object can be read through a delegate below and written by the top-level helpers, which
    // take MutableState parameters; the release flag is only changed inline, so it is a plain
    // delegated var.
    val menuState = remember { mutableStateOf(false) }
    val problemState = remember { mutableStateOf(false) }
    val customerState = remember { mutableStateOf(false) }
    var menuOpen by menuState
    var problemOpen by problemState
    var releaseOpen by remember { mutableStateOf(false) }
    var customerOpen by customerState

    // Invoked with the order's public id from the PREDAU button through selectOrder; the view
    // model is told first, then the same id is passed to onHandover.
    val onPredau = rememberPredauGesture { publicId ->
        viewModel.predau()
        onHandover(publicId)
    }
    // pinGesture is later invoked with no arguments by confirm() after the at-the-door dialog; its
    // granted and denied outcomes map to the two view-model calls.
    val pinGesture = rememberPinGesture(
        onGranted = { viewModel.confirmAddressPin() },
        onDenied = { viewModel.locationPermissionDenied() },
    )

    // Reload the delivery every time the screen starts.
    LifecycleStartEffect(Unit) {
        // Runs on every ON_START, not only on first composition, so returning from the dialer or a
        // maps app also reloads; nothing needs undoing on stop.
        viewModel.refresh()
        onStopOrDispose {}
    }

    // Retry pending actions every 15 seconds while the cockpit is open.
    LaunchedEffect(Unit) {
        // The loop ends only when the effect is cancelled as the screen leaves composition, which
        // takes effect at the delay. The first retry happens 15 seconds after entry, not
        // immediately.
        while (true) {
            delay(15.seconds)
            viewModel.retryPending()
        }
    }

    // Leave the screen once the delivery has been released.
    LaunchedEffect(state.released) {
        // Keyed on the flag, so the effect reruns whenever released changes, and it also fires on
        // first composition if the state already says released.
        if (state.released) onBack()
    }

    Column(
        Modifier
            .fillMaxSize()
            .background(PpbColors.canvas)
            .statusBarsPadding()
            .navigationBarsPadding(),
    ) {
        // Title, badge and replaces line are null until a cockpit exists; the overflow button is
        // offered only when the menu would have a problem or release row, otherwise onMore is null
        // and the header hides it.
        CockpitHeader(
            title = state.cockpit?.orderNumber,
            replacedName = state.cockpit?.replacesOrderNumber,
            status = state.cockpit?.status,
            onBack = onBack,
            onMore = if (state.cockpit?.let { it.problemAllowed || it.canRelease } == true) {
                { menuOpen = true }
            } else {
                null
            },
        )

        // Drawn when the data came from cache, when actions are queued, or both; with fromCache
        // false and queuedCount 0 no band appears.
        if (state.fromCache || state.queuedCount > 0) {
            OfflineBand(stale = state.fromCache, pending = state.queuedCount)
        }

        when {
            // Loading is checked first, so an existing cockpit is hidden behind the loading state
            // while loading is true.
            state.loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                PpbLoadingState("Se încarcă livrarea…")
            }
            // Reached only when not loading and no cockpit is present; the view model's error text
            // is shown if it has one, else a generic message, and retry calls refresh again.
            state.cockpit == null -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                PpbErrorState(state.error ?: "Livrarea nu s-a putut încărca.", { viewModel.refresh() })
            }
            else -> {
                // The previous branch has already handled a null cockpit, so the assertion holds
                // here.
                val cockpit = state.cockpit!!
                // weight(1f) gives the scrollable part all height left in the outer column, so the
                // gesture button below stays pinned at the bottom instead of scrolling away.
                Column(Modifier.weight(1f).verticalScroll(rememberScrollState())) {
                    CockpitAmount(cockpit)
                    CockpitHairline()
                    CockpitAddress(cockpit)

                    CockpitTopActions(
                        ui = cockpit,
                        onCall = { dialCustomer(context, cockpit) },
                        onNavigate = { openNavigation(context, cockpit) },
                    )

                    // Recent problem lines are tied to the reputation banner: without a reputation
                    // they are not shown even when the list has entries.
                    cockpit.reputation?.let { reputation ->
                        ReputationBanner(reputation)
                        cockpit.recentProblems.forEach { line ->
                            Text(
                                line,
                                Modifier.padding(horizontal = PpbSpacing.lg, vertical = 2.dp),
                                color = PpbColors.muted,
                                style = PpbTokens.typography.bodyM,
                            )
                        }
                        // The extra gap is added only when at least one line was printed, so an
                        // empty list leaves the banner directly above the divider.
                        if (cockpit.recentProblems.isNotEmpty()) {
                            Spacer(Modifier.height(PpbSpacing.sm))
                        }
                    }

                    CockpitHairline()
                    CockpitItems(cockpit)
                    // The problem band appears only while the cockpit carries a current problem.
                    cockpit.problem?.let { CockpitProblemBand(it) }
                    Spacer(Modifier.height(PpbSpacing.lg))
                }

                // Sits outside the scroll area; busy disables whichever primary button is shown,
                // so a second tap cannot fire while an action is in progress.
                CockpitGestureButton(
                    ui = cockpit,
                    busy = state.busy,
                    onPreiau = viewModel::preiau,
                    onPredau = { selectOrder(onPredau, cockpit) },
                )
            }
        }

        // Transient notice, dismissed automatically after six seconds.
        state.notice?.let { notice ->
            Snackbar(
                Modifier.padding(PpbSpacing.md),
                action = {
                    PpbTextButton(onClick = { viewModel.dismissNotice(); viewModel.refresh() }) { Text("Reîncarcă") }
                },
            ) { Text(notice) }
            // Keyed on the notice text: a new message restarts the six-second timer, and if the
            // notice is cleared earlier, for example by the reload action, the effect leaves
            // composition and its delay is cancelled. An identical notice arriving while the first
            // is still displayed does not restart the timer.
            LaunchedEffect(notice) {
                delay(6.seconds)
                viewModel.dismissNotice()
            }
        }
    }

    // -------------------------------------------------------------- menu and dialogs

    if (menuOpen) {
        // The menu also needs a cockpit; if the cockpit is null while menuOpen is true, nothing is
        // drawn and the flag stays set.
        state.cockpit?.let { cockpit ->
            CockpitMenu(
                ui = cockpit,
                onUndelivered = { selectOrderFromMenu(onUndelivered, cockpit, menuState) },
                onProblem = { choice -> onProblemKind(viewModel, menuState, problemState, choice) },
                onRelease = {
                    menuOpen = false
                    releaseOpen = true
                },
                onConfirmPin = {
                    menuOpen = false
                    customerOpen = true
                },
                onDismiss = { menuOpen = false },
            )
        }
    }

    // Opened only by onProblemKind for the kind "other"; submitting sends the trimmed note as the
    // third argument to advance and closes the dialog.
    if (problemOpen) {
        OtherProblemDialog(
            onSubmit = { viewModel.advance("problem", "other", it); problemOpen = false },
            onDismiss = { problemOpen = false },
        )
    }

    // Reached from the menu's client-location row, which closes the menu first so only one overlay
    // is shown at a time.
    if (customerOpen) {
        // Confirming at the door triggers the address pin.
        PpbDialog(
            title = "Ești la ușa clientului?",
            onDismiss = { customerOpen = false },
            confirmLabel = "Da, sunt aici",
            onConfirm = { confirm(pinGesture, customerState) },
            true,
        ) {
            Text(
                "Îți confirmă kilometrii după predare.",
                color = PpbColors.muted,
                style = PpbTokens.typography.bodyM,
            )
        }
    }

    // Confirming calls release and closes the dialog; the screen is left afterwards, through the
    // released effect above, once the view model reports it.
    if (releaseOpen) {
        state.cockpit?.let { cockpit ->
            PpbDialog(
                title = "Renunți la livrare?",
                onDismiss = { releaseOpen = false },
                confirmLabel = "Renunț",
                onConfirm = {
                    viewModel.release()
                    releaseOpen = false
                },
                false,
            ) {
                Spacer(Modifier.height(12.dp))
                Text(
                    "${cockpit.orderNumber} redevine liberă și o poate lua alt curier.",
                    color = PpbColors.ink,
                    style = PpbTokens.typography.bodyL,
                )
                Spacer(Modifier.height(18.dp))
            }
        }
    }
}

// Readers and writers for the screen's dialog flags.
private fun isActionsMenuOpen(state: MutableState<Boolean>): Boolean = state.value

/**
 * Writing the value from a click handler recomposes whatever read the same state through its
 * delegate in the main composable.
 */
private fun setActionsMenuOpen(state: MutableState<Boolean>, open: Boolean) {
    state.value = open
}

private fun isOtherProblemOpen(state: MutableState<Boolean>): Boolean = state.value

private fun setOtherProblemOpen(state: MutableState<Boolean>, open: Boolean) {
    state.value = open
}

private fun isSecondaryDialogOpen(state: MutableState<Boolean>): Boolean = state.value

private fun setSecondaryDialogOpen(state: MutableState<Boolean>, open: Boolean) {
    state.value = open
}

private fun isConfirmDialogOpen(state: MutableState<Boolean>): Boolean = state.value

private fun setConfirmDialogOpen(state: MutableState<Boolean>, open: Boolean) {
    state.value = open
}

// Failures to start the dialer (e.g. no handling activity) are ignored.
private fun ColumnScope.dialCustomer(context: Context, ui: CourierCockpitUi) {
    // ACTION_DIAL opens the dialer with the number filled in but does not place the call; the
    // phone string is appended to tel: without encoding. The call button is disabled for a blank
    // phone.
    runCatching {
        context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + ui.phone)))
    }
}

// Failures to start the navigation app are ignored.
private fun ColumnScope.openNavigation(context: Context, ui: CourierCockpitUi) {
    runCatching {
        // The URI comes from navigationUri(ui), so the maps app receives either an exact point or
        // a text search, whichever that function chooses.
        context.startActivity(Intent(Intent.ACTION_VIEW, navigationUri(ui)))
    }
}

private fun selectOrder(onSelect: (String) -> Unit, ui: CourierCockpitUi) {
    // Only the public id is passed; with the PREDAU lambda this reaches both viewModel.predau and
    // onHandover.
    onSelect(ui.publicId)
}

private fun selectOrderFromMenu(onSelect: (String) -> Unit, ui: CourierCockpitUi, menuState: MutableState<Boolean>) {
    // The menu is closed before the caller gets the id, so the sheet is gone before the caller
    // acts on it.
    setActionsMenuOpen(menuState, false)
    onSelect(ui.publicId)
}

// "other" opens a free-text dialog; any other kind is reported right away.
private fun onProblemKind(
    model: CourierDeliveryViewModel,
    menuState: MutableState<Boolean>,
    otherState: MutableState<Boolean>,
    kind: String,
) {
    setActionsMenuOpen(menuState, false)
    // The menu closes in both cases. Choosing "other" opens the free-text dialog, whose submit
    // later calls advance with a note; any other kind from the menu options is sent at once with
    // only two arguments.
    if (kind == "other") {
        setOtherProblemOpen(otherState, true)
    } else {
        model.advance("problem", kind)
    }
}

private fun confirm(onConfirm: () -> Unit, confirmState: MutableState<Boolean>) {
    // The dialog flag is cleared before the callback runs, so the dialog closes even if the
    // callback opens other UI.
    setConfirmDialogOpen(confirmState, false)
    onConfirm()
}

// Cockpit header: a surface row with a back control, the title, an optional
// status badge and overflow action, plus an optional "replaces" line.
@Composable private fun CockpitHeader(title: String?, replacedName: String?, status: PpbStatus?, onBack: () -> Unit, onMore: (() -> Unit)?) {
    // The surface column holds the header row and, below it, the optional replaces line.
    Column(Modifier.fillMaxWidth().background(PpbColors.surface)) {
        Row(
            Modifier.fillMaxWidth().sizeIn(minHeight = 52.dp).padding(horizontal = PpbSpacing.lg),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The back control is one clickable row with a button role and its own description, so
            // accessibility services read it as a single button rather than an icon plus text.
            Row(
                Modifier
                    .clickable { onBack() }
                    .semantics {
                        role = Role.Button
                        contentDescription = "Înapoi la livrări"
                    }
                    .padding(horizontal = 2.dp, vertical = PpbSpacing.md),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The chevron is rotated 180 degrees to point the opposite way for going back; its
                // description is null because the enclosing row supplies one.
                PpbIcon(PpbIcons.chevron, null, tint = PpbColors.action, size = PpbDimensions.iconSmall, modifier = Modifier.rotate(180f))
                androidx.compose.foundation.layout.Spacer(Modifier.width(PpbSpacing.sm))
                Text("Livrări", style = PpbTokens.typography.bodyM, color = PpbColors.action)
            }

            androidx.compose.foundation.layout.Spacer(Modifier.width(PpbSpacing.md))
            // A missing title renders as an empty string, so the row keeps its layout before the
            // cockpit loads.
            Text(title ?: "", style = PpbTokens.typography.numericStrong, modifier = Modifier)
            // This weighted spacer takes the free width, pushing the status badge and overflow
            // button to the end of the row.
            androidx.compose.foundation.layout.Spacer(Modifier.weight(1f))
            if (status != null) {
                PpbStatusBadge(status)
            }
            if (onMore != null) {
                androidx.compose.foundation.layout.Spacer(Modifier.width(PpbSpacing.sm))
                Text(
                    text = "⋮",
                    modifier = Modifier
                        .clickable { onMore() }
                        .semantics {
                            role = Role.Button
                            contentDescription = "Mai multe"
                        }
                        .padding(horizontal = PpbSpacing.md, vertical = PpbSpacing.sm),
                    style = PpbTokens.typography.titleM,
                    color = PpbColors.ink,
                )
            }
        }

        // Shown only when the order replaces another one, as a muted line under the header row.
        if (replacedName != null) {
            Text(
                "Înlocuiește $replacedName",
                modifier = Modifier.padding(start = PpbSpacing.lg, end = PpbSpacing.lg, bottom = PpbSpacing.sm),
                style = PpbTokens.typography.label,
                color = PpbColors.muted,
            )
        }
    }
}

// Offline status band: a strip that shows whether the data is stale and how
// many actions wait to be sent.
@Composable
private fun OfflineBand(stale: Boolean, pending: Int) {
    // IntrinsicSize.Min makes the row only as tall as its content, which lets the 3 dp warning bar
    // match the text height through fillMaxHeight.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .background(PpbColors.surface),
    ) {
        Box(Modifier
            .width(3.dp)
            .fillMaxHeight()
            .background(PpbColors.warning))
        Row(
            modifier = Modifier
                .padding(horizontal = 14.dp, vertical = PpbSpacing.sm),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            PpbIcon(PpbIcons.offline, null, size = PpbDimensions.iconSmall, tint = PpbColors.warning)
            // Example: stale true and pending 3 gives the no-signal sentence, a space, then the
            // plural queued sentence; stale false and pending 1 gives only the singular sentence.
            // With both false the string is empty, but the caller does not draw the band in that
            // case.
            val msg = buildString {
                if (stale) append("Fără semnal — ecranul e din ultima citire.")
                if (pending > 0) {
                    if (stale) append(" ")
                    append(
                        if (pending == 1) "O acțiune în coadă — pleacă la reconectare."
                        else "$pending acțiuni în coadă — pleacă la reconectare.",
                    )
                }
            }
            Text(
                text = msg,
                style = PpbTokens.typography.bodyM,
                color = PpbColors.ink,
            )
        }
    }
}

@Composable
private fun CockpitAmount(ui: CourierCockpitUi) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(PpbColors.surface)
            .padding(PpbSpacing.lg),
    ) {
        // paidNothing selects the prepaid layout. Within it, only an open settlement changes the
        // headline, tinted warning for direction "collect" and info otherwise; a closed or absent
        // settlement shows the success headline.
        if (ui.paidNothing) {
            val settlement = ui.settlement?.takeIf { it.open }
            Row(horizontalArrangement = Arrangement.spacedBy(PpbSpacing.sm), verticalAlignment = Alignment.CenterVertically) {
                PpbIcon(PpbIcons.bifa, null, tint = PpbColors.success, size = PpbDimensions.iconSmall)
                if (settlement != null) {
                    Text(
                        "PLĂTITĂ ONLINE — DIFERENȚĂ LA UȘĂ",
                        style = PpbTokens.typography.titleM,
                        color = if (settlement.direction == "collect") PpbColors.warning else PpbColors.info,
                    )
                } else {
                    Text("PLĂTITĂ ONLINE — NU ÎNCASA", style = PpbTokens.typography.titleM, color = PpbColors.success)
                }
            }
        } else {
            Row(horizontalArrangement = Arrangement.spacedBy(PpbSpacing.sm), verticalAlignment = Alignment.Bottom) {
                // Otherwise the amount due is shown in lei next to the declared method; a null
                // methodLabel leaves only the dot and the trailing word.
                Text("${ui.amountDue} lei", style = PpbTokens.typography.numericXl, color = PpbColors.ink)
                Text("· ${ui.methodLabel ?: ""} declarat", style = PpbTokens.typography.numeric, color = PpbColors.muted, modifier = Modifier.padding(bottom = 6.dp))
            }
        }

        // Settlement card inside amount area
        ui.settlement?.let { s ->
            Spacer(Modifier.height(PpbSpacing.md))
            // The card is drawn for any settlement, open or closed, in both payment layouts.
            SettlementCard(s)
        }
    }
}

// ── Top call/navigate actions ─────────────────────────────────────────────────

@Composable
private fun CockpitTopActions(ui: CourierCockpitUi, onCall: () -> Unit, onNavigate: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(PpbColors.surface)
            .padding(horizontal = PpbSpacing.lg, vertical = PpbSpacing.md),
        horizontalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
        verticalAlignment = Alignment.Top,
    ) {
        // Calling is disabled for a blank phone; navigation has no enabled condition here because
        // navigationUri falls back to a text search when coordinates are missing.
        PpbSecondaryButton(
            text = "Sună",
            onClick = onCall,
            modifier = Modifier.weight(1f).height(PpbDimensions.primaryAction),
            enabled = ui.phone.isNotBlank(),
        )
        PpbSecondaryButton(
            text = "Navighează",
            onClick = onNavigate,
            modifier = Modifier.weight(1f).height(PpbDimensions.primaryAction),
        )
    }
}

/**
 * Draws the settlement card for a single cockpit settlement, showing its
 * status colour, its labels and the optional paid-online row.
 */
@Composable
fun SettlementCard(settlement: CockpitSettlementUi) {
    // Tone rules: a closed settlement gets success; an open one with direction "collect" gets
    // warning; any other open direction gets info. The same tone colours the border and the header
    // label.
    val tone = when {
        !settlement.open -> PpbColors.success
        settlement.direction == "collect" -> PpbColors.warning
        else -> PpbColors.info
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .border(BorderStroke(PpbDimensions.hairline, tone))
            .padding(PpbSpacing.md),
    ) {
        Text(text = "DECONTARE", style = PpbTokens.typography.label, color = tone)
        Spacer(modifier = Modifier.height(4.dp))
        // The paid-online row appears only when a label is provided, with the amount pushed to the
        // right edge by the weighted spacer.
        settlement.paidOnlineLabel?.let { amt ->
            Row {
                Text(text = "Plătit online", style = PpbTokens.typography.bodyM, color = PpbColors.muted)
                Spacer(modifier = Modifier.weight(1f))
                Text(text = amt, style = PpbTokens.typography.numeric, color = PpbColors.ink)
            }
        }
        // A closed settlement mutes the main label, while the header label keeps the success tone.
        Text(
            text = settlement.label,
            style = PpbTokens.typography.titleM,
            color = if (!settlement.open) PpbColors.muted else tone,
        )
        Text(text = settlement.stateLabel, style = PpbTokens.typography.bodyM, color = PpbColors.muted)
    }
}

/** Adresa + doar ce are conținut (anti-orb: spațiu doar pentru informația reală). */
@Composable
private fun CockpitAddress(ui: CourierCockpitUi) {
    // Only the address line is always drawn; caution, details, notes and phone each add a row only
    // when present, and spacedBy keeps equal gaps between whichever rows exist.
    Column(
        Modifier
            .fillMaxWidth()
            .background(PpbColors.surface)
            .padding(horizontal = PpbSpacing.lg, vertical = PpbSpacing.md),
        verticalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
            verticalAlignment = Alignment.Top,
        ) {
            PpbIcon(
                PpbIcons.adresa, null,
                tint = PpbColors.action,
                size = PpbDimensions.iconSmall,
            )
            Text(ui.address, style = PpbTokens.typography.bodyL.copy(fontWeight = FontWeight.SemiBold), color = PpbColors.ink)
        }
        // The caution comes from the navigation target, so it shows only when a target exists and
        // carries a caution.
        ui.navTarget?.caution?.let {
            Text(it, style = PpbTokens.typography.bodyM, color = PpbColors.muted)
        }
        ui.addressDetails?.let {
            Row(
                Modifier
                    .fillMaxWidth()
                    .border(BorderStroke(PpbDimensions.hairline, PpbColors.hairline))
                    .padding(horizontal = PpbSpacing.md, vertical = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
                verticalAlignment = Alignment.Top,
            ) {
                PpbIcon(PpbIcons.info, null, tint = PpbColors.info, size = PpbDimensions.iconSmall)
                Text(it, style = PpbTokens.typography.bodyL, color = PpbColors.ink)
            }
        }
        ui.notes?.let {
            Row(horizontalArrangement = Arrangement.spacedBy(PpbSpacing.sm), verticalAlignment = Alignment.Top) {
                PpbIcon(PpbIcons.nota, null, tint = PpbColors.muted, size = PpbDimensions.iconSmall)
                Text(it, style = PpbTokens.typography.bodyM, color = PpbColors.muted)
            }
        }
        // Blank phone strings are hidden here, matching the disabled call button.
        if (ui.phone.isNotBlank()) {
            Row(horizontalArrangement = Arrangement.spacedBy(PpbSpacing.sm), verticalAlignment = Alignment.Top) {
                PpbIcon(PpbIcons.telefon, null, tint = PpbColors.action, size = PpbDimensions.iconSmall)
                Text(ui.phone, style = PpbTokens.typography.numeric, color = PpbColors.ink)
            }
        }
    }
}

@Composable
private fun CockpitItems(ui: CourierCockpitUi) {
  Column(
      Modifier.fillMaxWidth()
          .background(PpbColors.surface)
          .padding(horizontal = PpbSpacing.lg, vertical = PpbSpacing.md),
  ) {
    // Gaps go between items only, never before the first, so the list starts at the section
    // padding; an empty list leaves just the padded section.
    ui.items.forEachIndexed { index, item ->
      if (index > 0) {
        Spacer(Modifier.height(PpbSpacing.sm))
      }
      Row(verticalAlignment = Alignment.CenterVertically) {
        Text("${item.quantity}×", color = PpbColors.muted, style = PpbTokens.typography.numeric)
        Spacer(Modifier.width(PpbSpacing.sm))
        Text(item.name, color = PpbColors.ink, style = PpbTokens.typography.bodyL)
        // Takeaway items get an icon with a spoken description plus a text badge.
        if (item.takeaway) {
          Spacer(Modifier.width(PpbSpacing.sm))
          PpbIcon(
              PpbIcons.pachet,
              "La pachet",
              tint = PpbColors.info,
              size = PpbDimensions.iconSmall,
          )
          Spacer(Modifier.width(2.dp))
          Text("LA PACHET", color = PpbColors.info, style = PpbTokens.typography.label)
        }
      }
      // An item note is drawn under its line, indented 26 dp, and only when present.
      item.note?.let { Text(it, color = PpbColors.muted, style = PpbTokens.typography.bodyM, modifier = Modifier.padding(start = 26.dp)) }
    }
  }
}

/** Banda cu problema curenta: bara de accent si textul problemei; fara interactiune. */
@Composable
private fun CockpitProblemBand(ui: CockpitProblemUi) {
  Row(
      Modifier.fillMaxWidth().height(IntrinsicSize.Min).background(PpbColors.surface),
      verticalAlignment = Alignment.Top,
  ) {
    // IntrinsicSize.Min on the row lets this 3 dp accent bar stretch to the text height.
    Box(Modifier.width(3.dp).fillMaxHeight().background(PpbColors.action))
    Row(
        Modifier.padding(horizontal = 14.dp, vertical = PpbSpacing.md),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
      PpbIcon(PpbIcons.avertisment, null, tint = PpbColors.action, size = PpbDimensions.iconSmall)
      // The text shows the kind label, followed by a dash and the note only when a note exists.
      Text(
          "Problemă: ${ui.kindLabel}" + (ui.note?.let { " — $it" } ?: ""),
          color = PpbColors.ink,
          style = PpbTokens.typography.bodyM,
      )
    }
  }
}

/**
 * The one action slot. Preiau / Predau are the primary actions,
 * disabled while [busy]. Without a gesture there is no button; a
 * delivered order shows a muted closing line instead.
 */
@Composable
private fun CockpitGestureButton(
    ui: CourierCockpitUi,
    busy: Boolean,
    onPreiau: () -> Unit,
    onPredau: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = PpbSpacing.lg, vertical = PpbSpacing.md),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Preiau is matched by type and Predau by equality with a single object. With no gesture,
        // the slot shows a closing line only for a delivered order and otherwise stays empty.
        when (val gesture = ui.gesture) {
            is CockpitGesture.Preiau -> PpbPrimaryButton(
                text = "PREIAU",
                onClick = onPreiau,
                enabled = !busy,
            )

            CockpitGesture.Predau -> PpbPrimaryButton(
                text = "PREDAU",
                onClick = onPredau,
                enabled = !busy,
            )

            null -> if (ui.delivered) {
                Text(
                    text = "Livrare încheiată.",
                    style = PpbTokens.typography.bodyM,
                    color = PpbColors.muted,
                    modifier = Modifier.padding(vertical = PpbSpacing.sm),
                )
            }
        }
    }
}

/**
 * The secondary menu, shown as a bottom sheet titled with the order
 * number. Predau/Preiau are not here (the gesture button carries them);
 * the undelivered and problem rows appear while a problem is allowed,
 * the release row while the order can be released, and the client
 * location row until the order is delivered.
 */
@Composable
private fun CockpitMenu(
    ui: CourierCockpitUi,
    onUndelivered: () -> Unit,
    onProblem: (String) -> Unit,
    onRelease: () -> Unit,
    onConfirmPin: () -> Unit,
    onDismiss: () -> Unit,
) {
    PpbBottomSheet(
        onDismiss = onDismiss,
        title = ui.orderNumber,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = PpbSpacing.lg, vertical = PpbSpacing.sm),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The header offers this menu only when problemAllowed or canRelease is true, so the
            // client-location row further down is reachable only in those cases.
            if (ui.problemAllowed) {
                MenuRow("Nu pot preda comanda", onUndelivered, tint = PpbColors.action)
                Spacer(Modifier.height(PpbSpacing.sm))
                CockpitHairline()
                Spacer(Modifier.height(PpbSpacing.sm))
            }
            if (ui.problemAllowed) {
                // Each option is a (kind, label) pair; the click lambda is remembered per
                // onProblem and kind, so each row keeps a stable callback across recompositions.
                CourierProblemKinds.menuOptions.forEach { (kind, label) ->
                    MenuRow(label, onClick = remember(onProblem, kind) { { onProblem(kind) } })
                }
            }
            // The divider between the problem block and the release row is drawn only when both
            // blocks are present.
            if (ui.problemAllowed && ui.canRelease) {
                Spacer(Modifier.height(PpbSpacing.sm))
                CockpitHairline()
                Spacer(Modifier.height(PpbSpacing.sm))
            }
            if (ui.canRelease) {
                MenuRow("Renunț la comandă", onRelease, tint = PpbColors.action)
            }
            // The client-location row needs a known delivery status and an order that is not yet
            // delivered.
            if (!ui.delivered && ui.deliveryStatus != null) {
                Spacer(Modifier.height(PpbSpacing.sm))
                CockpitHairline()
                Spacer(Modifier.height(PpbSpacing.sm))
                MenuRow("Locația clientului e aici", onConfirmPin)
            }
            Spacer(Modifier.height(PpbSpacing.lg))
        }
    }
}

@Composable
private fun MenuRow(label: String, onClick: () -> Unit, tint: androidx.compose.ui.graphics.Color = PpbColors.ink) {
    // The full row width is clickable and announced as a button; the padding comes after
    // clickable, so it counts as part of the touch target.
    Text(
        text = label,
        style = PpbTokens.typography.bodyL,
        color = tint,
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .semantics { role = Role.Button }
            .padding(vertical = 14.dp),
    )
}

/**
 * Dialog pentru o problemă descrisă liber: nota se trimite tăiată de spații,
 * iar butonul de trimitere e activ doar când nota nu e goală.
 */
@Composable
private fun OtherProblemDialog(onSubmit: (String) -> Unit, onDismiss: () -> Unit) {
    // The note lives only while the dialog is in composition, so reopening the dialog starts with
    // an empty note.
    var note by remember { mutableStateOf("") }
    // Remembered per onSubmit, yet the lambda reads note through the delegated property when
    // called, so it always sends the latest text, trimmed.
    val onConfirm = remember(onSubmit) { { onSubmit(note.trim()) } }
    // Submit is enabled only when the trimmed note has content; for example, three spaces keep it
    // disabled while also hiding the placeholder.
    PpbDialog(
        "Altă problemă",
        onDismiss,
        "Trimite",
        onConfirm,
        true,
        confirmEnabled = note.trim().isNotEmpty(),
    ) {
        Spacer(Modifier.height(12.dp))
        Box(
            Modifier
                .fillMaxWidth()
                .border(BorderStroke(PpbDimensions.hairline, PpbColors.hairline))
                .padding(PpbSpacing.md)
        ) {
            BasicTextField(
                value = note,
                // Nota e limitată la 500 de caractere.
                onValueChange = { note = it.take(500) },
                modifier = Modifier.fillMaxWidth(),
                textStyle = PpbTokens.typography.bodyL.copy(color = PpbColors.ink),
            )
            // The placeholder is drawn over the field inside the same Box, only while the raw text
            // is empty.
            if (note.isEmpty()) {
                Text(
                    "Scrie ce s-a întâmplat…",
                    color = PpbColors.muted,
                    style = PpbTokens.typography.bodyL,
                )
            }
        }
        Spacer(Modifier.height(18.dp))
    }
}

@Composable
private fun CockpitHairline() {
    // A full-width divider of hairline thickness separates the cockpit sections and the menu
    // groups.
    Box(
        Modifier
            .fillMaxWidth()
            .height(PpbDimensions.hairline)
            .background(PpbColors.hairline)
    )
}

/**
 * URI-ul de navigare pentru comanda din cockpit, după ținta, adresa și pinul ei.
 */
fun navigationUri(cockpit: CourierCockpitUi): Uri =
    navigationUri(cockpit.navTarget, cockpit.address, cockpit.pinLat, cockpit.pinLng)

/** URI-ul de navigare după planul rezolvat: punct exact sau căutare. */
fun navigationUri(target: CourierNavTarget?, address: String, lat: Double?, lng: Double?): Uri =
    when (val plan = target.resolveNavPlan(address, lat, lng)) {
        is NavPlan.Point -> pointUri(plan.lat, plan.lng, plan.label)
        is NavPlan.Search -> Uri.parse("geo:0,0?q=" + Uri.encode(plan.query))
    }

/**
 * URI-ul de navigare: cu coordonate → deep-link de puncte (exact acul de Maps,
 * fără căutare); altfel geocoding plat.
 */
fun navigationUri(address: String, lat: Double?, lng: Double?): Uri =
    if (lat != null && lng != null) {
        // Puncte exacte cu numele destinației — exact acul de pe Maps, fără
        // căutare după un rând de adresă poate inexact.
        pointUri(lat, lng, address)
    } else {
        // Without both coordinates, a zero-point geo URI with an encoded query asks the maps app
        // to search for the address text; a single missing coordinate also falls back to search.
        Uri.parse("geo:0,0?q=" + Uri.encode(address))
    }

private fun pointUri(lat: Double, lng: Double, label: String): Uri {
    // Locale.US keeps a dot as the decimal separator whatever the device locale, since a comma
    // would collide with the comma between latitude and longitude. Example: 45.5 and 25.25 become
    // "45.5000000,25.2500000".
    val point = String.format(Locale.US, "%.7f,%.7f", lat, lng)
    // The point is given both as the geo position and in the query, followed by the encoded label
    // in parentheses, for example geo:45.5000000,25.2500000?q=45.5000000,25.2500000(label).
    return Uri.parse("geo:$point?q=$point(${Uri.encode(label)})")
}
