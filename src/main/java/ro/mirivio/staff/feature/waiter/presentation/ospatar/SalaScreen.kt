/*
 * Renders the waiter's floor view as one column built entirely from a SalaUiState, sending every
 * tap, pull or dismissal back through callbacks rather than changing anything itself. From top to
 * bottom it shows a header, the new-table actions, three message banners, the offline-queue
 * banner, the action-queue card, the area filter and the table grid, and most of these appear only
 * when their state fields call for them. visibleTables chooses the tables once, and both the
 * empty-list hint and the grid use that result. chipLabel turns a table and its display state into
 * chip text, and previewTable builds sample tables with fixed defaults.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import ro.mirivio.staff.core.ui.ospatar.BandaTip
import ro.mirivio.staff.core.ui.ospatar.OspatarBanda
import ro.mirivio.staff.core.ui.ospatar.OspatarPrimaryButton
import ro.mirivio.staff.core.ui.ospatar.OspatarSecondaryButton
import ro.mirivio.staff.core.ui.ospatar.OspatarTableState
import ro.mirivio.staff.core.ui.ospatar.ospatarCanvas
import ro.mirivio.staff.core.ui.ospatar.ospatarCardShape
import ro.mirivio.staff.core.ui.ospatar.ospatarInk
import ro.mirivio.staff.core.ui.ospatar.ospatarOnInk
import ro.mirivio.staff.core.ui.ospatar.ospatarSurface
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
import ro.mirivio.staff.feature.waiter.domain.model.TableResponsibility
import ro.mirivio.staff.feature.waiter.domain.model.TableStatus
import ro.mirivio.staff.feature.waiter.domain.model.WaiterArea
import ro.mirivio.staff.feature.waiter.domain.model.WaiterTable

/**
 * The optional callbacks default to no-ops, so a caller that leaves out onRefresh gets a refresh
 * icon, a retry chip and a pull gesture that all do nothing.
 */
