/*
 * Renders the waiter's screen from the single state the view model exposes: loading, error or
 * ready. The ready state branches to a location picker, a shift list, or the active membership's
 * controls above a grid of table tiles. User actions call view-model methods directly, and a
 * table-session request arrives as a field of the state that the screen consumes and clears. Floor
 * refreshes follow the lifecycle: one on each resume and repeated ones while resumed. A stale
 * bootstrap or floor turns the top bar's dot Offline, adds a warning band and dims the tiles.
 */
package ro.mirivio.staff.feature.waiter.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import ro.mirivio.staff.core.result.StaffResult
import ro.mirivio.staff.core.ui.components.PpbConnection
import ro.mirivio.staff.core.ui.components.PpbEmptyState
import ro.mirivio.staff.core.ui.components.PpbErrorState
import ro.mirivio.staff.core.ui.components.PpbLoadingState
import ro.mirivio.staff.core.ui.components.PpbTopBar
import ro.mirivio.staff.core.ui.components.PpbZoneTab
import ro.mirivio.staff.core.ui.theme.PpbColors
import ro.mirivio.staff.core.ui.theme.PpbDimensions
import ro.mirivio.staff.core.ui.theme.PpbIcons
import ro.mirivio.staff.core.ui.theme.PpbPrimaryButton
import ro.mirivio.staff.core.ui.theme.PpbSecondaryButton
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.PpbTertiaryButton
import ro.mirivio.staff.core.ui.theme.PpbTheme
import ro.mirivio.staff.core.ui.theme.PpbTokens
import ro.mirivio.staff.feature.waiter.domain.model.MembershipStatus
import ro.mirivio.staff.features.account.AccountSheet

/**
 * The waiter's shift and floor: the active membership with break, resume and leave, the shifts to
 * join while there is none, the location and area choice, and the tables of the floor. Opening a
 * table goes to the table session through [onTableSession] (table id, assignment version).
 */
@Composable
fun WaiterScreen(
    onLogout: () -> Unit,
    zones: List<PpbZoneTab>,
    currentZoneId: String,
    onZoneSelected: (String) -> Unit,
    onTableSession: (tableId: String, assignmentVersion: Long) -> Unit,
    viewModel: WaiterViewModel = hiltViewModel(),
) {
    PpbTheme {
        val state by viewModel.ui.collectAsStateWithLifecycle()
        // Saveable, so an open account sheet stays open across configuration changes.
        var accountOpen by rememberSaveable { mutableStateOf(false) }
        // A shift changed in the account sheet is read back into this screen.
        if (accountOpen) AccountSheet({ accountOpen = false }, onLogout, viewModel::refreshMembership)

        // The navigation request is handled once, then cleared so the state doesn't deliver it again.
        val navigation = (state as? WaiterState.Ready)?.navigateToSession
        // Keyed on the request itself, so the effect restarts only when the request changes; once
        // cleared it restarts with null and returns at once.
        LaunchedEffect(navigation) {
            if (navigation == null) return@LaunchedEffect
            viewModel.onSessionNavigated()
            onTableSession(navigation.tableId, navigation.assignmentVersion)
        }
        // Coming back to the screen (from a table or the background) refreshes the floor at once;
        // while it is resumed the floor is refreshed every 45 seconds.
        LifecycleResumeEffect(viewModel) {
            // Runs on every resume, the first one included, so the floor is also fetched when the
            // screen first appears.
            viewModel.refreshFloorSilently()
            PauseOrDisposeResult(this)
        }
        val lifecycle = LocalLifecycleOwner.current.lifecycle
        LaunchedEffect(viewModel, lifecycle) {
            // repeatOnLifecycle starts the block on each resume and cancels it on pause, so the
            // periodic refresh never runs while the screen is in the background.
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) { refreshFloorPeriodically(viewModel) }
        }

        val ready = state as? WaiterState.Ready
        // The `== true` treats a floor that hasn't loaded as not stale; either stale snapshot,
        // bootstrap or floor, is enough.
        val stale = ready != null && (ready.bootstrap.isStale || ready.floor?.isStale == true)
        Column(Modifier.fillMaxSize().background(PpbColors.canvas).statusBarsPadding()) {
            // The arguments are, in order: zones, the current zone, the zone callback, the
            // connection dot and the account click. The dot is never Live here: a fresh state
            // shows no dot.
            PpbTopBar(
                zones,
                currentZoneId,
                onZoneSelected,
                if (stale) PpbConnection.Offline else PpbConnection.None,
                { accountOpen = true },
            )
            when (val current = state) {
                WaiterState.Loading -> PpbLoadingState("Se încarcă tura…", Modifier.fillMaxSize())
                is WaiterState.Error -> if (current.retryable) PpbErrorState(
                    current.message,
                    onRetry = { viewModel.loadBootstrap() },
                ) else {
                    // A non-retryable error offers nothing to do but the account sheet.
                    WaiterBand(current.message, WaiterBandTone.Warning)
                }
                is WaiterState.Ready -> WaiterReady(current, stale, viewModel)
            }
        }
    }
}

