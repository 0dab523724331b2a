package ro.mirivio.staff.feature.waiter.presentation

import android.os.SystemClock
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import ro.mirivio.staff.core.ui.components.PpbDialog
import ro.mirivio.staff.core.ui.theme.PpbColors
import ro.mirivio.staff.core.ui.theme.PpbDimensions
import ro.mirivio.staff.core.ui.theme.PpbPrimaryButton
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.PpbTokens

@Composable
private fun TextAction(
    label: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    Box(
        modifier = modifier
            .clickable(enabled = enabled, role = Role.Button, onClick = onClick)
            .sizeIn(minHeight = PpbDimensions.touchTarget)
            .padding(horizontal = PpbSpacing.sm),
        contentAlignment = Alignment.CenterStart,
    ) {
        Text(
            text = label,
            color = if (enabled) PpbColors.action else PpbColors.hairline,
            style = PpbTokens.typography.label,
        )
    }
}

@Composable
private fun DraftBlock(state: TableOrderUiState, model: TableOrderViewModel) {
    val draft = state.draft ?: return
    // An empty draft renders nothing, including no send button.
    if (draft.isEmpty) return

    draft.lines.forEachIndexed { index, line ->
        val product = state.products.firstOrNull { it.id.toString() == line.productId }
        val included = product?.included ?: emptyList()
        // Callbacks are remembered per line so they stay stable across recompositions.
        val onDecrement = remember(model, line) {
            { model.setQuantity(line.lineKey, line.quantity - 1) }
        }
        val onIncrement = remember(model, line) {
            { model.setQuantity(line.lineKey, line.quantity + 1) }
        }
        val onRemove = remember(model, line) { { model.remove(line.lineKey) } }
        val onToggleTakeaway = remember(model, line) { { model.toggleTakeaway(line) } }
        DraftLineRow(
            line,
            included,
            onDecrement,
            onIncrement,
            onRemove,
            onToggleTakeaway,
            state.busy,
        )
        // Spacing goes only between rows. The 79 spacer follows the last row.
        if (index < draft.lines.lastIndex) Spacer(Modifier.height(PpbSpacing.xs))
    }

    Spacer(Modifier.height(PpbSpacing.md))
    // Available lines are sent now; unavailable ones stay in the draft. The label covers:
    //   - nothing sendable      -> says so instead of showing a disabled "(0)" button
    //   - a partial send        -> "K din N" plus the amount leaving
    //   - everything available  -> the plain total-confirm label
    val total = state.sendableCount + state.unavailableCount
    val priceText = lei(state.sendableTotal)
    val label = when {
        // This branch wins even when unavailable lines exist. So 0 sendable and 2 unavailable
        // shows this text, not "0 din 2".
        state.sendableCount == 0 -> "Nicio linie disponibilă"
        // For example, 3 sendable and 1 unavailable gives "Trimite 3 din 4 (…)", where the price
        // covers only the 3 lines being sent.
        state.unavailableCount > 0 -> "Trimite ${state.sendableCount} din $total ($priceText)"
        else -> "Trimite comanda (${state.sendableCount} · $priceText)"
    }

    val note = state.waveNote
    val setNote = remember(model) { model::setWaveNote }
    WaveNoteField(
        note,
        !state.busy,
        setNote,
    )
    Spacer(Modifier.height(PpbSpacing.sm))

    // Time the block was first composed; a tap within two seconds of it asks for confirmation
    // before sending.
    val pressedAt = remember { SystemClock.elapsedRealtime() }
    val confirmOpen = remember { mutableStateOf(false) }
    val anySendable = state.sendableCount > 0
    PpbPrimaryButton(
        text = label,
        onClick = {
            if (SystemClock.elapsedRealtime() - pressedAt < 2_000L) {
                // Only a tap within two seconds of the block's first composition opens the dialog.
                // Any later tap sends straight away.
                confirmOpen.value = true
            } else {
                model.send()
            }
        },
        modifier = Modifier
            .navigationBarsPadding()
            // Tells screen readers why the button is disabled when there is nothing to send.
            .semantics(mergeDescendants = false) {
                stateDescription = if (anySendable) "activ" else "Nicio linie disponibilă"
            },
        enabled = anySendable && !state.busy,
    )
    if (confirmOpen.value) {
        val dismiss = remember { { confirmOpen.value = false } }
        // The dialog closes before send() runs, so the confirm path sends once per open.
        val confirm = remember(model) { { confirmOpen.value = false; model.send() } }
        PpbDialog(
            title = "Trimiți comanda acum?",
            confirmText = "Trimite",
            onConfirm = confirm,
            onDismiss = dismiss,
        ) { }
    }
    // Explains that unavailable lines stay in the draft while the rest is sent.
    if (state.unavailableCount > 0) {
        Spacer(Modifier.height(PpbSpacing.sm))
        // One unavailable line gets its own singular sentence. Two or more state the count.
        Text(
            text = if (state.unavailableCount == 1) {
                "O linie e indisponibilă și rămâne în draft — restul pleacă acum."
            } else {
                "${state.unavailableCount} linii sunt indisponibile și rămân în draft — restul pleacă acum."
            },
            color = PpbColors.muted,
            style = PpbTokens.typography.bodyM,
        )
    }
}
