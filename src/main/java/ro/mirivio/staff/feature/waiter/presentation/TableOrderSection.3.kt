package ro.mirivio.staff.feature.waiter.presentation

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import ro.mirivio.staff.core.ui.theme.PpbColors
import ro.mirivio.staff.core.ui.theme.PpbDimensions
import ro.mirivio.staff.core.ui.theme.PpbIcon
import ro.mirivio.staff.core.ui.theme.PpbIcons
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.PpbTokens

// Input row for a note that applies to the whole wave: an icon, a placeholder shown
// while the value is empty, and an editable text field that reports changes through onValueChange.
@Composable
private fun WaveNoteField(value: String, enabled: Boolean, onValueChange: (String) -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().background(PpbColors.surface)
            .border(BorderStroke(PpbDimensions.hairline, PpbColors.action))
            .sizeIn(minHeight = PpbDimensions.touchTarget).padding(horizontal = PpbSpacing.sm),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is decorative, so it has a null description; the field carries the spoken
        // label.
        PpbIcon(PpbIcons.notita, tint = PpbColors.action, contentDescription = null, size = PpbDimensions.iconSmall)
        Spacer(Modifier.width(PpbSpacing.sm))
        // weight(1f) gives the field all the width left after the icon and spacer.
        Box(Modifier.weight(1f)) {
            // The placeholder is drawn first inside the Box, so the text field sits on top of it.
            // It shows only while the value is empty and disappears as soon as a single character
            // is typed.
            if (value.isEmpty()) {
                Text("Observa\u021bie pentru tot valul", color = PpbColors.muted, style = PpbTokens.typography.bodyM, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
            // BasicTextField has no label of its own, so the semantics modifier gives screen
            // readers the same wording as the placeholder, even once text has been entered.
            BasicTextField(
                value = value,
                onValueChange = onValueChange,
                enabled = enabled,
                textStyle = PpbTokens.typography.bodyM.copy(color = PpbColors.action),
                cursorBrush = SolidColor(PpbColors.action),
                modifier = Modifier.fillMaxWidth().semantics { contentDescription = "Observa\u021bie pentru tot valul" },
            )
        }
    }
}
