/*
 * Renders the production screen in either kitchen or bar mode from the view model's state, while
 * the mutable UI state (bar filter, account flag, card being rejected or estimated) lives in
 * MutableState objects passed in by the caller. Content reads uiState on each composition and
 * stacks the zone top bar, the kitchen-only printer bar and header, the bar-only filter tabs, a
 * skipped-orders line, the refreshable card list and an optional notice Snackbar. User actions go
 * back either by writing those passed-in states, such as opening or closing dialogs or changing
 * the filter, or by calling viewModel methods such as reject, transition, refresh and
 * dismissNotice. A non-null rejecting or estimating card opens its dialog, and confirming clears
 * that state before the view model is called.
 */
package ro.mirivio.staff.features.kitchen

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Snackbar
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import ro.mirivio.staff.core.ui.StaffFormatters
import ro.mirivio.staff.core.ui.components.PpbConnection
import ro.mirivio.staff.core.ui.components.PpbTopBar
import ro.mirivio.staff.core.ui.components.PpbZoneTab
import ro.mirivio.staff.core.ui.orders.RejectReasonDialog
import ro.mirivio.staff.core.ui.orders.RejectReasonsViewModel
import ro.mirivio.staff.core.ui.orders.RejectionReasonsState
import ro.mirivio.staff.core.ui.theme.PpbColors
import ro.mirivio.staff.core.ui.theme.PpbDimensions
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.PpbTokens

/**
 * Corpul ecranului de producție: bara de sus, bara imprimantei, dialogurile
 * de respingere/estimare, antetul, filtrul bar, lista și notificarea.
 */
