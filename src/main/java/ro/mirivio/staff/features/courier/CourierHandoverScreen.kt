/*
 * Renders the courier's cash handover from the single `State` that `CourierHandoverViewModel`
 * publishes. User choices go back to the model as method calls, and the screen re-reads the
 * result. The screen shows a loading view, an error view or the handover body. The body holds the
 * amount, one section picked by `state.mode`, and a confirm button whose label and enabled flag
 * come from the state. The screen keeps no state of its own beyond a scroll position and a focus
 * requester. Finishing is signalled only through `state.done`, which hands control to the caller's
 * `onDone`.
 */
package ro.mirivio.staff.features.courier

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Snackbar
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ro.mirivio.staff.core.ui.components.PpbErrorState
import ro.mirivio.staff.core.ui.components.PpbLoadingState
import ro.mirivio.staff.core.ui.theme.PpbColors
import ro.mirivio.staff.core.ui.theme.PpbDimensions
import ro.mirivio.staff.core.ui.theme.PpbIcon
import ro.mirivio.staff.core.ui.theme.PpbIcons
import ro.mirivio.staff.core.ui.theme.PpbPrimaryButton
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.PpbTextButton
import ro.mirivio.staff.core.ui.theme.PpbTokens
import ro.mirivio.staff.features.courier.CourierHandoverViewModel.HandoverMode
import ro.mirivio.staff.features.courier.CourierHandoverViewModel.PayMethod
import ro.mirivio.staff.features.courier.CourierHandoverViewModel.RefundWay

/**
 * Cash handover. The amount at the top, then a section per mode: the customer pays
 * (COLLECT), the online prepayment met a change (SETTLE_COLLECT), or the final value is
 * below the prepayment (SETTLE_REFUND). In a mixed payment the CARD part is the computed
 * remainder, not a second field.
 */
@Composable
fun CourierHandoverScreen(
    onDone: () -> Unit,
    onBack: () -> Unit,
    model: CourierHandoverViewModel = hiltViewModel(),
) {
    // `collectAsStateWithLifecycle` stops collecting while the lifecycle is below STARTED, so
    // updates made in the background show up on return. Each new `State` recomposes the whole tree
    // below.
    val state by model.ui.collectAsStateWithLifecycle()

    // The effect is keyed on `done`, so it restarts only when that flag changes. `onDone` runs
    // when `done` becomes true, or on entry if it is already true. Other recompositions never call
    // it again.
    LaunchedEffect(state.done) {
        if (state.done) onDone()
    }

    Column(
        Modifier
            .fillMaxSize()
            .background(PpbColors.canvas)
            .statusBarsPadding()
            .navigationBarsPadding(),
    ) {
        // The header is drawn in every branch. Before the cockpit loads, the order number is null
        // and the title reads only "PREDARE".
        HandoverHeader(state.cockpit?.orderNumber, onBack)

        // Order matters: `loading` is checked first, so a reload never shows the error view left
        // from an earlier failure. A null cockpit after loading means the load gave no data. A
        // null error text falls back to the default message.
        when {
            state.loading -> Box(Modifier.fillMaxSize(), Alignment.Center) {
                PpbLoadingState("Se încarcă predarea…")
            }
            state.cockpit == null -> Box(Modifier.fillMaxSize(), Alignment.Center) {
                PpbErrorState(state.error ?: "Predarea nu s-a putut încărca.", onRetry = model::retryLoad)
            }
            else -> {
                // `weight(1f)` gives the scrolling part only the height left after the header and
                // the button column, so the button stays at the bottom.
                Column(
                    Modifier
                        .weight(1f)
                        .verticalScroll(rememberScrollState()),
                ) {
                    HandoverAmount(state)
                    // NOTHING draws no section, only the amount and its paid-online note. The
                    // confirm button below still renders.
                    when (state.mode) {
                        HandoverMode.COLLECT -> CollectSection(state, model)
                        HandoverMode.SETTLE_COLLECT -> SettleCollectSection(state, model)
                        HandoverMode.SETTLE_REFUND -> SettleRefundSection(state, model)
                        HandoverMode.NOTHING -> Unit
                    }
                    Spacer(Modifier.height(PpbSpacing.lg))
                }

                // The confirm button, outside the scroll; enabled by canSubmit.
                Column(Modifier.fillMaxWidth().padding(PpbSpacing.lg)) {
                    // The screen does no validation of its own. Whether confirm is allowed is
                    // decided entirely by `state.canSubmit`, and the label by `state.ctaLabel`.
                    PpbPrimaryButton(
                        text = state.ctaLabel,
                        onClick = model::confirm,
                        enabled = state.canSubmit,
                    )
                }
            }
        }

        // A notice with a dismiss action.
        state.notice?.let { message ->
            Snackbar(
                modifier = Modifier.padding(PpbSpacing.md),
                action = {
                    PpbTextButton(onClick = model::dismissNotice) { Text("OK") }
                },
            ) {
                // The snackbar shows while `state.notice` is non-null. Its OK action calls
                // `dismissNotice`.
                Text(message)
            }
        }
    }
}

