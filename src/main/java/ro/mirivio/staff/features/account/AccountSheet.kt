/*
 * Renders the account bottom sheet for a staff user: who they are, their shift status and shift
 * actions, the shift's cash and table totals, an optional printer section, a restaurant switcher,
 * the app version and a logout button. AccountSheet collects AccountViewModel's ui state with
 * lifecycle awareness and calls load() when the sheet enters composition; every section reads that
 * one state snapshot. Shift buttons call back into the view model and pass onShiftChanged along,
 * so the caller hears about a change through it. The restaurant switcher uses its own
 * AccountSwitcherViewModel and closes the sheet before switching. Small private helpers supply the
 * shared section label, icon row, amount row and message band styling.
 */
package ro.mirivio.staff.features.account

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ro.mirivio.staff.core.ui.StaffFormatters
import ro.mirivio.staff.core.ui.components.PpbBottomSheet
import ro.mirivio.staff.core.ui.components.PpbLoadingState
import ro.mirivio.staff.core.ui.theme.PpbColors
import ro.mirivio.staff.core.ui.theme.PpbDimensions
import ro.mirivio.staff.core.ui.theme.PpbIcon
import ro.mirivio.staff.core.ui.theme.PpbIcons
import ro.mirivio.staff.core.ui.theme.PpbPrimaryButton
import ro.mirivio.staff.core.ui.theme.PpbSecondaryButton
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.PpbTokens
import ro.mirivio.staff.feature.waiter.domain.model.MembershipStatus
import ro.mirivio.staff.feature.waiter.domain.model.WaiterShiftSummary
import ro.mirivio.staff.features.printer.PrinterSection

/**
 * viewModel defaults to a Hilt-provided instance scoped to the current navigation owner, and
 * showsPrinter defaults to false, so the printer section appears only when a caller passes true.
 */
@Composable
fun AccountSheet(
    onDismiss: () -> Unit,
    onLogout: () -> Unit,
    onShiftChanged: () -> Unit,
    viewModel: AccountViewModel = hiltViewModel(),
    showsPrinter: Boolean = false
) {
    val state by viewModel.ui.collectAsStateWithLifecycle()
    // Keyed on Unit, the effect runs load() once per entry into composition, not on each
    // recomposition; closing and reopening the sheet starts a new composition and loads again.
    LaunchedEffect(Unit) { viewModel.load() }

    PpbBottomSheet(onDismiss = onDismiss, title = "Cont") {
        Column(
            Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = PpbSpacing.lg)
        ) {
            Spacer(Modifier.height(PpbSpacing.lg))

            when {
                // While loading, only the spinner shows: the bands, every section and the logout
                // button stay hidden until loading ends.
                state.loading -> PpbLoadingState("Se încarcă…")
                else -> {
                    // Error and message are checked independently, so both bands can appear at
                    // once, error above message.
                    state.error?.let { AccountBand(it, PpbColors.danger, PpbIcons.eroare) }
                    state.message?.let { AccountBand(it, PpbColors.info, PpbIcons.info) }

                    AccountIdentity(state)

                    Spacer(Modifier.height(PpbSpacing.xl))

                    AccountShift(state, viewModel, onShiftChanged)

                    Spacer(Modifier.height(PpbSpacing.xl))

                    // Cash and tables are only shown while the user is in a shift.
                    val summary = state.summary?.takeIf { it.inShift }
                    // takeIf yields null both when there is no summary and when summary.inShift is
                    // false, so this one check hides cash and tables in either case.
                    if (summary != null) {
                        AccountCash(summary)
                        Spacer(Modifier.height(PpbSpacing.xl))

                        AccountTables(summary)
                        Spacer(Modifier.height(PpbSpacing.xl))
                    }

                    if (showsPrinter) {
                        PrinterSection()
                        Spacer(Modifier.height(PpbSpacing.xl))
                    }

                    // Restaurant switcher — renders nothing when there are fewer than two restaurants.
                    AccountRestaurants(onDismiss = onDismiss)

                    AccountVersion()
                    Spacer(Modifier.height(PpbSpacing.xl))

                    // The logout button lives in the non-loading branch, so it can't be tapped
                    // while the state is loading.
                    PpbSecondaryButton("Deconectare", onLogout, Modifier.fillMaxWidth())
                }
            }

            // These spacers sit outside the when, so they apply in the loading state too.
            Spacer(Modifier.height(PpbSpacing.xl))
            // navigationBarsPadding gives this spacer the height of the system navigation bar
            // inset, so the last button is not drawn under the bar.
            Spacer(Modifier.navigationBarsPadding())
        }
    }
}