@Composable
private fun WaiterReady(ui: WaiterState.Ready, stale: Boolean, vm: WaiterViewModel) {
    // Null means the user holds no membership, which selects the shift list below.
    val membership = ui.bootstrap.activeMembership
    Column(Modifier.fillMaxSize()) {
        // Uses the same wording an Offline result gets elsewhere.
        if (stale) WaiterBand(WaiterMessages.forResult(StaffResult.Offline), WaiterBandTone.Warning)
        ui.message?.let { WaiterBand(it, WaiterBandTone.Info) }
        // Empty names are dropped so no separator dangles; a restaurant name "A" with an empty
        // user name gives just "A".
        Text(
            listOf(ui.bootstrap.restaurantName, ui.bootstrap.userName).filter { it.isNotEmpty() }.joinToString(" · "),
            Modifier.padding(horizontal = PpbSpacing.lg, vertical = PpbSpacing.sm),
            color = PpbColors.muted,
            style = PpbTokens.typography.meta,
        )
        // Branch order matters: with more than one location and none selected, the picker replaces
        // even an active membership's controls. With a single location a null selection falls
        // through.
        when {
            // With several locations and none chosen, the floor waits for the choice.
            ui.selectedLocationId == null && ui.bootstrap.locations.size > 1 ->
                LazyColumn(Modifier.fillMaxSize().padding(horizontal = PpbSpacing.lg)) {
                    item { Text("Alege locația", color = PpbColors.ink, style = PpbTokens.typography.titleM) }
                    // Keyed by id so rows keep their identity when the list changes.
                    items(ui.bootstrap.locations, key = { it.id }) { location ->
                        ShiftRow(location.name, location.versionLabel) {
                            PpbSecondaryButton("Alege", { vm.selectLocation(location.id) })
                        }
                    }
                }
            membership == null -> ShiftList(ui.bootstrap.shifts, vm)
            else -> {
                ShiftRow("${membership.roleLabel} · ${membership.statusLabel}", null) {
                    // Only ON_BREAK and ON_DUTY get a toggle; any other status shows only the
                    // leave button.
                    when (membership.status) {
                        MembershipStatus.ON_BREAK -> PpbPrimaryButton("Reia", vm::resume)
                        MembershipStatus.ON_DUTY -> PpbSecondaryButton("Pauză", vm::startBreak)
                        else -> Unit
                    }
                    PpbTertiaryButton("Ieși din tură", vm::leave)
                }
                // Passing the break flag dims every tile and replaces its open button with a break
                // note.
                Floor(ui, membership.status == MembershipStatus.ON_BREAK, vm)
            }
        }
    }
}