/**
 * Top bar with a back action and the order number, when known. Back goes to the caller's `onBack`,
 * not to the model.
 */
@Composable
private fun HandoverHeader(orderNumber: String?, onBack: () -> Unit) {
    Row(
        Modifier
            .fillMaxWidth()
            .background(PpbColors.surface)
            .padding(horizontal = PpbSpacing.md, vertical = PpbSpacing.sm),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        PpbTextButton(onClick = onBack) { Text("‹ Înapoi") }
        Spacer(Modifier.width(PpbSpacing.sm))
        Text(
            text = if (orderNumber != null) "PREDARE · $orderNumber" else "PREDARE",
            color = PpbColors.muted,
            style = PpbTokens.typography.label,
        )
    }
}

/**
 * Shows the due amount with a heading and a short reason that both depend on the mode. It draws
 * nothing when the cockpit is null.
 */
@Composable
private fun HandoverAmount(state: CourierHandoverViewModel.State) {
    val cockpit = state.cockpit ?: return
    Column(Modifier.fillMaxWidth().padding(PpbSpacing.lg)) {
        Text(
            text = if (state.mode == HandoverMode.SETTLE_REFUND) "DE RESTITUIT" else "DE ÎNCASAT",
            color = PpbColors.muted,
            style = PpbTokens.typography.label,
        )
        // The number comes from `state.dueBani`, formatted by `HandoverIntent.lei`, with the unit
        // appended here.
        Text(
            text = "${HandoverIntent.lei(state.dueBani)} lei",
            color = PpbColors.ink,
            style = PpbTokens.typography.numericXl,
        )
        // `why` can be null only in COLLECT, when `amountPaidLabel` is null. In that case the
        // spacer and the line below are skipped.
        val why = when (state.mode) {
            HandoverMode.COLLECT -> cockpit.amountPaidLabel?.let { "Încasat deja: $it lei" }
            HandoverMode.SETTLE_COLLECT -> "Comanda a fost plătită online; diferența vine dintr-o modificare."
            HandoverMode.SETTLE_REFUND -> "Comanda fusese plătită online, iar valoarea finală e mai mică."
            HandoverMode.NOTHING -> "✓ Plătită online. Nu încasezi nimic."
        }
        why?.let {
            Spacer(Modifier.height(PpbSpacing.xs))
            Text(text = it, color = PpbColors.muted, style = PpbTokens.typography.bodyM)
        }
    }
}

/**
 * Lets the courier pick how the customer paid. Choosing MIXED swaps the whole chooser for the
 * mixed-payment fields.
 */
