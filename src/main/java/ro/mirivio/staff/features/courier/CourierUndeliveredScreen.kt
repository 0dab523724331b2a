/*
 * Renders the form a courier fills in when an order can't be delivered, and hands every choice to
 * the view model, redrawing from its ui state flow. Until the order has loaded it shows only a
 * loading placeholder. After that it shows a scrolling form with a reason list, a required note
 * and three customer-action boxes, with a submit button below, enabled by ui.canSubmit. The
 * private composables keep no state of their own: they get selected flags and callbacks, and the
 * view model holds every choice. A confirmation dialog covers the form while ui.confirmingBlock is
 * true, and leaving the screen happens once ui.done becomes true.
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
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ro.mirivio.staff.core.ui.components.PpbDialog
import ro.mirivio.staff.core.ui.components.PpbLoadingState
import ro.mirivio.staff.core.ui.theme.PpbColors
import ro.mirivio.staff.core.ui.theme.PpbDimensions
import ro.mirivio.staff.core.ui.theme.PpbIcon
import ro.mirivio.staff.core.ui.theme.PpbIcons
import ro.mirivio.staff.core.ui.theme.PpbPrimaryButton
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.PpbTokens
import ro.mirivio.staff.features.courier.CourierUndeliveredViewModel.CustomerAction

/**
 * The courier couldn't deliver: a chosen kind, a written note and an
 * optional action on the customer.
 */
@Composable
fun CourierUndeliveredScreen(
    onDone: () -> Unit,
    onBack: () -> Unit,
    model: CourierUndeliveredViewModel = hiltViewModel(),
) {
    val ui by model.ui.collectAsStateWithLifecycle()
    // The effect is keyed on ui.done, so it restarts only when that flag changes. onDone therefore
    // runs once each time done turns true, not on every recomposition.
    LaunchedEffect(ui.done) { if (ui.done) onDone() }

    Column(
        modifier = Modifier.fillMaxSize()
            .background(PpbColors.canvas)
            .statusBarsPadding()
            .navigationBarsPadding(),
    ) {
        UndeliveredHeader(ui.orderNumber, onBack)

        // While loading, the submit button is not composed either, so nothing can be submitted
        // before the order data is there.
        if (ui.loading) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                PpbLoadingState(message = "Se încarcă comanda…")
            }
        } else {
            // weight(1f) gives this scroll area all the height left after the header and the
            // button column. The button stays at the bottom while only the form scrolls.
            Column(
                modifier = Modifier.weight(1f).verticalScroll(rememberScrollState())
                    .padding(horizontal = PpbSpacing.lg),
            ) {
                SectionLabel("CE S-A ÎNTÂMPLAT?")
                // Each pair is split into kind and label. A row is drawn selected when its kind
                // equals ui.kind, and tapping it passes that same kind to chooseKind.
                CourierProblemKinds.undeliveredOptions.forEach { (kind, label) ->
                    ChoiceRow(label, selected = ui.kind == kind, onClick = { model.chooseKind(kind) })
                }

                Spacer(Modifier.height(PpbSpacing.lg))
                SectionLabel("DETALII (obligatoriu)")
                // The field shows ui.note and sends every edit to editNote. The text is not held
                // locally, so what the field shows only changes when new state comes back from the
                // view model.
                NoteField(note = ui.note, onChange = model::editNote)

                Spacer(Modifier.height(PpbSpacing.lg))
                SectionLabel("CE FACEM CU CLIENTUL?")
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(PpbSpacing.sm)) {
                    // The three boxes work as one choice: each is selected when ui.action equals
                    // its CustomerAction. The block box passes tone PpbColors.action, so its
                    // border and text turn that colour when selected. The other boxes use the
                    // default ink.
                    ActionBox(
                        "ATENȚIONARE",
                        selected = ui.action == CustomerAction.WATCH,
                        onClick = { model.chooseAction(CustomerAction.WATCH) },
                        modifier = Modifier.weight(1f),
                    )
                    ActionBox(
                        "BLOCHEAZĂ",
                        selected = ui.action == CustomerAction.BLOCKED,
                        onClick = { model.chooseAction(CustomerAction.BLOCKED) },
                        modifier = Modifier.weight(1f),
                        tone = PpbColors.action,
                    )
                }
                Spacer(Modifier.height(PpbSpacing.sm))
                ActionBox(
                    "Doar închide comanda",
                    selected = ui.action == CustomerAction.NONE,
                    onClick = { model.chooseAction(CustomerAction.NONE) },
                    modifier = Modifier.fillMaxWidth(),
                )
                Spacer(Modifier.height(PpbSpacing.lg))
            }

            Column(Modifier.fillMaxWidth().padding(horizontal = PpbSpacing.lg, vertical = PpbSpacing.md)) {
                // The button's enabled state comes straight from ui.canSubmit, so the rule for
                // when submitting is allowed lives in the view model, not here.
                PpbPrimaryButton(
                    text = "ÎNCHIDE COMANDA",
                    onClick = model::submit,
                    enabled = ui.canSubmit,
                )
            }
        }
    }

    // The dialog is composed outside the main Column so it sits over the whole screen. Both
    // dismiss and confirm go to the view model, which decides when confirmingBlock goes back to
    // false. The empty content lambda means the dialog shows only its title and buttons.
    if (ui.confirmingBlock) {
        PpbDialog(
            title = "Blochezi clientul?",
            onDismiss = model::dismissBlockConfirm,
            confirmLabel = "Blochează",
            onConfirm = model::confirmBlock,
            destructive = false,
        ) { }
    }
}

