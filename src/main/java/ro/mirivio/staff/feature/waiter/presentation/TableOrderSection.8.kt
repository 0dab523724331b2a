/*
 * Draws one tappable category chip: a row with a caller-supplied icon, a spacer and a text label,
 * where the active flag switches the background, border and label colours together.
 */
package ro.mirivio.staff.feature.waiter.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import ro.mirivio.staff.core.ui.theme.PpbColors
import ro.mirivio.staff.core.ui.theme.PpbSpacing

/**
 * Holds no selection state of its own: the caller decides active and receives taps through
 * onClick, so the chip only looks selected after the caller recomposes it with active set to true.
 */
@Composable
private fun CategoryChip(
    label: String,
    active: Boolean,
    icon: @Composable () -> Unit,
    onClick: () -> Unit,
) {
    // Clip comes before background so the fill follows the 10 dp rounded corners, and the border
    // reuses the same shape. Because padding comes last, the tap area covers the padded region.
    // The remembered interaction source with a null indication gives a click that shows no ripple.
    Row(
        Modifier
            .semantics { role = Role.Button }
            .clip(RoundedCornerShape(10.dp))
            .background(if (active) PpbColors.brandSoft else PpbColors.surface)
            .border(
                1.dp,
                if (active) PpbColors.brand else PpbColors.hairline,
                RoundedCornerShape(10.dp),
            )
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onClick)
            .padding(horizontal = PpbSpacing.xs, vertical = PpbSpacing.xxs),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon slot has no size limit here, so the caller's icon sets the chip's height.
        icon()
        Spacer(Modifier.width(PpbSpacing.xs))
        // The label uses ink when active and inkMuted otherwise, which matches the brand and
        // hairline border switch above.
        PpbText(label, PpbTypeStyle.Body.copy(color = if (active) PpbColors.ink else PpbColors.inkMuted).withTag(PpbTextTag.CategoryLabel))
    }
}
