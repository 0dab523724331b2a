/*
 * Renders the bill sheet from a TableBillUiState and sends every action to TableBillViewModel,
 * holding no state of its own. Sections appear in a fixed order: loading, error, fiscal error with
 * retry, queued notice, amounts and payments, payment and split controls, close reason and close
 * button. A payment tap only asks the view model to confirm. The PpbDialog drawn when
 * state.confirming is set is what commits the payment.
 */
package ro.mirivio.staff.feature.waiter.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ro.mirivio.staff.core.ui.StaffFormatters
import ro.mirivio.staff.core.ui.components.PpbBottomSheet
import ro.mirivio.staff.core.ui.components.PpbDialog
import ro.mirivio.staff.core.ui.theme.PpbColors
import ro.mirivio.staff.core.ui.theme.PpbPrimaryButton
import ro.mirivio.staff.core.ui.theme.PpbSecondaryButton
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.PpbTokens
import ro.mirivio.staff.feature.waiter.domain.model.PaymentMethod

/** Nota mesei: sume, încasări, confirmarea plății, împărțire egală, reîncercare fiscală și închidere. */
@Composable
fun TableBillSheet(state: TableBillUiState, vm: TableBillViewModel) {
    // A closed sheet also skips the confirmation dialog below, so closing the sheet hides any
    // pending confirmation.
    if (!state.open) return
    val bill = state.bill
    PpbBottomSheet(
        onDismiss = vm::dismiss,
        title = "Nota mesei",
        subtitle = bill?.let { "Total ${StaffFormatters.lei(it.total)} · rest ${StaffFormatters.lei(it.remaining)}" },
    ) {
        val body = PpbTokens.typography.bodyM
        // The loading text shows only before the first bill arrives; while a bill is present,
        // reloading keeps the old amounts on screen.
        if (state.loading && bill == null) Text("Se încarcă nota…", style = body, color = PpbColors.muted)
        state.error?.let {
            Text(it, style = body, color = PpbColors.danger)
            PpbSecondaryButton("Închide mesajul", vm::dismissError)
        }
        state.fiscalError?.let {
            Text(it.message, style = body, color = PpbColors.danger)
            Row(horizontalArrangement = Arrangement.spacedBy(PpbSpacing.sm)) {
                PpbPrimaryButton("Reîncearcă bonul", vm::retryFiscal)
                PpbSecondaryButton("Renunță", vm::dismissFiscalError)
            }
        }
        // A queued payment is shown in the warning colour with the view model's reason, or with a
        // default text when there is none.
        if (state.queuedPayment) Text(state.queuedReason ?: "Încasarea a fost pusă la coadă.", style = body, color = PpbColors.warning)
        if (bill != null) {
            Text("Achitat ${StaffFormatters.lei(bill.paid)} · TVA ${StaffFormatters.lei(bill.vatAmount)}", style = body)
            state.payments.forEach { p ->
                Text("${StaffFormatters.lei(p.amount)} · ${p.method.wire}${p.takenByName?.let { " · $it" } ?: ""}", style = body, color = PpbColors.muted)
            }
            // Payment and split controls depend on state.remaining, while the subtitle's rest
            // comes from bill.remaining.
            if (state.remaining > 0.0) {
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(PpbSpacing.sm)) {
                    // Both buttons request the whole remaining amount; only Cash shows it on its
                    // label. They are disabled while busy, but the split buttons are not.
                    PpbPrimaryButton("Cash ${StaffFormatters.lei(state.remaining)}", { vm.requestPayment(state.remaining, PaymentMethod.CASH) }, enabled = !state.busy)
                    PpbPrimaryButton("Card", { vm.requestPayment(state.remaining, PaymentMethod.CARD) }, enabled = !state.busy)
                }
                Row(horizontalArrangement = Arrangement.spacedBy(PpbSpacing.sm)) {
                    (2..4).forEach { n -> PpbSecondaryButton("÷$n", { vm.splitEqually(n) }) }
                    if (state.splitParts.isNotEmpty()) PpbSecondaryButton("Fără împărțire", vm::clearSplit)
                }
                // Each part is collected in cash for its own amount. Parts are numbered from 1 on
                // screen, and the one at absorbingPartIndex is marked as taking the remainder.
                state.splitParts.forEachIndexed { i, part ->
                    Row(horizontalArrangement = Arrangement.spacedBy(PpbSpacing.sm)) {
                        Text("Partea ${i + 1}${if (i == state.absorbingPartIndex) " (preia restul)" else ""}: ${StaffFormatters.lei(part)}", style = body)
                        PpbSecondaryButton("Încasează", { vm.requestPayment(part, PaymentMethod.CASH) }, enabled = !state.busy)
                    }
                }
            }
        }
        if (state.needsCloseReason) {
            OutlinedTextField(
                value = state.closeReason,
                onValueChange = vm::onCloseReasonChanged,
                label = { Text("Motivul închiderii (încă ${state.closeReasonRemaining} caractere)") },
                modifier = Modifier.fillMaxWidth(),
            )
        }
        // Closing is allowed when the view model permits a plain close or asks for a reason. It
        // also requires a valid submission, no action in flight and a table not already closed.
        PpbPrimaryButton(
            "Închide masa",
            vm::close,
            Modifier.fillMaxWidth(),
            enabled = (state.canClose || state.needsCloseReason) && state.canSubmitClose && !state.busy && !state.closed,
        )
    }
    state.confirming?.let { c ->
        PpbDialog(
            title = "Încasezi ${StaffFormatters.lei(c.amount)} (${c.method.wire})?",
            onDismiss = vm::cancelConfirmation,
            confirmLabel = "Confirmă",
            onConfirm = vm::confirmPayment,
            destructive = false,
        ) {
            // The change line is added only for an overpayment, after the amount left.
            Text("Rămân ${StaffFormatters.lei(c.remainingAfter)}" + if (c.isOverpayment) " · rest de dat ${StaffFormatters.lei(c.changeDue)}" else "")
        }
    }
}