@Composable
fun SalaScreen(
    state: SalaUiState,
    onTable: (String) -> Unit,
    onArea: (String?) -> Unit,
    onMod: (SalaMod) -> Unit,
    onMasaNoua: () -> Unit,
    onAccount: () -> Unit,
    onRetryQueue: () -> Unit,
    onRefresh: () -> Unit = {},
    onDismissError: () -> Unit = {},
    onDismissPredare: () -> Unit = {},
    onDismissConfirmare: () -> Unit = {},
) = OspatarStaffSkin {
    // ospatarTypography derives the text styles from the density read here, and ActionQueue and
    // SalaChip repeat the same pair.
    val d = LocalPpbDensity.current
    val t = ospatarTypography(d)
    Column(
        Modifier.fillMaxSize().background(ospatarCanvas()).statusBarsPadding().navigationBarsPadding(),
    ) {
        Row(
            Modifier.fillMaxWidth()
                .padding(horizontal = PpbSpacing.lg, vertical = PpbSpacing.md),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Only MELE shows "Mesele mele", and every other mode shows "Toate mesele".
            Text(
                if (state.mod == SalaMod.MELE) "Mesele mele" else "Toate mesele",
                color = ospatarInk(), style = t.titleXl,
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The touch-target box carries the accessibility label, which is why the icon
                // inside passes a null description.
                Box(
                    Modifier.size(OspatarDimens.touchTarget).clickable { onRefresh() }
                        .semantics { contentDescription = "Reîmprospătează sala" },
                    contentAlignment = Alignment.Center,
                ) {
                    PpbIcon(PpbIcons.actualizeaza, null, tint = ospatarInk(), size = PpbSpacing.xl)
                }
                // In TOATE mode this chip is the way back to MELE. In MELE mode the way to TOATE
                // is the secondary button further down, so each mode offers one switch to the
                // other.
                if (state.mod == SalaMod.TOATE) {
                    SalaChip("‹ Mesele mele", selected = false, onClick = { onMod(SalaMod.MELE) })
                }
                SalaChip("Cont", selected = false, onClick = onAccount)
            }
        }

        // The new-table and all-tables buttons exist only in MELE mode.
        if (state.mod == SalaMod.MELE) {
            Column(
                Modifier.padding(horizontal = PpbSpacing.lg).padding(bottom = PpbSpacing.sm),
                verticalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
            ) {
                OspatarPrimaryButton("Masă nouă", onClick = onMasaNoua, icon = PpbIcons.plus)
                OspatarSecondaryButton("Toate mesele", onClick = { onMod(SalaMod.TOATE) }, modifier = Modifier.fillMaxWidth())
            }
        }

        // The error banner's retry chip calls the same onRefresh as the header icon, so a retry
        // reloads the whole floor.
        OspatarBanda(
            state.error, BandaTip.ALERTA,
            chipText = "Reîncearcă", onChipClick = onRefresh, onDismiss = onDismissError,
        )
        OspatarBanda(
            state.predareInfo, BandaTip.INFO,
            onDismiss = onDismissPredare,
        )
        OspatarBanda(
            state.confirmare, BandaTip.SUCCES,
            onDismiss = onDismissConfirmare,
        )

        // This banner appears when the device is offline or when anything is pending. Online with
        // pending = 3, it is an INFO banner reading "3 de trimis · se trimit singure" with a
        // "Trimite acum" chip. Offline with pending = 0, it is an ALERTA banner reading "Fără
        // rețea · 0 de trimis când revine" with no chip. It can't be closed and doesn't hide
        // itself, so it stays for as long as the condition holds.
        if (!state.online || state.pending > 0) {
            OspatarBanda(
                if (!state.online) "Fără rețea · ${state.pending} de trimis când revine"
                else "${state.pending} de trimis · se trimit singure",
                if (!state.online) BandaTip.ALERTA else BandaTip.INFO,
                // Online, the waiter can send the queue now (the server may have been unreachable).
                chipText = if (state.online) "Trimite acum" else null, onChipClick = onRetryQueue,
                showClose = false,
                autoHide = false,
            )
        }

        // The action-queue card is composed only when the queue has entries.
        if (state.queue.isNotEmpty()) {
            ActionQueue(state, onTable)
        }

        // Area chips show only in TOATE mode and only with at least two areas. They sort by
        // displayOrder, with ties broken by the numeric id. An id that doesn't parse counts as
        // Long.MAX_VALUE and so goes last: ids "10", "x", "2" with equal order come out as 2, 10,
        // x, where a plain string sort would put "10" before "2".
        if (state.mod == SalaMod.TOATE && state.areas.size > 1) {
            AreaChips(
                state.areas.sortedWith(compareBy({ it.displayOrder }, { it.id.toLongOrNull() ?: Long.MAX_VALUE })),
                state.areaFilter,
                onArea,
            )
        }

        val mese = visibleTables(state)
        // The empty hint shows only in MELE mode and only once loading has finished, so it doesn't
        // show during a load.
        if (state.mod == SalaMod.MELE && mese.isEmpty() && !state.loading) {
            Text(
                "N-ai nicio masă deschisă. Apasă „Masă nouă”.",
                Modifier.padding(horizontal = PpbSpacing.lg, vertical = PpbSpacing.md),
                color = ospatarInk(), style = t.bodyM,
            )
        }
        // The spinner follows state.refreshing rather than the gesture, so it stops only when the
        // state holder clears that flag.
        PullToRefreshBox(
            isRefreshing = state.refreshing,
            onRefresh = onRefresh,
            modifier = Modifier.fillMaxSize(),
        ) {
            SalaGridContent(state, mese, onTable)
        }
    }
}

/** Eticheta chip-ului unei mese, după starea ei. */
internal fun chipLabel(table: WaiterTable, state: OspatarTableState): String = when (state) {
    // One wave reads "Gata · 1 preparat", and any other count, including 0, uses the plural, such
    // as "Gata · 3 preparate".
    OspatarTableState.READY ->
        if (table.readyWaves == 1) "Gata · 1 preparat" else "Gata · ${table.readyWaves} preparate"
    // The occupancy states share the etichetaOcupare text.
    OspatarTableState.OTHERS, OspatarTableState.MINE, OspatarTableState.FREE -> etichetaOcupare(table, state)
    // This keeps the last nine characters of the reservation time and then the first five of
    // those, so a value ending in "19:30:00Z" shows "Rezervată 19:30". With no reservation or no
    // time, the chip falls back to the state's own label.
    OspatarTableState.RESERVED ->
        table.reservation?.at?.let { "Rezervată " + it.takeLast(9).take(5) } ?: state.label
    else -> state.label
}

