/*
 * Compose UI for a courier's cash session. CourierCashScreen collects the view model's ui state,
 * asks it to refresh on each lifecycle start, and picks one body from a prioritised when: the
 * closed summary, the close form, loading, error, empty, or the ledger with a close button. User
 * actions go back as view model calls: openClose, close(amount, note), cancelClose, dismissNotice
 * and refresh. The close form keeps its amount and note text in local state and passes only the
 * parsed amount and trimmed note upward. A notice appears as a snackbar that dismisses itself
 * after six seconds.
 */
package ro.mirivio.staff.features.courier

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Snackbar
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.delay
import ro.mirivio.staff.core.network.CashCloseContextDto
import ro.mirivio.staff.core.network.CashEntryDto
import ro.mirivio.staff.core.network.CashSessionDto
import ro.mirivio.staff.core.ui.StaffFormatters
import ro.mirivio.staff.core.ui.components.PpbEmptyState
import ro.mirivio.staff.core.ui.components.PpbErrorState
import ro.mirivio.staff.core.ui.components.PpbLoadingState
import ro.mirivio.staff.core.ui.theme.PpbColors
import ro.mirivio.staff.core.ui.theme.PpbDimensions
import ro.mirivio.staff.core.ui.theme.PpbIcon
import ro.mirivio.staff.core.ui.theme.PpbIcons
import ro.mirivio.staff.core.ui.theme.PpbPrimaryButton
import ro.mirivio.staff.core.ui.theme.PpbSecondaryButton
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.PpbTextButton
import ro.mirivio.staff.core.ui.theme.PpbTokens

/**
 * `CourierCashScreen` — the courier's live cash session. Shows the close
 * screen, the closed summary, a loading/error/empty state or the session's
 * entries with the close action. The offline band blocks closing.
 */
@Composable
fun CourierCashScreen(
    onBack: () -> Unit,
    viewModel: CourierCashViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so the UI
    // does not read state in the background.
    val state by viewModel.ui.collectAsStateWithLifecycle()

    // Fresh on every entry to this surface.
    LifecycleStartEffect(Unit) {
        // This runs on every ON_START, so returning from another screen or from the background
        // triggers a new fetch. The onStopOrDispose block is required by LifecycleStartEffect and
        // does nothing here.
        viewModel.refresh()
        onStopOrDispose {}
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(PpbColors.canvas)
            .statusBarsPadding()
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        CashHeader(onBack = onBack)
        // The same fromCache flag also disables the close button in the ledger branch, so the band
        // and the disabled action always appear together.
        if (state.fromCache) CashOfflineBand()

        // A closed session or an open close context takes over the surface.
        val cc = state.closeContext
        // Copying closeContext and closed into locals lets the when branches below pass them on as
        // non-null values.
        val closed = state.closed
        // weight(1f) gives this body all the height left after the header and band, which keeps
        // the snackbar below it at the bottom.
        Column(modifier = Modifier.weight(1f).fillMaxWidth()) {
        // Branch order sets priority. A closed session wins over an open close context, and both
        // win over loading, so a refresh that starts while the close form is open does not replace
        // the form with a spinner.
        when {
            closed != null -> CashClosedSummary(
                session = closed,
                onDone = onBack,
            )
            cc != null -> CashCloseScreen(
                context = cc,
                closing = state.closing,
                noteRequired = state.noteRequired,
                onClose = { amount, note -> viewModel.close(amount, note) },
                onCancel = { viewModel.cancelClose() },
            )
            state.loading -> Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) { PpbLoadingState("Se încarcă tura…") }

            // The error screen shows only when there is no session. If a refresh fails after a
            // session has loaded, the last ledger stays on screen.
            state.error != null && state.session == null -> Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) { PpbErrorState(message = state.error!!, onRetry = { viewModel.refresh() }) }

            state.session == null -> Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                PpbEmptyState(
                    title = "Nicio tură de cash deschisă.",
                    message = "Se deschide singură la prima livrare cu numerar.",
                    icon = PpbIcons.livrare,
                )
            }

            else -> {
                // This branch is reached only after the previous branch has ruled out a null
                // session.
                val session = state.session!!
                CashDueHeader(session = session)
                CashHairline()
                // weight(1f) lets the list take the leftover space, so the close button column
                // below stays pinned under it however many entries there are.
                LazyColumn(
                    modifier = Modifier.weight(1f),
                    contentPadding = PaddingValues(vertical = PpbSpacing.sm),
                ) {
                    // Items are addressed by index with no key, so rows are identified by their
                    // position in session.entries.
                    items(session.entries.size) { index ->
                        CashEntryRow(entry = session.entries[index])
                    }
                }
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(PpbColors.surface)
                        .padding(PpbSpacing.lg),
                ) {
                    // Disabled while offline or while a close is in flight.
                    PpbPrimaryButton(
                        text = "ÎNCHIDE TURA",
                        onClick = viewModel::openClose,
                        enabled = !state.fromCache && !state.closing,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(PpbDimensions.primaryAction),
                    )
                }
            }
        }
        }

        // When notice becomes null the effect leaves composition, so any later notice starts a
        // fresh timer. A different text replacing the current one also restarts the countdown,
        // because the effect is keyed on the text.
        state.notice?.let { notice ->
            Snackbar(
                modifier = Modifier.padding(PpbSpacing.md),
                action = {
                    PpbTextButton(onClick = viewModel::dismissNotice) { Text("OK") }
                },
            ) { Text(notice) }
            LaunchedEffect(notice) {
                // The wait is 6_000 ms. If the user taps OK first, dismissNotice runs early and
                // the pending call runs again later only if the same notice is still showing.
                delay(6_000)
                viewModel.dismissNotice()
            }
        }
    }
}