/**
 * Builds the title from the order number: "A123" gives "NU POT PREDA · A123", and null leaves just
 * "NU POT PREDA". A hairline divider goes under the bar.
 */
@Composable
private fun UndeliveredHeader(order: String?, onBack: () -> Unit) {
    Column(Modifier.fillMaxWidth().background(PpbColors.surface)) {
        Row(
            Modifier.fillMaxWidth().sizeIn(minHeight = 52.dp)
                .padding(horizontal = PpbSpacing.lg),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The back target is a Row holding only the icon. The icon has a null description, so
            // the semantics block supplies the spoken label and the Button role. Padding placed
            // after clickable lies inside the tap area, which makes the target larger.
            Row(
                Modifier.clickable(onClick = onBack)
                    .semantics(mergeDescendants = false) { role = Role.Button; contentDescription = "Înapoi la livrare" }
                    .padding(horizontal = 2.dp, vertical = PpbSpacing.md),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The chevron is rotated by 180 degrees and tinted with the action colour.
                PpbIcon(PpbIcons.chevron, null, modifier = Modifier.rotate(180f), tint = PpbColors.action, size = PpbDimensions.iconSmall)
            }
            Spacer(Modifier.width(PpbSpacing.sm))
            Text("NU POT PREDA" + (order?.let { " · $it" } ?: ""), color = PpbColors.ink, style = PpbTokens.typography.bodyL.copy(fontWeight = FontWeight.Bold))
        }
        Box(Modifier.fillMaxWidth().height(PpbDimensions.hairline).background(PpbColors.hairline))
    }
}

@Composable
private fun SectionLabel(text: String) {
    // Each label adds md space above and sm below. Together with the lg spacers between sections,
    // the gap before a label is lg plus md.
    Spacer(Modifier.height(PpbSpacing.md))
    Text(text, color = PpbColors.muted, style = PpbTokens.typography.bodyM.copy(fontWeight = FontWeight.Bold))
    Spacer(Modifier.height(PpbSpacing.sm))
}

@Composable
private fun ChoiceRow(text: String, selected: Boolean, onClick: () -> Unit) {
    // A selectable reason row. Its semantics give it the RadioButton role with a selected state,
    // and both its border and text switch to the action colour when selected.
    Row(
        Modifier.fillMaxWidth()
            .border(BorderStroke(PpbDimensions.hairline, if (selected) PpbColors.action else PpbColors.hairline))
            .clickable(onClick = onClick).semantics { role = Role.RadioButton; this.selected = selected }
            .padding(horizontal = PpbSpacing.md, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text, color = if (selected) PpbColors.action else PpbColors.ink, style = PpbTokens.typography.bodyL)
    }
}

@Composable
private fun ActionBox(
    text: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    tone: Color = PpbColors.ink,
) {
    // The caller's modifier comes first, so weight or fillMaxWidth applies before the border and
    // click handling. These boxes report the Button role, not RadioButton, but still carry a
    // selected state.
    Box(
        modifier.border(BorderStroke(PpbDimensions.hairline, if (selected) tone else PpbColors.hairline))
            .clickable(onClick = onClick).semantics { role = Role.Button; this.selected = selected }
            .padding(horizontal = PpbSpacing.md, vertical = 14.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text,
            color = if (selected) tone else PpbColors.ink,
            style = PpbTokens.typography.bodyL.copy(fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal),
        )
    }
}

@Composable
private fun NoteField(note: String, onChange: (String) -> Unit) {
    Box(
        Modifier.fillMaxWidth().border(BorderStroke(PpbDimensions.hairline, PpbColors.hairline)).padding(PpbSpacing.md),
        contentAlignment = Alignment.TopStart,
    ) {
        BasicTextField(
            value = note,
            onValueChange = onChange,
            modifier = Modifier.fillMaxWidth().sizeIn(minHeight = 64.dp),
            textStyle = PpbTokens.typography.bodyL.copy(color = PpbColors.ink),
        )
        // The placeholder is drawn in the same Box at TopStart over the empty field. It shows only
        // while note is empty and disappears with the first character typed.
        if (note.isEmpty()) {
            Text(
                "Scrie ce s-a întâmplat — owner-ul citește exact asta.",
                color = PpbColors.muted,
                style = PpbTokens.typography.bodyL,
            )
        }
    }
}
