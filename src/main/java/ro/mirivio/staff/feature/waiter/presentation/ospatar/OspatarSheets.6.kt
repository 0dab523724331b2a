package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.tooling.preview.Preview
import ro.mirivio.staff.core.ui.ospatar.OspatarPrimaryButton
import ro.mirivio.staff.core.ui.ospatar.OspatarSecondaryButton
import ro.mirivio.staff.core.ui.ospatar.ospatarCardShape
import ro.mirivio.staff.core.ui.ospatar.ospatarDivider
import ro.mirivio.staff.core.ui.ospatar.ospatarInk
import ro.mirivio.staff.core.ui.ospatar.ospatarInkMuted
import ro.mirivio.staff.core.ui.ospatar.ospatarSurface
import ro.mirivio.staff.core.ui.theme.OspatarDimens
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.PpbTheme
import ro.mirivio.staff.core.ui.theme.localPpbDensity
import ro.mirivio.staff.core.ui.theme.ospatarTypography

/**
 * Previews pass nulls and no-op lambdas just to render the sheets.
 */
@Preview @Composable private fun PreviewMore() = PpbTheme { OspatarMoreSheet(null, null, {}, {}, {}, {}, {}, {}, {}) }
@Preview @Composable private fun PreviewRejected() = PpbTheme { OspatarRejectedSheet({}, {}, {}, {}, {}) }

// ─── Mesaj la bucătărie ────────────────────────────

@Composable
fun MesajSheet(onSend: (String) -> Unit, onDismiss: () -> Unit) {
    val t = ospatarTypography(localPpbDensity.current)
    // The draft is held by remember, so it lasts only as long as this sheet stays in composition.
    var text by remember { mutableStateOf("") }
    SheetFrame("Mesaj la bucătărie") {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(ospatarSurface(), ospatarCardShape())
                .border(OspatarDimens.hairline, ospatarDivider(), ospatarCardShape())
                .padding(PpbSpacing.md),
            contentAlignment = Alignment.TopStart,
        ) {
            // The hint sits under the field in the same top-start Box and shows only while the
            // text is exactly empty, so a single typed space hides it.
            if (text.isEmpty()) Text("ex. masa 4 se grăbește", color = ospatarInkMuted(), style = t.bodyM)
            BasicTextField(
                value = text,
                onValueChange = { text = it },
                textStyle = t.bodyM.copy(color = ospatarInk()),
                cursorBrush = SolidColor(ospatarInk()),
                modifier = Modifier.fillMaxWidth(),
            )
        }
        // onSend only ever receives non-blank, trimmed text: "  masa 4  " is sent as "masa 4",
        // while "   " keeps the button disabled and is also rejected inside the click handler.
        OspatarPrimaryButton("Trimite", { if (text.isNotBlank()) onSend(text.trim()) }, enabled = text.isNotBlank(), modifier = Modifier.fillMaxWidth())
        OspatarSecondaryButton("Renunță", onDismiss, modifier = Modifier.fillMaxWidth())
    }
}