/**
 * The close screen: title and explanation, the counted amount, an optional
 * reason, and the close / cancel actions pinned to the bottom.
 */
@Composable
private fun CashCloseScreen(
    context: CashCloseContextDto,
    closing: Boolean,
    noteRequired: Boolean,
    onClose: (amount: Double, note: String?) -> Unit,
    onCancel: () -> Unit,
) {
    // Both fields use plain remember, so they survive recomposition but are cleared when this
    // screen leaves composition, for example after cancel. Parsing example: "12,50" becomes 12.5,
    // while "", "abc" or "1,234.5" (which becomes "1.234.5") give null and keep the close button
    // disabled.
    var amount by remember { mutableStateOf("") }
    var note by remember { mutableStateOf("") }
    // Accept both decimal comma and decimal point.
    val counted = amount.replace(',', '.').toDoubleOrNull()
    // Romanian count phrasing: 1 gives "o livrare", any count below 20 (0 included) gives for
    // example "5 livrări", and 20 or more gives "25 de livrări".
    val deliveries = if (context.deliveries_count == 1) {
        "o livrare"
    } else if (context.deliveries_count < 20) {
        "${context.deliveries_count} livrări"
    } else {
        "${context.deliveries_count} de livrări"
    }

    Column(modifier = Modifier.fillMaxSize().padding(PpbSpacing.lg)) {
        Spacer(Modifier.height(PpbSpacing.lg))
        Text("Închizi tura?", color = PpbColors.ink, style = PpbTokens.typography.titleL)
        // The start time comes from the close context, not from the session, so this form works
        // from what openClose loaded.
        Text(
            text = "Tura a început la ${StaffFormatters.clock(context.opened_at)} — " +
                "$deliveries cu numerar. Numără banii din plic și scrie suma; " +
                "diferența o afli după trimitere.",
            color = PpbColors.muted,
            style = PpbTokens.typography.bodyM,
        )
        Spacer(Modifier.height(PpbSpacing.lg))

        // Amount handed over.
        Text(
            text = "SUMA PREDATĂ (LEI)",
            color = PpbColors.muted,
            style = PpbTokens.typography.label,
        )
        Spacer(Modifier.height(PpbSpacing.xs))
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .border(BorderStroke(PpbDimensions.hairline, PpbColors.hairline))
                .padding(PpbSpacing.md),
            contentAlignment = Alignment.TopStart,
        ) {
            // take(9) caps the text length: pasting "1234567890" keeps "123456789". No characters
            // are filtered, and KeyboardType.Decimal only chooses the keyboard, so non-numeric
            // text is kept and simply fails to parse.
            BasicTextField(
                value = amount,
                onValueChange = { amount = it.take(9) },
                modifier = Modifier.fillMaxWidth(),
                textStyle = PpbTokens.typography.numericStrong.copy(color = PpbColors.ink),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
            )
            // BasicTextField has no placeholder, so the hint is drawn in the same Box over the
            // field and only while the text is empty.
            if (amount.isEmpty()) {
                Text("0,00", color = PpbColors.muted, style = PpbTokens.typography.numericStrong)
            }
        }

        // Reason field, shown only when a note is required.
        if (noteRequired) {
            Spacer(Modifier.height(PpbSpacing.md))
            // Trimming means a note of only spaces still counts as missing. The flag switches the
            // label text and the label and border colours to the action colour.
            val missing = note.trim().isEmpty()
            Text(
                text = if (missing) "MOTIV — OBLIGATORIU LA DIFERENȚĂ" else "MOTIV",
                color = if (missing) PpbColors.action else PpbColors.muted,
                style = PpbTokens.typography.label,
            )
            Spacer(Modifier.height(PpbSpacing.xs))
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .border(
                        BorderStroke(
                            PpbDimensions.hairline,
                            if (missing) PpbColors.action else PpbColors.hairline,
                        ),
                    )
                    .padding(PpbSpacing.md),
                contentAlignment = Alignment.TopStart,
            ) {
                BasicTextField(
                    value = note,
                    onValueChange = { note = it.take(500) },
                    modifier = Modifier.fillMaxWidth(),
                    textStyle = PpbTokens.typography.bodyL.copy(color = PpbColors.ink),
                )
                if (note.isEmpty()) {
                    Text(
                        "Ce s-a întâmplat cu diferența…",
                        color = PpbColors.muted,
                        style = PpbTokens.typography.bodyL,
                    )
                }
            }
        }

        // The weighted spacer pushes the two buttons to the bottom. The close button below is
        // enabled only when counted parses and no close is in flight, and its counted!! relies on
        // that. A blank note is sent as null.
        Spacer(Modifier.weight(1f))

        // Actions pinned to the bottom.
        PpbPrimaryButton(
            text = if (closing) "Se închide…" else "ÎNCHIDE TURA",
            onClick = { onClose(counted!!, note.trim().ifEmpty { null }) },
            enabled = counted != null && !closing,
            modifier = Modifier
                .fillMaxWidth()
                .height(PpbDimensions.primaryAction),
        )
        Spacer(Modifier.height(PpbSpacing.sm))
        // Cancel is disabled while closing, so the form cannot be left while a close request is
        // pending.
        PpbSecondaryButton(
            text = "Renunță",
            onClick = onCancel,
            enabled = !closing,
            modifier = Modifier
                .fillMaxWidth()
                .height(PpbDimensions.primaryAction),
        )
    }
}