/**
 * The email row is skipped when blank and the roles row when empty, while the restaurant row
 * always shows; roleLabels ["A", "B"] render as "A · B".
 */
@Composable
private fun AccountIdentity(state: AccountUiState) {
    AccountSectionLabel("CINE SUNT")
    Column(
        Modifier
            .fillMaxWidth()
            .background(PpbColors.surface)
            .border(BorderStroke(PpbDimensions.hairline, PpbColors.hairline))
            .padding(PpbSpacing.lg),
        verticalArrangement = Arrangement.spacedBy(PpbSpacing.xs)
    ) {
        Text(state.userName, color = PpbColors.ink, style = PpbTokens.typography.titleM)
        if (state.userEmail.isNotBlank()) {
            Text(state.userEmail, color = PpbColors.muted, style = PpbTokens.typography.bodyM)
        }
        if (state.roleLabels.isNotEmpty()) {
            AccountIconRow(PpbIcons.persoana, state.roleLabels.joinToString(" · "))
        }
        AccountIconRow(PpbIcons.masa, state.restaurantName)
    }
}

// Shift status and the actions allowed for the current membership status.
@Composable
private fun AccountShift(
    state: AccountUiState,
    model: AccountViewModel,
    onShiftChanged: () -> Unit
) {
    AccountSectionLabel("TURA")
    Column(
        Modifier
            .fillMaxWidth()
            .background(PpbColors.surface)
            .border(BorderStroke(PpbDimensions.hairline, PpbColors.hairline))
            .padding(PpbSpacing.lg),
        verticalArrangement = Arrangement.spacedBy(PpbSpacing.md)
    ) {
        // A null membership means no shift: only guidance text shows and no action buttons are
        // offered.
        val m = state.membership
        if (m == null) {
            Text(
                "Nu ești într-o tură. Intră dintr-o tură disponibilă, pe ecranul de mese.",
                color = PpbColors.muted,
                style = PpbTokens.typography.bodyM
            )
        } else {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) {
                    // The title falls back to roleLabel when shiftTitle is null, in which case the
                    // role appears on both lines.
                    Text(
                        state.shiftTitle ?: m.roleLabel,
                        color = PpbColors.ink,
                        style = PpbTokens.typography.bodyL
                    )
                    Text(m.roleLabel, color = PpbColors.muted, style = PpbTokens.typography.bodyM)
                }
                // Only ON_DUTY and ON_BREAK get their own colours; any other status is drawn
                // muted.
                val statusColor = when (m.status) {
                    MembershipStatus.ON_DUTY -> PpbColors.success
                    MembershipStatus.ON_BREAK -> PpbColors.warning
                    else -> PpbColors.muted
                }
                Text(m.statusLabel, color = statusColor, style = PpbTokens.typography.status)
            }
            // accountActions() decides which buttons appear and in what order; this when has no
            // else branch and is used as a value, so every AccountShiftAction must be handled here
            // for the code to compile.
            m.status.accountActions().forEach { action ->
                val onClick = when (action) {
                    // The outer braces are the branch body and the inner ones build the lambda
                    // stored in onClick, so the view-model call runs only on click, not during
                    // composition.
                    AccountShiftAction.ENTER -> { { model.enterShift(onShiftChanged) } }
                    AccountShiftAction.BREAK -> { { model.startBreak(onShiftChanged) } }
                    AccountShiftAction.RESUME -> { { model.resume(onShiftChanged) } }
                    AccountShiftAction.LEAVE -> { { model.leave(onShiftChanged) } }
                }
                // ENTER and RESUME render as primary buttons at their own width, BREAK and LEAVE
                // as full-width secondary ones; all are disabled while state.busy is true.
                if (action == AccountShiftAction.RESUME || action == AccountShiftAction.ENTER) {
                    PpbPrimaryButton(action.label, onClick, enabled = !state.busy)
                } else {
                    PpbSecondaryButton(
                        action.label,
                        onClick,
                        Modifier.fillMaxWidth(),
                        enabled = !state.busy
                    )
                }
            }
        }
    }
}
/**
 * Shows the version as a label on the left, with the weighted label pushing the fixed version text
 * to the right edge.
 */
