package ro.mirivio.staff.features.courier

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ro.mirivio.staff.core.ui.theme.PpbColors
import ro.mirivio.staff.core.ui.theme.PpbDimensions
import ro.mirivio.staff.core.ui.theme.PpbIcon
import ro.mirivio.staff.core.ui.theme.PpbIcons
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.PpbTokens

// Offline status band: a strip that shows whether the data is stale and how
// many actions wait to be sent.
@Composable
private fun OfflineBand(stale: Boolean, pending: Int) {
    // The height is pinned to the intrinsic minimum so the accent bar's fillMaxHeight spans the
    // text's height rather than collapsing or stretching the band.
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
            // If stale is false and pending is zero or below, msg stays empty and the band shows
            // only the bar and icon.
            val msg = buildString {
                if (stale) append("Fără semnal — ecranul e din ultima citire.")
                if (pending > 0) {
                    // The space goes in only when both sentences appear.
                    if (stale) append(" ")
                    // One pending action uses the singular wording. Three gives "3 acțiuni în
                    // coadă…".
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