/** Primele 5 acțiuni din coadă, pe fond închis. */
@Composable
private fun ActionQueue(state: SalaUiState, onTable: (String) -> Unit) {
    val d = LocalPpbDensity.current
    val t = ospatarTypography(d)
    Column(
        Modifier.padding(horizontal = PpbSpacing.lg).fillMaxWidth()
            .background(PpbColors.ink, ospatarCardShape()).padding(PpbSpacing.md),
        verticalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
    ) {
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // The count covers the whole queue, while the list below shows at most five rows. A
            // queue of eight therefore reads "· 8" over five rows.
            Text(
                "DE FĂCUT ACUM · ${state.queue.size}",
                color = OspatarTones.bill.border,
                style = t.label,
            )
            // The count of the waiter's own entries appears only when at least one entry is
            // theirs.
            if (state.queue.any { it.mine }) {
                Text(
                    "${state.queue.count { it.mine }} ale tale",
                    color = ospatarOnInk(),
                    style = t.meta,
                )
            }
        }
        LazyColumn(verticalArrangement = Arrangement.spacedBy(PpbSpacing.xs)) {
            val rows = state.queue.take(5)
            val row = ActionQueueRow(rows, onTable, t)
            // Each row's key is its tableId joined to its kind name, so one table can have a row
            // per kind. Keys must stay unique within the five rows.
            items(rows.size, key = ActionQueueItemsKey({ it.tableId + it.kind.name }, rows)) { i -> row(this, i) }
        }
    }
}

/**
 * The leading "Toate" chip is selected when no filter is set, and tapping it sends null to clear
 * the filter. Each area chip shows shortName, or name when shortName is null, and sends the area's
 * id. The row scrolls sideways instead of squeezing the chips when there are many areas.
 */
@Composable
private fun AreaChips(areas: List<WaiterArea>, selectedId: String?, onArea: (String?) -> Unit) {
    Row(
        Modifier.horizontalScroll(rememberScrollState())
            .padding(horizontal = PpbSpacing.lg, vertical = PpbSpacing.md),
        horizontalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
        verticalAlignment = Alignment.Top,
    ) {
        SalaChip("Toate", selected = selectedId == null, onClick = { onArea(null) })
        for (a in areas) {
            SalaChip(
                a.shortName ?: a.name,
                selected = selectedId == a.id,
                onClick = { onArea(a.id) },
            )
        }
    }
}

/**
 * A selected chip is filled with ink and uses on-ink text. An unselected chip uses the surface
 * colour with an ink border at 18% alpha. The padding sits inside the clickable area, so the whole
 * chip responds to taps.
 */
@Composable
private fun SalaChip(label: String, selected: Boolean, onClick: () -> Unit) {
    val d = LocalPpbDensity.current
    val t = ospatarTypography(d)
    Row(
        Modifier
            .background(if (selected) PpbColors.ink else ospatarSurface(), ospatarCardShape())
            .border(
                OspatarDimens.hairline,
                if (selected) PpbColors.ink else ospatarInk().copy(alpha = 0.18f),
                ospatarCardShape(),
            )
            .clickable(onClick = onClick)
            .padding(horizontal = PpbSpacing.md, vertical = PpbSpacing.sm),
        verticalAlignment = Alignment.Top,
    ) { Text(label, color = if (selected) ospatarOnInk() else ospatarInk(), style = t.chip) }
}

/**
 * Builds a visible, unassigned, openable table whose id, code and name all equal code, in area
 * "1". Only the ready waves, the bill and last-order times, the occupancy and the opener's name
 * vary. status stays FREE even when occupied is true.
 */
internal fun previewTable(
    code: String,
    ready: Int = 0,
    billAt: String? = null,
    lastOrderAt: String? = null,
    occupied: Boolean = false,
    openedBy: String? = null,
) = WaiterTable(
    id = code, areaId = "1", code = code, name = code, capacity = 4,
    displayOrder = 1, status = TableStatus.FREE, sessionId = null, occupied = occupied,
    canResume = false, version = 1, visible = true, canOpen = true,
    responsibility = TableResponsibility.UNASSIGNED, responsible = null,
    openedByName = openedBy, readyWaves = ready,
    billRequestedAt = billAt, lastOrderAt = lastOrderAt,
)

@Preview(showBackground = true)
@Composable
private fun PreviewSala() {
    PpbTheme { }
}