@Composable
private fun CollectSection(state: CourierHandoverViewModel.State, model: CourierHandoverViewModel) {
    Column(Modifier.fillMaxWidth().padding(horizontal = PpbSpacing.lg)) {
        if (state.method == PayMethod.MIXED) {
            MixedFields(state, model)
        } else {
            Text("CUM A PLĂTIT?", color = PpbColors.muted, style = PpbTokens.typography.label)
            Spacer(Modifier.height(PpbSpacing.sm))
            Row(
                horizontalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
                verticalAlignment = Alignment.Top,
            ) {
                // `declared` compares against the customer's declared method. That option gets an
                // extra "ales client" line, so a different actual choice is visible.
                MethodChoice(
                    label = "CASH",
                    selected = state.method == PayMethod.CASH,
                    declared = state.declaredMethod == PayMethod.CASH,
                    onClick = { model.choose(PayMethod.CASH) },
                    modifier = Modifier.weight(1f),
                )
                MethodChoice(
                    label = "CARD",
                    selected = state.method == PayMethod.CARD,
                    declared = state.declaredMethod == PayMethod.CARD,
                    onClick = { model.choose(PayMethod.CARD) },
                    modifier = Modifier.weight(1f),
                )
            }
            Spacer(Modifier.height(PpbSpacing.sm))
            // The mixed option is passed `selected = false` and `declared = false` on purpose.
            // This branch never renders while `method` is MIXED, so it could never be shown as
            // chosen here.
            MethodChoice(
                label = "PLATĂ MIXTĂ",
                selected = false,
                declared = false,
                onClick = { model.choose(PayMethod.MIXED) },
                modifier = Modifier.fillMaxWidth(),
            )

            // The change calculator only appears when the model reports it as available.
            if (state.calculatorAvailable) {
                Spacer(Modifier.height(PpbSpacing.md))
                ChangeCalculator(state, model)
            }
        }
    }
}

/** Online prepayment met a change: the difference is collected in cash or by card. */
@Composable
private fun SettleCollectSection(state: CourierHandoverViewModel.State, model: CourierHandoverViewModel) {
    // Unlike COLLECT, this section has no declared-method hint, no mixed option and no calculator.
    // Only CASH or CARD can be chosen.
    Column(Modifier.fillMaxWidth().padding(horizontal = PpbSpacing.lg)) {
        Text("CUM A PLĂTIT?", color = PpbColors.muted, style = PpbTokens.typography.label)
        Spacer(Modifier.height(PpbSpacing.sm))
        Row(
            horizontalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
            verticalAlignment = Alignment.Top,
        ) {
            MethodChoice(
                label = "CASH",
                selected = state.method == PayMethod.CASH,
                declared = false,
                onClick = { model.choose(PayMethod.CASH) },
                modifier = Modifier.weight(1f),
            )
            MethodChoice(
                label = "CARD",
                selected = state.method == PayMethod.CARD,
                declared = false,
                onClick = { model.choose(PayMethod.CARD) },
                modifier = Modifier.weight(1f),
            )
        }
    }
}

/** The final value is below the prepayment: refund in cash now, or leave the card refund to the owner. */
@Composable
private fun SettleRefundSection(state: CourierHandoverViewModel.State, model: CourierHandoverViewModel) {
    Column(Modifier.fillMaxWidth().padding(horizontal = PpbSpacing.lg)) {
        Text("CUM RESTITUI?", color = PpbColors.muted, style = PpbTokens.typography.label)
        Spacer(Modifier.height(PpbSpacing.sm))
        Row(
            horizontalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
            verticalAlignment = Alignment.Top,
        ) {
            // Here selection follows `state.refundWay`, and clicks call `chooseRefund` rather than
            // `choose`.
            MethodChoice(
                label = "CASH, acum",
                selected = state.refundWay == RefundWay.CASH_NOW,
                declared = false,
                onClick = { model.chooseRefund(RefundWay.CASH_NOW) },
                modifier = Modifier.weight(1f),
            )
            MethodChoice(
                label = "Pe card, de la patron",
                selected = state.refundWay == RefundWay.DEFER_TO_OWNER,
                declared = false,
                onClick = { model.chooseRefund(RefundWay.DEFER_TO_OWNER) },
                modifier = Modifier.weight(1f),
            )
        }
    }
}

