package ro.mirivio.staff.feature.waiter.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import ro.mirivio.staff.core.ui.theme.PpbColors
import ro.mirivio.staff.core.ui.theme.PpbDimensions
import ro.mirivio.staff.core.ui.theme.PpbIcon
import ro.mirivio.staff.core.ui.theme.PpbIcons
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.feature.waiter.domain.model.TableWave

@Composable
internal fun WavesBlock(
    waves: List<TableWave>,
    canCancelWave: Boolean,
    onCancelWave: (waveId: String) -> Unit,
) {
    // With no waves nothing is drawn, not even a pending dialog.
    if (waves.isEmpty()) return
    // Held in plain remember, so an open confirmation is not restored after recreation, unlike the
    // selection.
    var pendingCancel by remember { mutableStateOf<TableWave?>(null) }
    pendingCancel?.let { wave ->
        CancelWaveDialog(
            wave = wave,
            onDismiss = { pendingCancel = null },
            onConfirm = {
                pendingCancel = null
                onCancelWave(wave.id)
            },
        )
    }
    // The chosen wave is kept as its id in saveable state.

    // A horizontal timeline. Each wave is a dot on the order rail; tap one to reveal
    // its details beneath, tap it again to hide them.
    var selectedWaveId by rememberSaveable { mutableStateOf<String?>(null) }
    // Tapping the selected dot again clears the selection.
    WaveTimeline(waves, selectedWaveId) { id -> selectedWaveId = if (selectedWaveId == id) null else id }
    // Selection is resolved by id against the current list, so if the selected wave drops out of
    // the list, no details show.
    waves.firstOrNull { it.id == selectedWaveId }?.let { selected ->
        androidx.compose.foundation.layout.Spacer(Modifier.height(PpbSpacing.md))
        // Cancelling only opens the confirmation; onCancelWave runs solely from the dialog's
        // confirm.
        WaveDetails(selected, canCancelWave) { pendingCancel = selected }
    }
}

// Horizontal wave timeline: a rail of numbered dots in list order; tap a dot to reveal that
// wave's details.
@Composable
private fun WaveTimeline(waves: List<TableWave>, selected: String?, onSelect: (String) -> Unit) {
    Row(
        Modifier
            .fillMaxWidth()
            .padding(vertical = PpbSpacing.xs),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        PpbIcon(
            PpbIcons.trimis,
            "Valuri trimise",
            tint = PpbColors.muted,
            size = PpbDimensions.iconSmall,
        )
        androidx.compose.foundation.layout.Spacer(Modifier.width(PpbSpacing.sm))
        waves.forEachIndexed { i, wave ->
            // The rail connecting this dot to the previous one.
            if (i > 0) {
                // Drawn only between dots, so three waves get two rail segments.
                Box(
                    Modifier
                        .width(PpbSpacing.md)
                        .height(PpbDimensions.hairline)
                        .background(PpbColors.hairline),
                )
            }
            // Waves without a number use their 1-based position, so the third unnumbered wave
            // shows 3.
            val num = wave.waveNumber ?: (i + 1)
            WaveDot(
                wave = wave,
                number = num,
                isLast = i == waves.lastIndex,
                highlighted = wave.id == selected,
                onClick = { onSelect(wave.id) },
            )
        }
    }
}
