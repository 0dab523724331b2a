/*
 * Renders a modal dialog for choosing why an order is rejected, driven by a caller-supplied
 * reasons state and callbacks. The note text is local state in RejectReasonDialog; it gates which
 * reason rows are enabled and is passed to onConfirm together with the tapped reason. While
 * loading, the dialog shows a loading message. On failure it shows the error and a retry button
 * that calls onRetryReasons. When ready, it shows the note field and one RejectReasonRow per
 * reason, and both the back button and dialog dismiss requests call onDismiss.
 */
package ro.mirivio.staff.core.ui.orders

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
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
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import ro.mirivio.staff.core.ui.components.PpbLoadingState
import ro.mirivio.staff.core.ui.theme.PpbColors
import ro.mirivio.staff.core.ui.theme.PpbDimensions
import ro.mirivio.staff.core.ui.theme.PpbSecondaryButton
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.PpbTokens

/**
 * Dialog "De ce respingi #N?" cu lista de motive și câmp de notă opțional.
 * Motivele cu `requiresNote` cer nota nevidă; alegerea unui motiv confirmă direct.
 */
@Composable
fun RejectReasonDialog(
    orderNumber: String,
    reasons: RejectionReasonsState,
    onRetryReasons: () -> Unit,
    onDismiss: () -> Unit,
    onConfirm: (RejectionReason, String) -> Unit,
) {
    // Declared above the state branches, so text typed while the list is Ready is kept across
    // recompositions and moves between states, but it resets once the dialog leaves composition.
    var note by remember { mutableStateOf("") }

    // usePlatformDefaultWidth = false drops the platform's default dialog width, which lets the
    // 0.9f width of the column below apply.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        Column(
            Modifier
                .fillMaxWidth(0.9f)
                .background(PpbColors.surface)
                .border(BorderStroke(1.dp, PpbColors.ink))
                .padding(20.dp),
        ) {
            // orderNumber is interpolated exactly as given, so any prefix such as a hash sign must
            // come from the caller.
            Text("De ce respingi $orderNumber?", style = PpbTokens.typography.titleM, color = PpbColors.ink)
            Spacer(Modifier.height(6.dp))
            Text(
                "Alegerea motivului trimite direct — fără buton de confirmare.",
                style = PpbTokens.typography.bodyM,
                color = PpbColors.muted,
            )
            Spacer(Modifier.height(PpbSpacing.lg))

            // Only the Ready branch offers reason rows, so the order cannot be rejected from the
            // Loading or Failed views; they show only feedback or the retry action.
            when (reasons) {
                is RejectionReasonsState.Loading -> PpbLoadingState(message = "Se încarcă motivele…")
                is RejectionReasonsState.Failed -> {
                    Column {
                        // The message carried by the Failed state is shown verbatim in the action
                        // colour.
                        Text(reasons.message, style = PpbTokens.typography.bodyM, color = PpbColors.action)
                        Spacer(Modifier.height(PpbSpacing.sm))
                        Text(
                            "Fără lista de motive nu se poate respinge.",
                            style = PpbTokens.typography.bodyM,
                            color = PpbColors.muted,
                        )
                        Spacer(Modifier.height(PpbSpacing.lg))
                        PpbSecondaryButton(
                            text = "Încearcă din nou",
                            onClick = onRetryReasons,
                            modifier = Modifier.fillMaxWidth(),
                        )
                    }
                }
                is RejectionReasonsState.Ready -> {
                    // Notă + motive într-un container scroll-abil; "Înapoi" rămâne ancorat jos.
                    Column(Modifier.weight(1f, fill = false).verticalScroll(rememberScrollState())) {
                        Text(
                            "DETALIU (OPȚIONAL) — ÎL CITEȘTE CLIENTUL",
                            style = PpbTokens.typography.label,
                            color = PpbColors.muted,
                        )
                        Spacer(Modifier.height(PpbSpacing.xs))
                        // The same remembered instance is attached to the text field and triggered
                        // by the surrounding frame's click, so both must refer to this one object.
                        val focusRequester = remember { FocusRequester() }
                        // indication = null means tapping the frame gives no ripple feedback; it
                        // only moves focus into the field.
                        Column(
                            Modifier
                                .fillMaxWidth()
                                .heightIn(min = 64.dp)
                                .background(PpbColors.surface)
                                .border(BorderStroke(PpbDimensions.hairline, PpbColors.hairline))
                                // Atingerea oriunde în cadru mută focusul în câmp.
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null,
                                ) { focusRequester.requestFocus() }
                                .padding(PpbSpacing.md),
                        ) {
                            BasicTextField(
                                value = note,
                                onValueChange = { if (it.length <= 500) note = it },
                                textStyle = PpbTokens.typography.bodyM.copy(color = PpbColors.ink),
                                cursorBrush = SolidColor(PpbColors.action),
                                singleLine = true,
                                modifier = Modifier.fillMaxWidth().focusRequester(focusRequester),
                            )
                            // Shows the current length against the cap, for example "42/500"; it
                            // cannot go past 500 because of the filter above.
                            Text(
                                "${note.length}/500",
                                style = PpbTokens.typography.numeric,
                                color = PpbColors.muted,
                                modifier = Modifier.align(Alignment.End),
                            )
                        }
                        Spacer(Modifier.height(PpbSpacing.lg))

                        for (reason in reasons.reasons) {
                            // A reason without requiresNote is always actionable. One with
                            // requiresNote needs at least one non-whitespace character, so a note
                            // of three spaces keeps it disabled.
                            val canAct = !reason.requiresNote || note.isNotBlank()
                            RejectReasonRow(
                                reason = reason,
                                canAct = canAct,
                                onClick = remember(onConfirm, reason) { { onConfirm(reason, note) } },
                            )
                            Spacer(Modifier.height(PpbSpacing.sm))
                        }
                    }
                }
            }

            // This spacer and the back button sit outside the scrollable column, so they stay
            // visible however long the reason list gets.
            Spacer(Modifier.height(PpbSpacing.lg))
            PpbSecondaryButton(text = "Înapoi", onClick = onDismiss, modifier = Modifier.fillMaxWidth())
        }
    }
}