@Composable
private fun AccountVersion() {
    AccountSectionLabel("APLICAȚIA")
    Row(
        Modifier
            .fillMaxWidth()
            .background(PpbColors.surface)
            .border(BorderStroke(PpbDimensions.hairline, PpbColors.hairline))
            .padding(PpbSpacing.lg),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            "Versiune",
            Modifier.weight(1f),
            color = PpbColors.muted,
            style = PpbTokens.typography.bodyM
        )
        Text(
            "0.30.2 (331)",
            color = PpbColors.ink,
            style = PpbTokens.typography.numericStrong
        )
    }
}

// Cash to hand over as the headline, with card, other methods and the collected total below it.
@Composable
private fun AccountCash(summary: WaiterShiftSummary) {
    AccountSectionLabel("CASH DE PREDAT")
    Column(
        Modifier
            .fillMaxWidth()
            .background(PpbColors.surface)
            .border(BorderStroke(PpbDimensions.hairline, PpbColors.hairline))
            .padding(PpbSpacing.lg),
        verticalArrangement = Arrangement.spacedBy(PpbSpacing.sm)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                "Numerar încasat de tine",
                Modifier.weight(1f),
                color = PpbColors.muted,
                style = PpbTokens.typography.bodyM
            )
            // Cash collected is the headline, in the largest numeric style, above the smaller
            // rows.
            Text(
                StaffFormatters.lei(summary.cashCollected),
                color = PpbColors.ink,
                style = PpbTokens.typography.numericXl
            )
        }

        // The card row shows when either amount is nonzero, the other-methods row only when other
        // itself is nonzero: card 0.0 with other 15.0 shows both rows, and card 120.0 with other
        // 0.0 shows only the card row.
        if (summary.card != 0.0 || summary.other != 0.0) {
            AccountFineRow("Card (ajuns deja la bancă)", summary.card)
            if (summary.other != 0.0) {
                AccountFineRow("Alte metode", summary.other)
            }
        }

        // The total row always shows, even when every amount is zero.
        AccountFineRow("Total încasat de tine", summary.collectedTotal)
    }
}

// Tables opened/closed and the volume over the user's tables, footnoted so the
// volume is not read as the cash to hand over.
@Composable
private fun AccountTables(summary: WaiterShiftSummary) {
    AccountSectionLabel("MESELE MELE")
    Column(
        Modifier
            .fillMaxWidth()
            .background(PpbColors.surface)
            .border(BorderStroke(PpbDimensions.hairline, PpbColors.hairline))
            .padding(PpbSpacing.lg),
        verticalArrangement = Arrangement.spacedBy(PpbSpacing.sm)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                "Deschise de tine",
                Modifier.weight(1f),
                color = PpbColors.muted,
                style = PpbTokens.typography.bodyM
            )
            // Table counts are printed with plain toString, without the lei formatting used for
            // amounts.
            Text(
                summary.tablesOpened.toString(),
                color = PpbColors.ink,
                style = PpbTokens.typography.numericStrong
            )
        }

        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                "Închise de tine",
                Modifier.weight(1f),
                color = PpbColors.muted,
                style = PpbTokens.typography.bodyM
            )
            Text(
                summary.tablesClosed.toString(),
                color = PpbColors.ink,
                style = PpbTokens.typography.numericStrong
            )
        }

        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                "Rulat pe mesele tale",
                Modifier.weight(1f),
                color = PpbColors.muted,
                style = PpbTokens.typography.bodyM
            )
            Text(
                StaffFormatters.lei(summary.volume),
                color = PpbColors.ink,
                style = PpbTokens.typography.numericStrong
            )
        }

        // The footnote explains why volume can exceed the user's cash: a table one waiter opened
        // and a colleague cashed counts in volume, not in cash.
        Text(
            "Rulajul poate fi mai mare decât numerarul tău: " +
                "o masă deschisă de tine și încasată de un coleg " +
                "intră aici, nu la cash.",
            color = PpbColors.muted,
            style = PpbTokens.typography.bodyM
        )
    }
}

