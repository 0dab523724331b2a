/*
 * Collects the cook's time estimate, in minutes, when a kitchen order is accepted. The text typed
 * in the field is the only state, and the validated number is derived from it again on every
 * recomposition. A preset tap writes its number into that same text, so presets and typing always
 * agree. The derived number drives the highlighted preset, the error line, whether confirm is
 * enabled, and the value passed to onAccept. cereMinute decides whether an order needs the
 * estimate at all, and intrebareMinute picks the dialog title.
 */
package ro.mirivio.staff.features.kitchen

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.input.KeyboardType

import ro.mirivio.staff.core.ui.components.PpbDialog
import ro.mirivio.staff.core.ui.theme.PpbColors
import ro.mirivio.staff.core.ui.theme.PpbDimensions
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.PpbTokens

/**
 * The inclusive bounds read by minuteValide and shown in the error text. The field accepts up to
 * 999, so this cap is enforced only through validation.
 */
const val MINUTE_MAX = 300
const val MINUTE_MIN = 5
/**
 * cereMinute compares the tinta argument with this value, so only this target asks for minutes.
 */
const val TINTA_ACCEPTARE = "accepted"

/**
 * Every preset lies inside MINUTE_MIN..MINUTE_MAX, so a preset tap always yields a valid estimate.
 */
val PRESETURI = listOf(15, 20, 30, 45, 60)

/** Minutele se cer doar la acceptare, pentru comenzi care nu sunt dine_in si nu sunt programate. */
fun cereMinute(orderType: String?, scheduledFor: String?, tinta: String?): Boolean =
    orderType != "dine_in" && scheduledFor == null && tinta == TINTA_ACCEPTARE

/** Intrebarea din dialog: delivery = "in cat timp ajunge la client?"; restul = "in cat timp e gata?". */
fun intrebareMinute(orderType: String?): String =
    when (orderType) {
        "delivery" -> "În cât timp ajunge la client?"
        else -> "În cât timp e gata?"
    }

/** Numarul tastat, daca e intre [MINUTE_MIN] si [MINUTE_MAX]; altfel null. */
fun minuteValide(text: String): Int? =
    text.trim().toIntOrNull()?.takeIf { it in MINUTE_MIN..MINUTE_MAX }

/**
 * Estimarea de timp a bucatarului: o poate alege din prezeturi sau cu un numar tastat.
 * [onAccept] primeste minutii validi si confirma acceptarea.
 */
@Composable
fun EstimateDialog(
    orderNumber: String,
    orderType: String?,
    onDismiss: () -> Unit,
    onAccept: (Int) -> Unit,
) {
    var text by remember { mutableStateOf("") }
    // Derived, not stored. For example, "030" gives 30 and "4" gives null.
    val minute = minuteValide(text)
    // Remembered so the same requester stays attached to the text field across recompositions.
    val focus = remember { FocusRequester() }
    val intrebare = intrebareMinute(orderType)

    // onConfirm calls onAccept only with a non-null value, and confirmEnabled uses the same null
    // check, so both depend on one source.
    PpbDialog(
        title = intrebare,
        onDismiss = onDismiss,
        confirmLabel = "Acceptă",
        onConfirm = { minute?.let(onAccept) },
        true,
        confirmEnabled = minute != null,
    ) {
        Spacer(Modifier.height(PpbSpacing.sm))
        Text(
            "Comanda $orderNumber. Clientul primește ora promisă pe email și pe pagina de urmărire.",
            style = PpbTokens.typography.bodyM,
            color = PpbColors.muted,
        )
        Spacer(Modifier.height(PpbSpacing.lg))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
            verticalAlignment = Alignment.Top,
        ) {
            // A preset is highlighted whenever the typed value equals it. Typing "030" highlights
            // 30 because the comparison is on the parsed number.
            PRESETURI.forEach { preset ->
                PresetMinute(
                    minute = preset,
                    selected = minute == preset,
                    onClick = { text = preset.toString() },
                    modifier = Modifier.weight(1f),
                )
            }
        }

        Spacer(Modifier.height(PpbSpacing.md))

        // A tap anywhere in this row, including the "min" label, focuses the text field. The
        // indication is disabled, so the tap shows no ripple.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = PpbDimensions.secondaryAction)
                .background(PpbColors.surface)
                .border(BorderStroke(PpbDimensions.hairline, PpbColors.hairline))
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                ) { focus.requestFocus() }
                .padding(horizontal = PpbSpacing.md),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            BasicTextField(
                value = text,
                onValueChange = { nou ->
                    if (nou.length <= 3 && nou.all(Char::isDigit)) text = nou
                },
                modifier = Modifier
                    .weight(1f)
                    .focusRequester(focus),
                textStyle = PpbTokens.typography.numericStrong.copy(color = PpbColors.ink),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true,
                cursorBrush = SolidColor(PpbColors.action),
                decorationBox = { inner ->
                    if (text.isEmpty()) {
                        // The placeholder is drawn alongside the inner field only while the text
                        // is empty, so it disappears on the first digit.
                        Text(
                            "Alt timp",
                            style = PpbTokens.typography.bodyM,
                            color = PpbColors.muted,
                        )
                    }
                    inner()
                },
            )
            Text("min", style = PpbTokens.typography.label, color = PpbColors.muted)
        }

        // Empty text shows no error because the placeholder covers that case. Text such as "999"
        // or "3" is non-empty but fails validation, so the range hint appears.
        if (text.isNotEmpty() && minute == null) {
            Spacer(Modifier.height(PpbSpacing.xs))
            Text(
                "Între $MINUTE_MIN și $MINUTE_MAX de minute.",
                style = PpbTokens.typography.label,
                color = PpbColors.action,
            )
        }
        Spacer(Modifier.height(PpbSpacing.lg))
    }
}

@Composable
private fun PresetMinute(
    minute: Int,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The click is applied before the height and background, so the whole box, including any area
    // added by heightIn, responds to taps.
    Box(
        modifier = modifier
            .clickable(onClick = onClick)
            .heightIn(min = PpbDimensions.secondaryAction)
            .background(if (selected) PpbColors.action else PpbColors.surface)
            .border(
                BorderStroke(
                    PpbDimensions.hairline,
                    if (selected) PpbColors.action else PpbColors.hairline,
                ),
            ),
        contentAlignment = Alignment.Center,
    ) {
        // The text colour flips together with the background so the number stays readable on the
        // selected action fill.
        Text(
            "$minute",
            style = PpbTokens.typography.numericStrong,
            color = if (selected) PpbColors.onAction else PpbColors.ink,
        )
    }
}