/**
 * Draws one reason as a full-width row. When canAct is false, the row gets the canvas background,
 * muted text and no click handling.
 */
@Composable
private fun RejectReasonRow(reason: RejectionReason, canAct: Boolean, onClick: () -> Unit) {
    Row(
        Modifier
            .fillMaxWidth()
            .heightIn(min = PpbDimensions.primaryAction)
            .background(if (canAct) PpbColors.surface else PpbColors.canvas)
            .border(BorderStroke(PpbDimensions.hairline, PpbColors.hairline))
            .clickable(enabled = canAct, role = Role.Button, onClick = onClick)
            .padding(horizontal = PpbSpacing.lg, vertical = PpbSpacing.sm),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            reason.label,
            style = PpbTokens.typography.bodyL.copy(fontWeight = FontWeight.Bold),
            color = if (canAct) PpbColors.ink else PpbColors.muted,
            modifier = Modifier.weight(1f),
        )
        // Marcajele de regulă sunt text, nu doar culoare.
        if (!reason.visibleToCustomer || !canAct) {
            // The badge column is only composed when there is an internal badge, a blocked hint or
            // both to show.
            Column(horizontalAlignment = Alignment.End) {
                // Reasons not visible to the customer get an INTERN badge.
                if (!reason.visibleToCustomer) {
                    Box(
                        Modifier
                            .background(PpbColors.action)
                            .padding(horizontal = PpbSpacing.sm, vertical = PpbSpacing.xs),
                    ) {
                        Text("INTERN", style = PpbTokens.typography.label, color = PpbColors.onAction)
                    }
                }
                if (!canAct) {
                    // The gap is added only when the badge is also present, so a lone hint has no
                    // leading space.
                    if (!reason.visibleToCustomer) Spacer(Modifier.height(PpbSpacing.xs))
                    // Appears only while the reason requires a note and the note is still blank.
                    Text("cere detaliu — scrie mai sus", style = PpbTokens.typography.bodyM, color = PpbColors.muted)
                }
            }
        }
    }
}