/**
 * Both label and amount are muted, which keeps these rows visually below the headline figure above
 * them.
 */
@Composable
private fun AccountFineRow(label: String, amount: Double) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(
            label,
            Modifier.weight(1f),
            color = PpbColors.muted,
            style = PpbTokens.typography.bodyM
        )
        Text(
            StaffFormatters.lei(amount),
            color = PpbColors.muted,
            style = PpbTokens.typography.numeric
        )
    }
}

// "RESTAURANT" section — hidden when there are fewer than two rows. Tapping a
// non-active row dismisses the sheet and switches to that restaurant.
@Composable
private fun AccountRestaurants(onDismiss: () -> Unit, model: AccountSwitcherViewModel = hiltViewModel()) {
    // rows() is called directly during composition, so the list is whatever the switcher returns
    // at each recomposition.
    val rows = model.rows()
    // With fewer than two rows, the early return skips the label, the rows and the trailing spacer
    // together, so the section takes no space.
    if (rows.size < 2) return

    AccountSectionLabel("RESTAURANT")
    rows.forEach { row ->
        val rowModifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .background(PpbColors.surface)
            .border(BorderStroke(PpbDimensions.hairline, PpbColors.hairline))
            .then(
                if (row.active) Modifier else Modifier.clickable {
                    // The sheet is dismissed first, then the switch is requested for the tapped
                    // row's id.
                    onDismiss()
                    model.switchTo(row.id)
                }
            )
        Row(
            rowModifier.padding(horizontal = PpbSpacing.md),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                row.name,
                Modifier.weight(1f),
                color = PpbColors.ink,
                style = PpbTokens.typography.bodyM
            )
            if (row.active) {
                Text(
                    "ACTIV",
                    color = PpbColors.action,
                    style = PpbTokens.typography.label
                )
            }
        }
        // A small gap separates rows, and the larger spacer after the loop separates the section
        // from the version card.
        Spacer(Modifier.height(PpbSpacing.xs))
    }
    Spacer(Modifier.height(PpbSpacing.xl))
}

/**
 * Emits two siblings, the label and a small spacer, so they stack inside whatever Column calls it.
 */
@Composable
private fun AccountSectionLabel(text: String) {
    Text(text, color = PpbColors.muted, style = PpbTokens.typography.label)
    Spacer(Modifier.height(PpbSpacing.sm))
}

/**
 * The icon has a null content description, so only the text beside it carries meaning.
 */
@Composable
private fun AccountIconRow(icon: Int, text: String) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        PpbIcon(icon, null, tint = PpbColors.muted, size = PpbDimensions.iconSmall)
        Spacer(Modifier.width(PpbSpacing.sm))
        Text(text, color = PpbColors.muted, style = PpbTokens.typography.bodyM)
    }
}

@Composable
private fun AccountBand(text: String, color: Color, icon: Int) {
    // IntrinsicSize.Min sizes the row to its content, so the stripe's fillMaxHeight matches the
    // wrapped text; because background comes before the bottom padding, that gap is painted
    // surface colour while the stripe stops above it.
    Row(Modifier.fillMaxWidth().height(IntrinsicSize.Min).background(PpbColors.surface).padding(bottom = PpbSpacing.md), verticalAlignment = Alignment.Top) {
        // This 3 dp strip in the band colour marks the message as error or info alongside the
        // tinted icon.
        Box(Modifier.width(3.dp).fillMaxHeight().background(color))
        Row(
            Modifier.weight(1f).padding(horizontal = PpbSpacing.md, vertical = PpbSpacing.sm),
            verticalAlignment = Alignment.CenterVertically
        ) {
            PpbIcon(icon, null, tint = color, size = PpbDimensions.iconSmall)
            Spacer(Modifier.width(PpbSpacing.sm))
            // The weighted text wraps within the remaining width instead of pushing the row past
            // the screen edge.
            Text(text, Modifier.weight(1f), color = PpbColors.ink, style = PpbTokens.typography.bodyM)
        }
    }
}
