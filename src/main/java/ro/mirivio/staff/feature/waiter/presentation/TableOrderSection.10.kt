package ro.mirivio.staff.feature.waiter.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.semantics.Role
import ro.mirivio.staff.core.ui.theme.PpbColors
import ro.mirivio.staff.core.ui.theme.PpbDimensions
import ro.mirivio.staff.core.ui.theme.PpbIcon
import ro.mirivio.staff.core.ui.theme.PpbIcons
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.PpbTokens

// Catalog search bar: a text field with a placeholder and a close button.
@Composable
private fun CatalogSearchField(
    q: String,
    onQueryChange: (String) -> Unit,
    onClear: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Background and border come before padding, so they cover the padded area. The height never
    // drops below the touch target.
    Row(
        modifier =
            modifier
                .background(PpbColors.Surface)
                .border(BorderStroke(PpbDimensions.Hairline, PpbColors.Action))
                .sizeIn(minHeight = PpbDimensions.TouchTarget)
                .padding(horizontal = PpbDimensions.ScreenMargin),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null description keeps screen readers from announcing this decorative icon.
        PpbIcon(
            icon = PpbIcons.Cautare,
            contentDescription = null,
            tint = PpbColors.Muted,
            size = PpbDimensions.IconSmall,
        )
        Spacer(Modifier.width(PpbSpacing.Sm))
        // Weight 1 gives the field all width left after the icons, keeping the close button pinned
        // to the end.
        Box(Modifier.weight(1f)) {
            // The placeholder shows only while the query is empty. The Box stacks it under the
            // text field, so the hint disappears on the first typed character.
            if (q.isEmpty()) {
                Text(
                    text = "brânză, pizza, bere…",
                    style = PpbTokens.typography.bodyM,
                    color = PpbColors.Muted,
                )
            }
            BasicTextField(
                value = q,
                onValueChange = onQueryChange,
                singleLine = true,
                textStyle = PpbTokens.typography.bodyM.copy(color = PpbColors.Ink),
                cursorBrush = SolidColor(PpbColors.Action),
                modifier = Modifier.fillMaxWidth(),
            )
        }
        // The close button is shown even when the query is empty. It keeps a touch-target-sized
        // tap area around the small icon.
        Box(
            Modifier
                .clickable(role = Role.Button, onClick = onClear)
                .sizeIn(minWidth = PpbDimensions.TouchTarget, minHeight = PpbDimensions.TouchTarget),
            contentAlignment = Alignment.Center,
        ) {
            PpbIcon(
                icon = PpbIcons.Inchide,
                contentDescription = "Închide căutarea",
                tint = PpbColors.Muted,
                size = PpbDimensions.IconSmall,
            )
        }
    }
}
