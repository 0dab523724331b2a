package ro.mirivio.staff.features.courier

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import ro.mirivio.staff.core.ui.components.PpbStatus
import ro.mirivio.staff.core.ui.components.PpbStatusBadge
import ro.mirivio.staff.core.ui.theme.PpbColors
import ro.mirivio.staff.core.ui.theme.PpbDimensions
import ro.mirivio.staff.core.ui.theme.PpbIcon
import ro.mirivio.staff.core.ui.theme.PpbIcons
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.PpbTokens

// Cockpit header: a surface row with a back control, the title, an optional
// status badge and overflow action, plus an optional "replaces" line.
@Composable private fun CockpitHeader(title: String?, replacedName: String?, status: PpbStatus?, onBack: () -> Unit, onMore: (() -> Unit)?) {
    Column(Modifier.fillMaxWidth().background(PpbColors.surface)) {
        Row(
            Modifier.fillMaxWidth().sizeIn(minHeight = 52.dp).padding(horizontal = PpbSpacing.lg),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon and the "Livrări" label form one tap target. The padding is applied after
            // clickable, so the padded area also responds to taps.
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
                // Rotating the chevron 180 degrees makes it point back. Its description is null
                // because the enclosing row's semantics already announces the back action.
                PpbIcon(PpbIcons.chevron, null, tint = PpbColors.action, size = PpbDimensions.iconSmall, modifier = Modifier.rotate(180f))
                androidx.compose.foundation.layout.Spacer(Modifier.width(PpbSpacing.sm))
                Text("Livrări", style = PpbTokens.typography.bodyM, color = PpbColors.action)
            }

            androidx.compose.foundation.layout.Spacer(Modifier.width(PpbSpacing.md))
            // A null title renders as empty text, so the spacing around it stays the same.
            Text(title ?: "", style = PpbTokens.typography.numericStrong, modifier = Modifier)
            // This weighted spacer takes all leftover width, which pushes the badge and the
            // overflow control to the trailing edge.
            androidx.compose.foundation.layout.Spacer(Modifier.weight(1f))
            if (status != null) {
                PpbStatusBadge(status)
            }
            // The overflow control appears only when a handler is given. There is no disabled
            // state.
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

        // An empty name still shows the line, with only the prefix.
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