/**
 * The closed session: expected and handed-over sums and the difference,
 * read-only. A difference under half a ban counts as balanced.
 */
@Composable
private fun CashClosedSummary(session: CashSessionDto, onDone: () -> Unit) {
    // A missing difference is read as 0.0 and shows as balanced. Example: 0.004 gives the check
    // icon in the success colour, while -0.01 gives the warning icon and the action colour.
    val difference = session.difference ?: 0.0
    val balanced = kotlin.math.abs(difference) < 0.005
    Column(
        modifier = Modifier.fillMaxSize().padding(PpbSpacing.lg),
        verticalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
    ) {
        Spacer(Modifier.height(PpbSpacing.lg))
        PpbIcon(
            icon = if (balanced) PpbIcons.bifa else PpbIcons.avertisment,
            contentDescription = null,
            tint = if (balanced) PpbColors.success else PpbColors.action,
            size = PpbDimensions.icon,
        )
        Text("Tură închisă", color = PpbColors.ink, style = PpbTokens.typography.titleL)
        Text(
            text = "Închisă la ${StaffFormatters.clock(session.closed_at)}. " +
                "Cifrele sunt înghețate — o corecție se face printr-o ajustare " +
                "pe tura următoare, în panou.",
            color = PpbColors.muted,
            style = PpbTokens.typography.bodyM,
        )
        Spacer(Modifier.height(PpbSpacing.md))
        CashSummaryRow("De predat", StaffFormatters.lei(session.expected))
        // A null handed_over amount shows as an em dash instead of a formatted sum.
        CashSummaryRow("Predat", session.handed_over?.let { StaffFormatters.lei(it) } ?: "—")
        CashSummaryRow(
            label = "Diferență",
            value = StaffFormatters.lei(difference),
            color = if (balanced) PpbColors.success else PpbColors.action,
            emphasize = true,
        )
        // The reason row appears only when the session carries a note.
        session.note?.let { CashSummaryRow("Motiv", it) }
        Spacer(Modifier.weight(1f))
        PpbSecondaryButton(
            text = "Înapoi la livrări",
            onClick = onDone,
            modifier = Modifier
                .fillMaxWidth()
                .height(PpbDimensions.primaryAction),
        )
    }
}

/**
 * Label-value row: the label sits at the left, the weighted spacer pushes the value to the right
 * edge, and emphasize only makes the value bold.
 */
@Composable
private fun CashSummaryRow(
    label: String,
    value: String,
    color: Color = PpbColors.ink,
    emphasize: Boolean = false,
) {
    Row(modifier = Modifier.fillMaxWidth()) {
        Text(label, color = PpbColors.muted, style = PpbTokens.typography.bodyL)
        Spacer(Modifier.weight(1f))
        val style = if (emphasize) {
            PpbTokens.typography.bodyL.copy(fontWeight = FontWeight.Bold)
        } else {
            PpbTokens.typography.bodyL
        }
        Text(value, color = color, style = style)
    }
}

