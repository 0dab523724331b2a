/*
 * Shows the operator's order list with a search field, an optional count of skipped rows, a
 * pull-to-refresh area and a self-dismissing notice snackbar, and opens a reject-reason dialog for
 * one chosen order. State flows one way: the screen reads the `ui` flow of
 * `OperatorOrdersViewModel` and the `reasons` flow of `RejectReasonsViewModel`, and user actions
 * go back as calls such as `queryChanged`, `refresh`, `reject` and `dismissNotice`. The dialog is
 * driven by one local `MutableState` holding the order being rejected. That state object is also
 * handed to the list content, so any writer of it opens or closes the dialog.
 */
package ro.mirivio.staff.features.operator

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Snackbar
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.delay

import ro.mirivio.staff.core.ui.StaffFormatters
import ro.mirivio.staff.core.ui.components.PpbStatusBadge
import ro.mirivio.staff.core.ui.components.ppbOrderStatus
import ro.mirivio.staff.core.ui.orders.RejectReasonDialog
import ro.mirivio.staff.core.ui.orders.RejectReasonsViewModel
import ro.mirivio.staff.core.ui.theme.PpbColors
import ro.mirivio.staff.core.ui.theme.PpbDimensions
import ro.mirivio.staff.core.ui.theme.PpbIcon
import ro.mirivio.staff.core.ui.theme.PpbIcons
import ro.mirivio.staff.core.ui.theme.PpbSecondaryButton
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.PpbTextButton
import ro.mirivio.staff.core.ui.theme.PpbTokens

@Composable
fun OperatorOrdersSection(
    model: OperatorOrdersViewModel = hiltViewModel(),
    rejectModel: RejectReasonsViewModel = hiltViewModel(),
) {
    // The `State` object itself is kept, not just its value, so it can be passed to the list
    // content, which reads it itself.
    val uiStateHolder = model.ui.collectAsStateWithLifecycle()
    val uiState by uiStateHolder
    val reasonsState by rejectModel.reasons.collectAsStateWithLifecycle()
    // Holds the order whose reject dialog is open; null means no dialog is shown. It stays a
    // `MutableState` object so the same instance can be shared with the list content.
    val rejecting = remember { mutableStateOf<OperatorOrderCardUiModel?>(null) }
    var rejectingOrder by rejecting
    rejectingOrder?.let { order ->
        RejectReasonDialog(
            order.orderNumber,
            reasonsState,
            rejectModel::retry,
            { rejectingOrder = null },
            { reason, note ->
                rejectingOrder = null
                // `rejectingOrder` is cleared before `reject` is called, so the dialog closes at
                // once. The `publicId` still comes from `order`, which was captured by `let`
                // before the reset.
                model.reject(order.publicId, reason, note)
            },
        )
    }
    // The column fills the screen. The refresh box below takes `weight(1f)`, so it gets whatever
    // height the search field, skipped line and snackbar leave.
    Column(Modifier.fillMaxSize().background(PpbColors.canvas)) {
        OperatorOrdersSearchField(
            value = uiState.query,
            onValueChange = model::queryChanged,
            modifier = Modifier.fillMaxWidth().padding(horizontal = PpbSpacing.md, vertical = PpbSpacing.sm),
        )
        // The skipped-rows line only appears when at least one row was skipped; at zero nothing is
        // drawn.
        if (uiState.skippedCount > 0) {
            Text(
                StaffFormatters.skippedRows(uiState.skippedCount, "comandă", "comenzi"),
                color = PpbColors.muted,
                style = PpbTokens.typography.label,
                modifier = Modifier.padding(horizontal = PpbSpacing.md, vertical = PpbSpacing.xs),
            )
        }
        PullToRefreshBox(
            isRefreshing = uiState.refreshing,
            onRefresh = model::refresh,
            modifier = Modifier.weight(1f),
        ) {
            // Receives the state holder, the view model and the shared rejecting state, rather
            // than plain values and callbacks.
            OperatorOrdersPullToRefreshContent(uiStateHolder, model, rejecting)
        }
        uiState.notice?.let { message ->
            Snackbar(
                modifier = Modifier.padding(vertical = 8.dp),
                action = {
                    PpbTextButton(onClick = model::dismissNotice) {
                        Text("OK")
                    }
                },
            ) { Text(message) }
            // The notice hides itself after a few seconds.
            LaunchedEffect(message) {
                // The effect is keyed on the message text, so a different notice restarts the
                // 6,000 ms wait. Pressing OK clears the notice, which removes this effect from
                // composition and cancels the pending delay.
                delay(6_000)
                model.dismissNotice()
            }
        }
    }
}

/**
 * A single-line search row: a small tinted icon, a gap, then the text field stretched over the
 * remaining width. Every keystroke is passed straight to `onValueChange`.
 */
@Composable
private fun OperatorOrdersSearchField(value: String, onValueChange: (String) -> Unit, modifier: Modifier = Modifier) {
    Row(
        modifier
            .height(PpbDimensions.secondaryAction)
            .border(PpbDimensions.hairline, PpbColors.hairline)
            .padding(horizontal = PpbSpacing.md),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        PpbIcon(PpbIcons.cautare, null, tint = PpbColors.muted, size = PpbDimensions.iconSmall)
        Spacer(
            Modifier.width(PpbSpacing.sm),
        )
        // The weighted `Box` lets the text field and its placeholder take all width left after the
        // icon and spacer.
        Box(Modifier.weight(1f)) {
            BasicTextField(
                value = value,
                onValueChange = onValueChange,
                modifier = Modifier.fillMaxWidth(),
                textStyle = PpbTokens.typography.bodyM.copy(color = PpbColors.ink),
                singleLine = true,
                cursorBrush = SolidColor(PpbColors.action),
                decorationBox = { inner ->
                    // Placeholder shown while the query is empty.
                    if (value.isEmpty()) {
                        Text(
                            "Caută număr, client, telefon…",
                            color = PpbColors.muted,
                            style = PpbTokens.typography.bodyM,
                        )
                    }
                    inner()
                },
            )
        }
    }
}

@Composable
internal fun OperatorOrderRow(order: OperatorOrderCardUiModel, onReject: () -> Unit) {
    // Orders that can't be rejected are drawn at 0.55 alpha and get no reject button, so they read
    // as inactive.
    Row(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = PpbSpacing.lg, vertical = PpbSpacing.md)
            .alpha(if (order.canReject) 1f else 0.55f),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(Modifier.weight(1f)) {
            // The number, time and status badge wrap onto further lines on narrow screens instead
            // of being clipped.
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
                verticalArrangement = Arrangement.spacedBy(PpbSpacing.xs),
            ) {
                Text(order.orderNumber, color = PpbColors.ink, style = PpbTokens.typography.numericStrong)
                Text(order.timeLabel, color = PpbColors.muted, style = PpbTokens.typography.numeric)
                PpbStatusBadge(ppbOrderStatus(order.status))
            }
            Spacer(Modifier.height(PpbSpacing.xs))
            // The contact line sits below the wrapped header, separated by the small spacer above
            // it.
            Text(order.contactLabel, color = PpbColors.muted, style = PpbTokens.typography.bodyM)
        }
        if (order.canReject) {
            Spacer(
                Modifier.width(PpbSpacing.md),
            )
            // The button has a fixed 128 dp width and receives `!order.busy`, so its state follows
            // whether the order is busy while it stays visible.
            PpbSecondaryButton("Respinge", onReject, Modifier.width(128.dp), !order.busy)
        }
    }
}
