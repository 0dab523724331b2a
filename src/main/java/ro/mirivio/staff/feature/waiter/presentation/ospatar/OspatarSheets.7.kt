package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import ro.mirivio.staff.core.ui.ospatar.BandaTip
import ro.mirivio.staff.core.ui.ospatar.OspatarBanda
import ro.mirivio.staff.core.ui.ospatar.OspatarSecondaryButton
import ro.mirivio.staff.core.ui.ospatar.ospatarCardShape
import ro.mirivio.staff.core.ui.ospatar.ospatarDivider
import ro.mirivio.staff.core.ui.ospatar.ospatarInk
import ro.mirivio.staff.core.ui.ospatar.ospatarInkMuted
import ro.mirivio.staff.core.ui.ospatar.ospatarSurface
import ro.mirivio.staff.core.ui.theme.OspatarDimens
import ro.mirivio.staff.core.ui.theme.OspatarTones
import ro.mirivio.staff.core.ui.theme.PpbColors
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.LocalPpbDensity
import ro.mirivio.staff.core.ui.theme.ospatarTypography

/**
 * Sheet de anulare a mesei. Motivul, dupa trim, trebuie sa aiba intre 3 si 500
 * de caractere Unicode.
 */
@Composable
fun AnulareSheet(
    tableCode: String,
    onConfirm: (String) -> Unit,
    onDismiss: () -> Unit,
    error: String? = null,
    onDismissError: () -> Unit = {},
) {
    val typo = ospatarTypography(LocalPpbDensity.current)
    var motiv by remember { mutableStateOf("") }
    val valid = motivAnulareValid(motiv)
    val nCare = lungimeMotiv(motiv)

    SheetFrame("Anulează $tableCode") {
        OspatarBanda(error, BandaTip.ALERTA, onRetry = onDismissError)
        Text("Se anulează masa și tot ce e pe ea. Scrie de ce.", color = ospatarInk(), style = typo.bodyM)
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(ospatarSurface(), ospatarCardShape())
                .border(OspatarDimens.hairline, ospatarDivider(), ospatarCardShape())
                .padding(PpbSpacing.md),
        ) {
            // Checks the raw text, so whitespace-only input hides the placeholder even though its
            // trimmed length is 0.
            if (motiv.isEmpty()) {
                Text("ex. clientul a plecat", color = ospatarInkMuted(), style = typo.bodyM)
            }
            BasicTextField(
                value = motiv,
                onValueChange = { motiv = taieLaPlafon(it) },
                modifier = Modifier.fillMaxWidth(),
                textStyle = typo.bodyM.copy(color = ospatarInk()),
                cursorBrush = SolidColor(ospatarInk()),
            )
        }
        // Ton semantic doar sub prag, altfel muted — e informativ.
        val cCod = when {
            // Only 1..2 gets the rejected tone. An empty or whitespace-only motiv (0) stays muted,
            // and so does a count above 500.
            nCare in 1..2 -> OspatarTones.rejected.ink
            else -> ospatarInkMuted()
        }
        Text(
            text = mesajMotiv(motiv),
            color = cCod,
            style = typo.meta,
        )
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .border(OspatarDimens.hairline, OspatarTones.rejected.border, ospatarCardShape())
                .clickable(enabled = valid) { onConfirm(motiv.trim()) }
                .padding(PpbSpacing.md),
            contentAlignment = Alignment.Center,
        ) {
            Text("Anulează masa", color = if (valid) OspatarTones.rejected.ink else PpbColors.muted, style = typo.bodyL)
        }
        OspatarSecondaryButton("Nu anula", onDismiss, modifier = Modifier.fillMaxWidth())
    }
}

/** Numarul de caractere Unicode (code points) din motiv, dupa trim. */
fun lungimeMotiv(motiv: String): Int {
    val s = motiv.trim()
    // Counts code points, not UTF-16 chars, so a character stored as a surrogate pair counts as 1.
    // This way the 3..500 limits follow what the user sees.
    return s.codePointCount(0, s.length)
}

fun motivAnulareValid(motiv: String): Boolean {
    val n = lungimeMotiv(motiv)
    // Both bounds are inclusive: 3 and 500 are valid, 2 and 501 are not.
    return n in 3..500
}

fun mesajMotiv(motiv: String): String {
    val n = lungimeMotiv(motiv)
    // A whitespace-only motiv counts as 0. A count above 500 still uses the last branch, for
    // example "501 / 500 caractere."
    return when {
        n == 0 -> "Minimum 3 caractere."
        n in 1..2 -> "Scrie cel puțin 3 caractere (ai $n)."
        else -> "$n / 500 caractere."
    }
}