/**
 * Edits the cash part of a mixed payment and shows the card part computed by the model.
 */
@Composable
private fun MixedFields(state: CourierHandoverViewModel.State, model: CourierHandoverViewModel) {
    // `remember` keeps one `FocusRequester` across recompositions, so the field stays attached to
    // the same requester.
    val cashPartFocus = remember { FocusRequester() }
    // This runs once each time the fields enter composition, which happens on switching to MIXED,
    // and focuses the cash field. `requestFocus` throws if the requester is not attached yet, and
    // `runCatching` turns that into a no-op.
    LaunchedEffect(Unit) { runCatching { cashPartFocus.requestFocus() } }

    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = "PLATĂ MIXTĂ",
            modifier = Modifier.weight(1f),
            color = PpbColors.muted,
            style = PpbTokens.typography.label,
        )
        // Cancelling mixed returns to the customer's declared method, or to CASH when none was
        // declared.
        PpbTextButton(onClick = { model.choose(state.declaredMethod ?: PayMethod.CASH) }) {
            Text("× Renunță")
        }
    }
    Spacer(Modifier.height(PpbSpacing.xs))
    Text("CASH", color = PpbColors.muted, style = PpbTokens.typography.label)
    Spacer(Modifier.height(PpbSpacing.xs))
    // When `mixedOverflow` is set, the border grows to 2 dp in the action colour. The text colour
    // and the warning line below follow the same flag.
    Box(
        Modifier
            .fillMaxWidth()
            .border(
                BorderStroke(
                    if (state.mixedOverflow) 2.dp else PpbDimensions.hairline,
                    if (state.mixedOverflow) PpbColors.action else PpbColors.hairline,
                ),
            )
            .padding(PpbSpacing.md),
        contentAlignment = Alignment.TopStart,
    ) {
        // The raw text is stored in state and sent to `setMixedCash` on each keystroke. Any
        // parsing happens in the model.
        BasicTextField(
            value = state.mixedCashText,
            onValueChange = model::setMixedCash,
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(cashPartFocus)
                .semantics { contentDescription = "Partea cash" },
            textStyle = PpbTokens.typography.numericStrong.copy(
                color = if (state.mixedOverflow) PpbColors.action else PpbColors.ink,
            ),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
        )
        // The "0" placeholder is drawn in the same box at `TopStart`, stacked with the field, and
        // only while the text is empty.
        if (state.mixedCashText.isEmpty()) {
            Text("0", color = PpbColors.muted, style = PpbTokens.typography.numericStrong)
        }
    }
    if (state.mixedOverflow) {
        Spacer(Modifier.height(PpbSpacing.xs))
        Text("Mai mult decât nota", color = PpbColors.action, style = PpbTokens.typography.bodyM)
    }

    Spacer(Modifier.height(PpbSpacing.md))
    // A computed remainder: shown, never a second field.
    Text("CARD", color = PpbColors.muted, style = PpbTokens.typography.label)
    // The card part is only displayed, never edited. A dash shows whenever `mixedCardBani` is
    // null.
    Text(
        text = state.mixedCardBani?.let { "${HandoverIntent.lei(it)} lei" } ?: "—",
        color = PpbColors.muted,
        style = PpbTokens.typography.numericXl,
    )
    Text("calculat automat", color = PpbColors.muted, style = PpbTokens.typography.bodyM)

    // The calculator is offered in mixed mode too, under the same availability flag.
    if (state.calculatorAvailable) {
        Spacer(Modifier.height(PpbSpacing.md))
        ChangeCalculator(state, model)
    }
}