@Composable
private fun ShiftList(shifts: List<AvailableShiftUiModel>, vm: WaiterViewModel) {
    if (shifts.isEmpty()) {
        PpbEmptyState("Nicio tură disponibilă", "Nu ești într-o tură și nu e nicio tură deschisă.", PpbIcons.timp)
        return
    }
    LazyColumn(Modifier.fillMaxSize().padding(horizontal = PpbSpacing.lg)) {
        item { Text("Ture", color = PpbColors.ink, style = PpbTokens.typography.titleM) }
        items(shifts, key = { it.id }) { shift ->
            val detail = listOfNotNull(shift.intervalLabel.ifEmpty { null }, shift.statusLabel, shift.membershipStatus?.label())
            ShiftRow(shift.title, detail.joinToString(" · ")) {
                // One button per role the shift allows; a shift that can't be joined shows none.
                if (shift.joinable) shift.allowedRoles.forEach { role ->
                    val label = if (shift.allowedRoles.size == 1) "Intră în tură" else "Intră ca ${role.roleLabel()}"
                    PpbPrimaryButton(label, { vm.join(shift, role) })
                }
            }
        }
    }
}

@Composable
private fun ShiftRow(title: String, detail: String?, actions: @Composable () -> Unit) {
    Column(Modifier.fillMaxWidth().padding(vertical = PpbSpacing.sm, horizontal = PpbSpacing.lg)) {
        Text(title, color = PpbColors.ink, style = PpbTokens.typography.bodyL)
        detail?.let { Text(it, color = PpbColors.muted, style = PpbTokens.typography.meta) }
        Row(horizontalArrangement = Arrangement.spacedBy(PpbSpacing.sm)) { actions() }
    }
}

@Composable
private fun Floor(ui: WaiterState.Ready, onBreak: Boolean, vm: WaiterViewModel) {
    val floor = ui.floor
    // With no floor, the message decides between a retry and a loading spinner.
    if (floor == null) {
        // No floor yet: a failed explicit load has left its message, so offer the retry.
        if (ui.message != null) PpbErrorState(ui.message, { vm.loadFloor() })
        else PpbLoadingState("Se încarcă sala…", Modifier.fillMaxSize())
        return
    }
    // Only areas that hold tables can be chosen, as the view model keeps only those across refreshes.
    val usedAreas = floor.tables.map { it.areaId }.toSet()
    // Areas are the children of every group, kept only if some table uses them; children A, B and
    // C with tables only in A and C give chips "Toate", A and C.
    val areas = floor.groups.flatMap { it.children }.filter { it.id in usedAreas }
    // A single area needs no filter, so the chip row appears only with two or more.
    if (areas.size > 1) {
        Row(
            Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = PpbSpacing.lg),
            horizontalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
        ) {
            AreaChip("Toate", ui.selectedAreaId == null) { vm.selectArea(null) }
            areas.forEach { area -> AreaChip(area.shortLabel, ui.selectedAreaId == area.id) { vm.selectArea(area.id) } }
        }
    }
    // If the selected area matches no table, the list is empty and the empty state below is shown.
    val tiles = floor.tables.filter { ui.selectedAreaId == null || it.areaId == ui.selectedAreaId }
    if (tiles.isEmpty()) {
        PpbEmptyState("Nicio masă", "Nu e nicio masă de afișat aici.", PpbIcons.masa)
        return
    }
    LazyVerticalGrid(
        GridCells.Adaptive(132.dp),
        Modifier.fillMaxSize(),
        contentPadding = PaddingValues(PpbSpacing.lg),
        verticalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
        horizontalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
    ) {
        // Built in the grid's scope; the result is invoked per cell with the item scope and the
        // index.
        val tile = TableTileItemContent(
            items = tiles,
            // An offline snapshot is shown dimmed: its tables can't be acted on.
            allDimmed = floor.isStale,
            dimmedForBreak = onBreak,
            openingTableId = ui.openingTableId,
            onTable = vm::visitTable,
            onOpenTable = vm::openTable,
        )
        // Keyed by table id so tiles keep their identity across refreshes.
        items(count = tiles.size, key = { tiles[it].id }) { index -> tile(this, index) }
    }
}

@Composable
private fun AreaChip(label: String, selected: Boolean, onClick: () -> Unit) {
    // The whole chip is clickable with a minimum touch height; selection switches both border and
    // text to the action colour.
    Text(
        label,
        Modifier
            .heightIn(min = PpbDimensions.touchTarget)
            .border(PpbDimensions.hairline, if (selected) PpbColors.action else PpbColors.hairline)
            .clickable(onClick = onClick)
            .padding(horizontal = PpbSpacing.md, vertical = PpbSpacing.md),
        color = if (selected) PpbColors.action else PpbColors.ink,
        style = PpbTokens.typography.chip,
    )
}