internal class KitchenScreenBody(
    private val zoneTabs: List<PpbZoneTab>,
    private val currentZoneId: String,
    private val onSelectZone: (String) -> Unit,
    private val mode: ProductionMode,
    private val barFilter: MutableState<BarFilter>,
    private val viewModel: KitchenViewModel,
    private val uiState: State<KitchenUiState>,
    private val accountOpen: MutableState<Boolean>,
    private val rejecting: MutableState<KitchenCardUi?>,
    private val reasonsViewModel: RejectReasonsViewModel,
    private val reasons: State<RejectionReasonsState>,
    private val estimating: MutableState<KitchenCardUi?>,
) {
    /**
     * Builds the whole screen as one Column that fills the window and is padded clear of the
     * status and navigation bars, so the order of the laid-out children below is their vertical
     * order.
     */
    @Composable
    fun Content() {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(PpbColors.canvas)
                .statusBarsPadding()
                .navigationBarsPadding(),
        ) {
            // Picking a zone tab only forwards its id to onSelectZone. The account action sets
            // accountOpen to true, and nothing in this class sets it back.
            PpbTopBar(
                tabs = zoneTabs,
                selectedId = currentZoneId,
                onSelect = onSelectZone,
                connection = if (uiState.value.live) PpbConnection.Live else PpbConnection.Offline,
                onAccount = { accountOpen.value = true },
            )

            // Bara de stare a imprimantei apare doar pe ecranul-bucătărie.
            if (mode == ProductionMode.KITCHEN) {
                KitchenPrinterBar(state = uiState.value.printer)
            }
            Spacer(Modifier.height(PpbDimensions.contentTop))

            // The dialog exists only while rejecting holds a card. Both callbacks set the state to
            // null first, so the next recomposition removes the dialog. On confirm, the card
            // captured by let still supplies the publicId for reject even though the state is
            // already cleared.
            rejecting.value?.let { card ->
                RejectReasonDialog(
                    orderNumber = card.model.orderNumber,
                    reasons = reasons.value,
                    onRetryReasons = reasonsViewModel::retry,
                    onDismiss = { rejecting.value = null },
                    onConfirm = { reason, note ->
                        rejecting.value = null
                        viewModel.reject(
                            publicId = card.publicId,
                            reason = reason,
                            note = note,
                        )
                    },
                )
            }

            // Acceptarea cere minutele estimate.
            estimating.value?.let { card ->
                EstimateDialog(
                    orderNumber = card.model.orderNumber,
                    orderType = card.orderType,
                    onDismiss = { estimating.value = null },
                    onAccept = { minutes ->
                        estimating.value = null
                        viewModel.transition(
                            publicId = card.publicId,
                            to = "accepted",
                            estimatedMinutes = minutes,
                        )
                    },
                )
            }

            // Antetul cu numărul de comenzi active; în landscape subtitlul
            // stă lângă titlu, aliniat pe linia de bază.
            if (mode == ProductionMode.KITCHEN) {
                // The value comes from LocalConfiguration, so a rotation recomposes this code and
                // switches between the Row and Column layouts below.
                val isLandscape = LocalConfiguration.current.orientation ==
                    Configuration.ORIENTATION_LANDSCAPE
                // This counts every card in the state, which matches the shown list because
                // kitchen mode applies no filter. For example, 1 gives the singular "1 comandă
                // activă", while 0 or 3 give "0 comenzi active" or "3 comenzi active".
                val activeCount = uiState.value.cards.size
                if (isLandscape) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = PpbSpacing.xl, end = PpbSpacing.xl,
                                bottom = PpbSpacing.xs,
                            ),
                    ) {
                        // alignByBaseline is only available inside a Row scope, so the portrait
                        // branch stacks plain Text with a vertical Spacer instead.
                        Text(
                            text = if (activeCount == 1) "1 comandă activă"
                            else "$activeCount comenzi active",
                            style = PpbTokens.typography.titleL,
                            color = PpbColors.ink,
                            modifier = Modifier.alignByBaseline(),
                        )
                        Spacer(Modifier.width(PpbSpacing.md))
                        Text(
                            text = "cele mai vechi primele · actualizare automată",
                            style = PpbTokens.typography.bodyM,
                            color = PpbColors.muted,
                            modifier = Modifier.alignByBaseline(),
                        )
                    }
                } else {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = PpbSpacing.xl, end = PpbSpacing.xl,
                                bottom = PpbSpacing.xs,
                            ),
                    ) {
                        Text(
                            text = if (activeCount == 1) "1 comandă activă"
                            else "$activeCount comenzi active",
                            style = PpbTokens.typography.titleL,
                            color = PpbColors.ink,
                        )
                        Spacer(Modifier.height(PpbSpacing.xs))
                        Text(
                            text = "cele mai vechi primele · actualizare automată",
                            style = PpbTokens.typography.bodyM,
                            color = PpbColors.muted,
                        )
                    }
                }
            }

            // Filtrul bar Toate/Active/Gata, cu numărătorile fiecărui tab.
            if (mode == ProductionMode.BAR) {
                // The counts come from the unfiltered card list, so they stay the same whichever
                // tab is selected. toateCount always equals inLucruCount plus gataCount.
                BarFilterTabs(
                    filter = barFilter.value,
                    onFilterChange = { barFilter.value = it },
                    toateCount = uiState.value.cards.size,
                    inLucruCount = uiState.value.cards.count { !it.barDone },
                    gataCount = uiState.value.cards.count { it.barDone },
                )
            }

            // Numărul de comenzi care nu au putut fi afișate.
            if (uiState.value.skippedCount > 0) {
                // Only horizontal insets are set. Top and bottom are explicitly zero, so this line
                // sits directly between the header or filter tabs and the list.
                Text(
                    text = StaffFormatters.skippedRows(
                        uiState.value.skippedCount, "comandă", "comenzi",
                    ),
                    style = PpbTokens.typography.bodyM,
                    color = PpbColors.muted,
                    modifier = Modifier.padding(
                        start = PpbSpacing.xl,
                        end = PpbSpacing.xl,
                        top = 0.dp,
                        bottom = 0.dp,
                    ),
                )
            }

            // Only bar mode narrows the list by the selected filter. The kitchen header and the
            // bar tab counts above still use the full uiState.cards. In kitchen mode a filter left
            // in barFilter has no effect.
            val displayedCards = if (mode == ProductionMode.BAR) {
                filterBarCards(uiState.value.cards, barFilter.value)
            } else {
                uiState.value.cards
            }
            // weight(1f) gives the list all the height left after the fixed rows above, which
            // keeps the Snackbar below it at the bottom of the Column. The spinner follows
            // uiState.refreshing rather than local state, so it shows for as long as the view
            // model reports a refresh in progress.
            PullToRefreshBox(
                isRefreshing = uiState.value.refreshing,
                onRefresh = { viewModel.refresh(pullToRefresh = true) },
                modifier = Modifier.weight(1f),
            ) {
                // The estimating and rejecting states passed down here are the same objects whose
                // non-null values open the dialogs declared above.
                PullToRefreshContent(
                    mode = mode,
                    visibleCards = displayedCards,
                    viewModel = viewModel,
                    uiState = uiState,
                    estimating = estimating,
                    rejecting = rejecting,
                )
            }

            // Notificarea apare ca Snackbar și e consumată printr-un efect
            // legat de textul ei.
            uiState.value.notice?.let { notice ->
                Snackbar(
                    modifier = Modifier.padding(PpbSpacing.md),
                    action = {
                        TextButton(onClick = viewModel::dismissNotice) {
                            Text("OK")
                        }
                    },
                ) { Text(notice) }
                // The effect is keyed on the notice text, so consumeNoticeForSnackbar runs when a
                // notice first appears and runs again only if the text changes. The same text
                // staying on screen across recompositions does not relaunch it. The Snackbar
                // itself stays for as long as uiState.notice is non-null.
                LaunchedEffect(notice) {
                    viewModel.consumeNoticeForSnackbar()
                }
            }
        }
    }
}