/**
 * A collapsible calculator: the customer's cash in, the change or the missing amount out.
 */
@Composable
private fun ChangeCalculator(state: CourierHandoverViewModel.State, model: CourierHandoverViewModel) {
    // While closed, only a link that calls `toggleCalculator` is shown.
    if (!state.calculatorOpen) {
        Text(
            text = "Calculează restul ›",
            color = PpbColors.action,
            style = PpbTokens.typography.bodyL.copy(textDecoration = TextDecoration.Underline),
            modifier = Modifier
                .clickable(onClick = model::toggleCalculator)
                .padding(vertical = PpbSpacing.xs),
        )
        // The early return keeps the input and results out of composition until the calculator is
        // opened.
        return
    }
    Column(Modifier.fillMaxWidth()) {
        Text("CLIENTUL DĂ", color = PpbColors.muted, style = PpbTokens.typography.label)
        Spacer(Modifier.height(PpbSpacing.xs))
        Box(
            Modifier
                .fillMaxWidth()
                .border(BorderStroke(PpbDimensions.hairline, PpbColors.hairline))
                .padding(PpbSpacing.md),
            contentAlignment = Alignment.TopStart,
        ) {
            // The received amount is kept as text in state and sent to `setCashReceived` on every
            // change.
            BasicTextField(
                value = state.cashReceivedText,
                onValueChange = model::setCashReceived,
                modifier = Modifier
                    .fillMaxWidth()
                    .semantics { contentDescription = "Clientul dă" },
                textStyle = PpbTokens.typography.numericStrong.copy(color = PpbColors.ink),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
            )
            if (state.cashReceivedText.isEmpty()) {
                Text("0", color = PpbColors.muted, style = PpbTokens.typography.numericStrong)
            }
        }
        // Change and shortfall are separate nullable values, and each line shows only when its
        // value is present. This composable does nothing to keep them exclusive.
        state.changeBani?.let { change ->
            Spacer(Modifier.height(PpbSpacing.sm))
            Text("REST", color = PpbColors.muted, style = PpbTokens.typography.label)
            Text(
                text = "${HandoverIntent.lei(change)} lei",
                color = PpbColors.ink,
                style = PpbTokens.typography.numericXl,
            )
        }
        state.shortBani?.let { short ->
            Spacer(Modifier.height(PpbSpacing.sm))
            Text(
                text = "Lipsesc ${HandoverIntent.lei(short)} lei",
                color = PpbColors.action,
                style = PpbTokens.typography.bodyL,
            )
        }
    }
}

/** A square choice; the selected one gets a thicker ink border and a check mark. */
@Composable
fun MethodChoice(
    label: String,
    selected: Boolean,
    declared: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The modifier order matters. The border is drawn outside the background, the click area
    // covers the whole bordered box, and the padding applied last is inner spacing around the
    // content.
    Column(
        modifier
            .border(
                BorderStroke(
                    if (selected) 2.dp else PpbDimensions.hairline,
                    if (selected) PpbColors.ink else PpbColors.hairline,
                ),
            )
            .background(PpbColors.surface)
            .clickable(onClick = onClick)
            .semantics {
                // Marking the choice as a radio button with a `selected` flag lets accessibility
                // services announce it as an option and say whether it is picked.
                role = Role.RadioButton
                this.selected = selected
            }
            .padding(horizontal = PpbSpacing.md, vertical = 14.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (selected) {
                // The check icon has no content description because the selected state is already
                // exposed through semantics.
                PpbIcon(PpbIcons.bifa, contentDescription = null, tint = PpbColors.ink, size = PpbDimensions.iconSmall)
            }
            Text(label, color = PpbColors.ink, style = PpbTokens.typography.label)
        }
        // This shows the customer's declared choice independently of `selected`, so a box can be
        // declared without being chosen.
        if (declared) {
            Text("ales client", color = PpbColors.muted, style = PpbTokens.typography.bodyM)
        }
    }
}