@Composable
private fun WaiterBand(text: String, tone: WaiterBandTone) {
    // Both tones use the same 15% alpha fill under ink text, so only the hue differs.
    val color = if (tone == WaiterBandTone.Warning) PpbColors.warning else PpbColors.info
    Text(
        text,
        Modifier.fillMaxWidth().background(color.copy(alpha = 0.15f)).padding(PpbSpacing.md),
        color = PpbColors.ink,
        style = PpbTokens.typography.bodyM,
    )
}

/**
 * One table of the floor. A tap visits the table ([onTable]); a free table also offers to open a
 * session at once ([onOpenTable]), disabled while any table is being opened.
 */
@Composable
internal fun TableTile(
    item: TableTileUiModel,
    allDimmed: Boolean,
    dimmedForBreak: Boolean,
    globalOpening: Boolean,
    opening: Boolean,
    onTable: (TableTileUiModel) -> Unit,
    onOpenTable: (TableTileUiModel) -> Unit,
) {
    // A disabled table is BLOCKED even when occupied; any enabled occupied table is MINE, whoever
    // serves it.
    val family = when {
        !item.isEnabled -> TableTileFamily.BLOCKED
        item.occupied -> TableTileFamily.MINE
        else -> TableTileFamily.FREE
    }
    val accent = when (family) {
        TableTileFamily.FREE -> PpbColors.success
        TableTileFamily.MINE -> PpbColors.action
        TableTileFamily.BLOCKED -> PpbColors.hairline
    }
    // Dimming has three sources; a free, enabled table during a break is dimmed yet keeps its
    // success accent.
    val dimmed = allDimmed || dimmedForBreak || family == TableTileFamily.BLOCKED
    // The tap is disabled while any table is opening, not just this one.
    Column(
        Modifier
            .alpha(if (dimmed) 0.55f else 1f)
            .background(PpbColors.surface)
            .border(PpbDimensions.highlightBorder, accent)
            .clickable(enabled = !globalOpening) { onTable(item) }
            .padding(PpbSpacing.md),
        verticalArrangement = Arrangement.spacedBy(PpbSpacing.xs),
    ) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(item.code, color = PpbColors.ink, style = PpbTokens.typography.tableCode)
            item.capacityLabel?.let { Text(it, color = PpbColors.muted, style = PpbTokens.typography.meta) }
        }
        // The occupied label wins over the status label; a blocked table shows its text muted
        // instead of in the accent.
        Text(item.occupiedLabel ?: item.statusLabel, color = accent.takeIf { family != TableTileFamily.BLOCKED } ?: PpbColors.muted, style = PpbTokens.typography.status)
        // Either label may be missing; the line is drawn only when at least one is present.
        val who = listOfNotNull(item.responsibilityLabel, item.responsibleWaiterLabel).joinToString(" · ")
        if (who.isNotEmpty()) Text(who, color = PpbColors.muted, style = PpbTokens.typography.meta, maxLines = 1)
        // Each attention label gets its own line in the warning colour.
        item.attentionLabels.forEach { Text(it, color = PpbColors.warning, style = PpbTokens.typography.meta) }
        when {
            // First match wins: the break note outranks a disabled reason, which outranks the open
            // button, so a free table on break never offers opening.
            dimmedForBreak -> Text("În pauză", color = PpbColors.muted, style = PpbTokens.typography.meta)
            item.disabledReason != null -> Text(item.disabledReason, color = PpbColors.muted, style = PpbTokens.typography.meta)
            // Shown only for a free, openable table; it is disabled while any table is opening or
            // the floor is stale, and this tile's own opening flag changes only the label.
            family == TableTileFamily.FREE && item.canOpen -> PpbPrimaryButton(
                if (opening) "Se deschide…" else "Deschide",
                { onOpenTable(item) },
                Modifier.fillMaxWidth(),
                enabled = !globalOpening && !allDimmed,
            )
        }
    }
}