/**
 * Header above the ledger. It shows a caption and the session start time and no sums.
 */
@Composable
private fun CashDueHeader(session: CashSessionDto) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(PpbColors.surface)
            .padding(PpbSpacing.lg),
    ) {
        Text(
            "TURA DE CASH",
            color = PpbColors.muted,
            style = PpbTokens.typography.label,
        )
        Text(
            text = "Tura a început la ${StaffFormatters.clock(session.opened_at)} " +
                "— la prima livrare cu numerar.",
            color = PpbColors.muted,
            style = PpbTokens.typography.bodyM,
        )
    }
}

/** One ledger line. Adjustment rows carry the money (colour from the amount's sign). */
@Composable
internal fun CashEntryRow(entry: CashEntryDto) {
    // Only the exact kind "adjustment" gets the adjustment layout. Any other kind, including
    // unknown ones, is drawn as a delivery row.
    val isAdjustment = entry.kind == "adjustment"
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(PpbColors.surface)
            .padding(horizontal = PpbSpacing.lg, vertical = PpbSpacing.md),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            if (isAdjustment) {
                Text(
                    "Ajustare — ${entry.reason ?: ""}",
                    color = PpbColors.ink,
                    style = PpbTokens.typography.bodyL,
                )
                Text(
                    "din panou · ${StaffFormatters.clock(entry.at)}",
                    color = PpbColors.muted,
                    style = PpbTokens.typography.bodyM,
                )
            } else {
                // A missing order number falls back to the generic label "Comandă".
                Text(
                    entry.order_number ?: "Comandă",
                    color = PpbColors.ink,
                    style = PpbTokens.typography.numericStrong,
                )
                Text(
                    "livrată la ${StaffFormatters.clock(entry.at)}",
                    color = PpbColors.muted,
                    style = PpbTokens.typography.bodyM,
                )
            }
        }
        // Only adjustment rows show an amount, so delivery rows carry no money on screen. A
        // negative amount uses the action colour, and zero counts as non-negative.
        if (isAdjustment) {
            Text(
                StaffFormatters.lei(entry.amount),
                color = if (entry.amount < 0) PpbColors.action else PpbColors.ink,
                style = PpbTokens.typography.numericStrong,
            )
        }
    }
}

@Composable
private fun CashHeader(onBack: () -> Unit) {
    // minHeight 52.dp keeps the bar at least that tall even if the text styles are smaller.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(PpbColors.surface)
            .sizeIn(minHeight = 52.dp)
            .padding(horizontal = PpbSpacing.lg),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Back affordance: a semantic button around the icon and label.
        Row(
            modifier = Modifier
                .clickable(onClick = onBack)
                .semantics {
                    // The role and description make the icon and label read as one button to
                    // accessibility services, which is why the icon below has a null
                    // contentDescription.
                    role = Role.Button
                    contentDescription = "Înapoi la livrări"
                }
                .padding(horizontal = 2.dp, vertical = PpbSpacing.md),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            PpbIcon(
                icon = PpbIcons.chevron,
                contentDescription = null,
                modifier = Modifier.rotate(180f),
                tint = PpbColors.action,
                size = PpbDimensions.iconSmall,
            )
            Spacer(Modifier.width(PpbSpacing.sm))
            Text("Livrări", color = PpbColors.action, style = PpbTokens.typography.bodyM)
        }
        Spacer(Modifier.width(PpbSpacing.md))
        Text("Tura de cash", color = PpbColors.ink, style = PpbTokens.typography.titleM)
    }
}

/** Offline band: a `warning` stripe and icon on the `surface` ground. */
@Composable
private fun CashOfflineBand() {
    // IntrinsicSize.Min sizes the row to its content's height. Without it, the stripe's
    // fillMaxHeight would stretch to the parent's height constraint instead of matching the text.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .background(PpbColors.surface),
    ) {
        Box(
            modifier = Modifier
                .width(3.dp)
                .fillMaxHeight()
                .background(PpbColors.warning),
        )
        Row(
            modifier = Modifier.padding(horizontal = 14.dp, vertical = PpbSpacing.sm),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top,
        ) {
            PpbIcon(
                icon = PpbIcons.offline,
                contentDescription = null,
                tint = PpbColors.warning,
                size = PpbDimensions.iconSmall,
            )
            Text(
                "Fără semnal — suma e din ultima citire. Închiderea cere rețea.",
                color = PpbColors.ink,
                style = PpbTokens.typography.bodyM,
            )
        }
    }
}

/** Full-width hairline divider. */
@Composable
internal fun CashHairline() {
    // The divider is a Box filled with the hairline colour and as tall as PpbDimensions.hairline.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(PpbDimensions.hairline)
            .background(PpbColors.hairline),
    )
}
