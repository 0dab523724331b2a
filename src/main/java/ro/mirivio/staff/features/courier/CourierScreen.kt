/*
 * Renders the courier's working screen: a zone top bar, stacked status strips (cash shift, pending
 * and blocked handovers, notification warning, skipped rows), a pull-to-refresh delivery list and
 * a transient notice, plus the delivery card and small banners it uses. CourierScreen reads state
 * from two view models and keeps them fresh. Each lifecycle start starts realtime, refreshes both
 * models and records the foreground, while two looping effects retry handovers every 15 s and
 * refresh every 150 s. A hand-over tap goes through predau, which calls the view model before the
 * caller's callback, and discarding a blocked handover needs a confirmation dialog. DeliveryCard
 * turns one CourierCardUi into a header, optional details and at most one action, and launches the
 * maps or dialer apps with intents.
 */
package ro.mirivio.staff.features.courier

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Snackbar
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.compose.LifecycleStartEffect
import kotlinx.coroutines.delay
import ro.mirivio.staff.core.push.AppForeground
import ro.mirivio.staff.core.ui.StaffFormatters
import ro.mirivio.staff.core.ui.components.PpbAgeTone
import ro.mirivio.staff.core.ui.components.PpbConnection
import ro.mirivio.staff.core.ui.components.PpbDialog
import ro.mirivio.staff.core.ui.components.PpbStatusBadge
import ro.mirivio.staff.core.ui.components.PpbTopBar
import ro.mirivio.staff.core.ui.components.PpbZoneTab
import ro.mirivio.staff.core.ui.components.ppbOrderAge
import ro.mirivio.staff.core.ui.theme.PpbColors
import ro.mirivio.staff.core.ui.theme.PpbDimensions
import ro.mirivio.staff.core.ui.theme.PpbIcon
import ro.mirivio.staff.core.ui.theme.PpbIcons
import ro.mirivio.staff.core.ui.theme.PpbPrimaryButton
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.PpbTextButton
import ro.mirivio.staff.core.ui.theme.PpbTokens
import ro.mirivio.staff.features.account.AccountSheet

/** The courier screen: own deliveries, handover status and the cash-shift banner. */
@Composable
fun CourierScreen(
    onLogout: () -> Unit,
    zoneTabs: List<PpbZoneTab>,
    currentZoneId: String,
    onSelectZone: (String) -> Unit,
    onPreiau: (String) -> Unit = {},
    onPredau: (String) -> Unit = {},
    onCashClick: () -> Unit = {},
    viewModel: CourierViewModel = hiltViewModel(),
    cashViewModel: CourierCashViewModel = hiltViewModel(),
) {
    // The State object itself is handed to CourierScreenContent further down, while `state` on the
    // next line delegates to the same holder for the reads made in this function.
    val stateHolder = viewModel.ui.collectAsStateWithLifecycle()
    val state by stateHolder
    // Cash state is used here only to decide whether the shift banner shows and what opening time
    // it prints.
    val cash by cashViewModel.ui.collectAsStateWithLifecycle()
    val context = LocalContext.current
    /** A blocked offline write awaiting an explicit discard confirmation. */
    var confirmBlocked by remember { mutableStateOf<BlockedHandoverUi?>(null) }

    // The order is fixed: the view model records the handover first, then the caller's onPredau
    // receives the same public id.
    val predau: (String) -> Unit = { publicId ->
        viewModel.predau(publicId)
        onPredau(publicId)
    }
    // The list receives the wrapper returned by rememberPredauGesture, not predau directly, so
    // every card tap goes through it.
    val onPredauGesture = rememberPredauGesture(predau)

    // Below Android 13 notifications need no runtime permission, so they count as enabled.
    var notificationsEnabled by remember { mutableStateOf(true) }

    // Keyed on Unit, the block runs on every ON_START. The permission is therefore read again when
    // the user comes back from the settings link in CourierNotificationBand.
    LifecycleStartEffect(Unit) {
        // TIRAMISU is API 33. On older devices the first operand is true and the permission check
        // is never made.
        notificationsEnabled = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            ContextCompat.checkSelfPermission(
                context, Manifest.permission.POST_NOTIFICATIONS,
            ) == PackageManager.PERMISSION_GRANTED
        // Realtime runs only while the screen is visible.
        viewModel.realtimeStart()
        // Called without an argument here, unlike the pull-to-refresh path, which passes true.
        viewModel.refresh()
        cashViewModel.refresh()
        AppForeground.entered("courier")
        // The block's last expression must be the stop-or-dispose result. This helper receives the
        // effect scope and the view model to build it.
        CourierScreenStopOrDispose(this, viewModel)
    }

    // Retries pending handovers every 15 s while the screen is in composition.
    LaunchedEffect(Unit) {
        // The loop ends only when the effect leaves composition and delay is cancelled. The first
        // retry comes 15 s after entering, not at once.
        while (true) {
            delay(15_000)
            viewModel.retryHandovers()
        }
    }

    // Periodic refresh: first after 2.5 min, then every 2.5 min.
    LaunchedEffect(Unit) {
        // This timer runs on its own and ignores the start effect's refreshes, so a lifecycle
        // restart at minute 2 is followed by a timed refresh about 30 s later.
        delay(150_000)
        while (true) {
            viewModel.refresh()
            cashViewModel.refresh()
            delay(150_000)
        }
    }

    // Only the boolean live flag is consulted: true gives Live, and false gives Offline regardless
    // of why.
    val connection =
        if (state.live) PpbConnection.Live else PpbConnection.Offline

    // The children stack in code order. The top bar comes first, then the optional strips, then
    // the weighted list that takes the remaining height, then the snackbar at the bottom.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(PpbColors.canvas)
            .statusBarsPadding()
            .navigationBarsPadding(),
    ) {
        // Remembered inside the Column, so the account sheet's open flag is lost when the screen
        // leaves composition. The third argument is passed positionally as an empty lambda.
        var showAccount by remember { mutableStateOf(false) }
        if (showAccount) {
            AccountSheet(
                onDismiss = { showAccount = false },
                onLogout = onLogout,
                {},
            )
        }
        // Zone selection is passed straight to the caller; this screen does not switch zones
        // itself.
        PpbTopBar(
            tabs = zoneTabs,
            selectedId = currentZoneId,
            onSelect = onSelectZone,
            connection = connection,
            onAccount = { showAccount = true },
        )
        Spacer(Modifier.height(PpbDimensions.contentTop))

        // Cash shift banner, shown only while a cash session is open.
        val shift = cash.session
        // Copying cash.session into a local val lets the null check smart-cast. A delegated
        // property read cannot be smart-cast.
        if (shift != null) {
            // opened_at is passed through as it is; when it is null, the banner shows its title
            // without a time.
            CashShiftBanner(openedAt = shift.opened_at, onClick = onCashClick)
            Hairline()
        }

        // Pending-predare strip — only when something is waiting (clear, plain language).
        if (state.handovers.pending > 0) {
            // Only the count is shown here. Exactly 1 uses the singular sentence, and 3 gives the
            // plural sentence prefixed with "3".
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(PpbColors.surface)
                    .padding(horizontal = PpbSpacing.lg, vertical = PpbSpacing.sm),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
            ) {
                // The icon has no content description because the text beside it carries the
                // meaning.
                PpbIcon(PpbIcons.offline, null, tint = PpbColors.warning, size = PpbDimensions.iconSmall)
                Text(
                    text = if (state.handovers.pending == 1) "O predare așteaptă semnal"
                    else "${state.handovers.pending} predări așteaptă semnal",
                    style = PpbTokens.typography.bodyM,
                    color = PpbColors.ink,
                )
            }
            Hairline()
        }

        // Shown while notifications are not allowed.
        if (!notificationsEnabled) {
            Hairline()
            // The band is framed by a hairline on each side, so it reads as a separate block
            // between the strips.
            CourierNotificationBand()
            Hairline()
        }

        // How many handovers are blocked by the server.
        if (state.handovers.blocked > 0) {
            // This summary uses handovers.blocked, while the rows below iterate blockedHandovers.
            // The two fields are read independently here.
            Text(
                text = if (state.handovers.blocked == 1)
                    "O predare e oprită — arată ecranul unui responsabil."
                else
                    "${state.handovers.blocked} predări sunt oprite — arată ecranul unui responsabil.",
                style = PpbTokens.typography.bodyM,
                color = PpbColors.muted,
                modifier = Modifier.padding(horizontal = PpbSpacing.lg, vertical = PpbSpacing.sm),
            )
        }

        // One row per blocked handover, with the server's message and a discard action.
        state.blockedHandovers.forEach { b ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = PpbSpacing.lg, vertical = 2.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) gives the message all the width left over, which pushes the discard
                // button to the row's end.
                Text(
                    text = b.message,
                    style = PpbTokens.typography.bodyM,
                    color = PpbColors.ink,
                    modifier = Modifier.weight(1f),
                )
                // Tapping only stores the item in confirmBlocked. Nothing is discarded until the
                // dialog below is confirmed.
                PpbTextButton(onClick = { confirmBlocked = b }) {
                    Text("Anulează")
                }
            }
        }

        if (state.skippedCount > 0) {
            // The count and the singular and plural nouns are handed to
            // StaffFormatters.skippedRows, which builds the whole sentence.
            Text(
                text = StaffFormatters.skippedRows(state.skippedCount, "livrare", "livrări"),
                style = PpbTokens.typography.bodyM,
                color = PpbColors.muted,
                modifier = Modifier.padding(
                    horizontal = PpbSpacing.lg,
                    vertical = PpbSpacing.sm,
                ),
            )
        }

        // Pull-to-refresh forces a refresh.
        PullToRefreshBox(
            isRefreshing = state.refreshing,
            onRefresh = { viewModel.refresh(true) },
            modifier = Modifier.weight(1f),
        ) {
            // The caller's onPreiau is passed on as onOpenDelivery, and predau receives the
            // gesture wrapper rather than the raw lambda.
            CourierScreenContent(
                state = stateHolder,
                viewModel = viewModel,
                predau = onPredauGesture,
                onOpenDelivery = onPreiau,
            )
        }

        // The snackbar is a Column child placed after the weighted list, so it sits below the list
        // instead of over it.
        state.notice?.let { notice ->
            Snackbar(
                modifier = Modifier.padding(PpbSpacing.md),
                action = {
                    PpbTextButton(onClick = viewModel::dismissNotice) {
                        Text("OK")
                    }
                },
            ) { Text(notice) }
            // Keyed on the notice text. A different notice restarts the 6 s countdown. A notice
            // cleared early takes the effect out of composition and cancels it. The same text set
            // again without clearing first does not restart the timer.
            LaunchedEffect(notice) {
                delay(6_000)
                viewModel.dismissNotice()
            }
        }
    }

    // Discard confirmation for a blocked handover.
    val pending = confirmBlocked
    // The local copy of confirmBlocked allows the smart cast and pins the item the confirm lambda
    // uses. The dialog sits outside the Column, so it plays no part in the layout.
    if (pending != null) {
        // Confirming discards by the item's idempotencyKey and then clears the selection.
        // Dismissing only clears it, so the blocked handover stays in place.
        PpbDialog(
            title = "Arunci predarea oprită?",
            onDismiss = { confirmBlocked = null },
            confirmLabel = "Aruncă",
            onConfirm = {
                viewModel.discardHandover(pending.idempotencyKey)
                confirmBlocked = null
            },
        ) {
            Spacer(Modifier.height(12.dp))
            Text(
                text = pending.message,
                style = PpbTokens.typography.bodyL,
                color = PpbColors.ink,
            )
            Spacer(Modifier.height(8.dp))
            // A fixed explanation follows the server's own message, which was shown just above it.
            Text(
                text = "Serverul a refuzat conținutul, deci încasările NU au fost scrise. " +
                    "Livrarea se predă din nou, corectată.",
                style = PpbTokens.typography.bodyM,
                color = PpbColors.muted,
            )
            Spacer(Modifier.height(18.dp))
        }
    }
}

/**
 * One courier delivery card.
 *
 * [onCardClick] non-null makes the whole card a tap target; [now] supplies the clock for the
 * age label.
 */
@Suppress("LongMethod")
@Composable
fun DeliveryCard(
    card: CourierCardUi,
    onPreiau: () -> Unit,
    onPredau: () -> Unit,
    onCardClick: (() -> Unit)? = null,
    now: () -> Long = { System.currentTimeMillis() },
    modifier: Modifier = Modifier,
) {
    // Needed to launch the navigation and dial intents from click handlers, where composition
    // locals cannot be read.
    val context = LocalContext.current
    // Recomputed at once when placedAtIso changes, because it is the remember key. A null result
    // hides the age label. The string "de" is passed unchanged to ppbOrderAge.
    var age by remember(card.placedAtIso) { mutableStateOf(ppbOrderAge(card.placedAtIso, now(), "de")) }
    // Refreshes the age label once a minute.
    LaunchedEffect(card.placedAtIso) {
        // The initial value already exists, so the first update comes 60 s later. now() is called
        // on each tick, so an injected clock drives both the first value and the updates.
        while (true) {
            delay(60_000)
            age = ppbOrderAge(card.placedAtIso, now(), "de")
        }
    }
    // The caller's modifier comes first, and the clickable is appended only when onCardClick is
    // non-null. Otherwise the empty Modifier leaves the card untappable.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(PpbColors.surface)
            .border(BorderStroke(PpbDimensions.hairline, PpbColors.hairline))
            .then(if (onCardClick != null) Modifier.clickable(onClick = onCardClick) else Modifier),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = PpbSpacing.lg, top = 14.dp, end = PpbSpacing.lg, bottom = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = card.orderNumber,
                style = PpbTokens.typography.numericStrong,
            )
            Spacer(Modifier.width(PpbSpacing.sm))
            PpbStatusBadge(status = card.status)
            // The weighted spacer pushes the ownership marker and the age to the right edge of the
            // header.
            Spacer(Modifier.weight(1f))
            // Marks the courier's own order unless the status badge already says so.
            if (card.mine && card.primary != null && card.status.label != "A mea") {
                PpbIcon(PpbIcons.persoana, null, tint = PpbColors.muted, size = PpbDimensions.iconSmall)
                Spacer(Modifier.width(2.dp))
                Text(
                    text = "A mea",
                    style = PpbTokens.typography.bodyM,
                    color = PpbColors.muted,
                )
                Spacer(Modifier.width(PpbSpacing.sm))
            }
            // Order age, coloured by its tone.
            age?.let {
                Text(
                    text = it.label,
                    style = PpbTokens.typography.numeric,
                    color = ageToneColor(it.tone),
                )
            }
        }

        // Cash-settlement badge.
        card.settlement?.let { s ->
            val tint = when (s.tone) {
                // The when has no else branch, so it must cover every SettlementTone. A new tone
                // will not compile until it is given a colour here.
                SettlementTone.Collect -> PpbColors.warning
                SettlementTone.Refund -> PpbColors.info
                SettlementTone.Done -> PpbColors.muted
            }
            // No top padding is set because the header row above already ends with 10.dp of bottom
            // padding.
            Text(
                text = s.label,
                style = PpbTokens.typography.label,
                color = tint,
                modifier = Modifier.padding(
                    start = PpbSpacing.lg,
                    end = PpbSpacing.lg,
                    bottom = 8.dp,
                ),
            )
        }

        Hairline()

        // When showDetails is false, the address, phone, note and payment lines are skipped. The
        // header, settlement and action area still render.
        if (card.showDetails) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = PpbSpacing.lg,
                        vertical = PpbSpacing.md,
                    ),
                verticalArrangement = Arrangement.spacedBy(9.dp),
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
                ) {
                    // The address group takes the remaining width, leaving the phone button, when
                    // present, at the row's end.
                    Row(
                        modifier = Modifier
                            .weight(1f)
                            .clickable {
                                // The URI is built only at tap time, from navTarget, the address
                                // text and the pin coordinates.
                                val uri = navigationUri(
                                    target = card.navTarget,
                                    address = card.address,
                                    lat = card.pinLat,
                                    lng = card.pinLng,
                                )
                                // runCatching swallows failures such as no app able to handle
                                // ACTION_VIEW, and the tap then does nothing visible.
                                runCatching {
                                    context.startActivity(Intent(Intent.ACTION_VIEW, uri))
                                }
                            }
                            .semantics {
                                // The role and spoken address describe the whole row, because the
                                // icons inside it have no descriptions of their own.
                                role = Role.Button
                                contentDescription = "Navighează la ${card.address}"
                            },
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
                    ) {
                        PpbIcon(
                            icon = PpbIcons.adresa,
                            contentDescription = null,
                            tint = PpbColors.action,
                            size = PpbDimensions.iconSmall,
                        )
                        // The null contentDescription parameter is overridden by the semantics
                        // modifier, which speaks the reputation title instead.
                        card.reputation?.let { rep ->
                            PpbIcon(
                                icon = rep.status.icon,
                                contentDescription = null,
                                modifier = Modifier.semantics {
                                    contentDescription = "Client marcat: ${rep.title}"
                                },
                                tint = rep.status.color,
                                size = PpbDimensions.iconSmall,
                            )
                        }
                        Text(
                            text = card.address,
                            style = PpbTokens.typography.bodyM.copy(
                                fontWeight = FontWeight.SemiBold,
                                textDecoration = TextDecoration.Underline,
                            ),
                            color = PpbColors.ink,
                        )
                        // The badge shows only when both navTarget and its badge exist. Its spoken
                        // description is chosen from navTarget.source: "confirmed" and "geo" each
                        // have a sentence, and any other value, including null, falls back to the
                        // third.
                        card.navTarget?.badge?.let {
                            Text(
                                text = it,
                                style = PpbTokens.typography.bodyM,
                                color = PpbColors.muted,
                                modifier = Modifier.semantics {
                                    contentDescription = when (card.navTarget?.source) {
                                        "confirmed" -> "Adresă confirmată la o livrare anterioară"
                                        "geo" -> "Adresă găsită pe hartă"
                                        else -> "Adresă observată o dată, neconfirmată"
                                    }
                                },
                            )
                        }
                    }
                    // A blank phone hides the button entirely. ACTION_DIAL only opens the dialer
                    // with the number filled in and places no call, so no call permission is
                    // involved.
                    if (card.phone.isNotBlank()) {
                        // The padding is applied after clickable, so the extra space around the
                        // icon counts as part of the tap area.
                        Box(
                            modifier = Modifier
                                .clickable {
                                    runCatching {
                                        context.startActivity(
                                            Intent(Intent.ACTION_DIAL, Uri.parse("tel:${card.phone}")),
                                        )
                                    }
                                }
                                .semantics {
                                    role = Role.Button
                                    contentDescription = "Apelează clientul"
                                }
                                .padding(PpbSpacing.xs),
                        ) {
                            PpbIcon(
                                icon = PpbIcons.telefon,
                                contentDescription = null,
                                tint = PpbColors.action,
                                size = PpbDimensions.iconSmall,
                            )
                        }
                    }
                }
                // A caution from the navigation target shows under the address row whenever it is
                // non-null.
                card.navTarget?.caution?.let { caution ->
                    Text(
                        text = caution,
                        style = PpbTokens.typography.bodyM,
                        color = PpbColors.muted,
                    )
                }
                // The note row shows only for a non-null note, with a muted icon and text.
                card.note?.let { note ->
                    Row(
                        modifier = Modifier,
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
                    ) {
                        PpbIcon(PpbIcons.nota, null, tint = PpbColors.muted, size = PpbDimensions.iconSmall)
                        Text(
                            text = note,
                            style = PpbTokens.typography.bodyM,
                            color = PpbColors.muted,
                        )
                    }
                }
                // Paid online: a check mark plus, when money still changes hands at the door,
                // a difference marker in the settlement's colour. Otherwise the amount to collect.
                if (card.paidOnline) {
                    // Done tone or no settlement gives null, and then only the check mark and
                    // label show. A Refund tone, for example, adds the difference marker in the
                    // info colour.
                    val diffColor: Color? = when (card.settlement?.tone) {
                        SettlementTone.Collect -> PpbColors.warning
                        SettlementTone.Refund -> PpbColors.info
                        else -> null
                    }
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(PpbSpacing.xs),
                    ) {
                        PpbIcon(PpbIcons.bifa, null, tint = PpbColors.success, size = PpbDimensions.iconSmall)
                        Text(
                            text = "PLĂTITĂ ONLINE",
                            style = PpbTokens.typography.label,
                            color = PpbColors.success,
                        )
                        if (diffColor != null) {
                            Text(
                                text = "· DIFERENȚĂ LA UȘĂ",
                                style = PpbTokens.typography.label,
                                color = diffColor,
                            )
                        }
                    }
                } else card.amountLabel?.let { amount ->
                    Row(
                        verticalAlignment = Alignment.Bottom,
                        horizontalArrangement = Arrangement.spacedBy(PpbSpacing.xs),
                    ) {
                        // The amount label is printed with the fixed currency suffix " lei"
                        // appended.
                        Text(
                            text = "$amount lei",
                            style = PpbTokens.typography.numericStrong,
                            color = PpbColors.ink,
                        )
                        // A null methodLabel still prints the separator, followed by empty text.
                        Text(
                            text = "· ${card.methodLabel.orEmpty()}",
                            style = PpbTokens.typography.numeric,
                            color = PpbColors.muted,
                        )
                    }
                }
            }
        }

        // The primary action, or an info note explaining why there is none.
        val primary = card.primary
        val infoNote = card.infoNote
        // A primary action takes precedence, and the info note shows only when primary is null.
        // With both null, the card ends after the details.
        if (primary != null) {
            PpbPrimaryButton(
                text = primary.label,
                onClick = {
                    when (primary.action) {
                        CourierAction.Preiau -> onPreiau()
                        CourierAction.Predau -> onPredau()
                    }
                },
                enabled = !card.busy,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = PpbSpacing.lg,
                        end = PpbSpacing.lg,
                        top = PpbSpacing.md,
                        bottom = PpbSpacing.lg,
                    ),
            )
        } else if (infoNote != null) {
            // Outer padding matches the primary button's, so the boxed note lines up where the
            // button would be.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = PpbSpacing.lg,
                        end = PpbSpacing.lg,
                        top = PpbSpacing.md,
                        bottom = PpbSpacing.lg,
                    ),
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(BorderStroke(PpbDimensions.hairline, PpbColors.hairline))
                        .padding(horizontal = PpbSpacing.lg, vertical = 14.dp),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    PpbIcon(PpbIcons.info, null, tint = PpbColors.info, size = PpbDimensions.iconSmall)
                    Text(
                        text = infoNote,
                        style = PpbTokens.typography.bodyM,
                        color = PpbColors.muted,
                    )
                }
            }
        }
    }
}

/** The colour for a [PpbAgeTone] on the courier card. */
private fun ageToneColor(tone: PpbAgeTone): Color = when (tone) {
    // Exhaustive over the three tones: Normal is muted, Warning uses the warning colour, and Alert
    // uses the action colour.
    PpbAgeTone.Normal -> PpbColors.muted
    PpbAgeTone.Warning -> PpbColors.warning
    PpbAgeTone.Alert -> PpbColors.action
}

/**
 * A full-width line one hairline thick, used as the separator between strips and card sections.
 */
@Composable
private fun Hairline() = Box(
    modifier = Modifier
        .fillMaxWidth()
        .height(PpbDimensions.hairline)
        .background(PpbColors.hairline),
)

/**
 * Warning band shown while notifications are off, with an inline link that opens the
 * app's notification settings.
 */
@Composable
fun CourierNotificationBand() {
    val context = LocalContext.current
    // IntrinsicSize.Min sets the row's height from its content. The rail's fillMaxHeight then
    // matches the text instead of the full incoming maximum height.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .background(PpbColors.surface),
    ) {
        // Warning-coloured rail on the left edge.
        Box(
            modifier = Modifier
                .width(3.dp)
                .fillMaxHeight()
                .background(PpbColors.warning),
        )
        Row(
            modifier = Modifier.padding(horizontal = 14.dp, vertical = PpbSpacing.md),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            PpbIcon(PpbIcons.avertisment, null, tint = PpbColors.warning, size = PpbDimensions.iconSmall)
            Text(
                text = buildAnnotatedString {
                    append("Notificările sunt oprite — nu primești semnal la livrări noi. ")
                    // Only the appended span inside withLink is tappable. The tag identifies the
                    // annotation, and taps go to linkInteractionListener.
                    withLink(
                        LinkAnnotation.Clickable(
                            tag = "notification-settings",
                            styles = TextLinkStyles(
                                SpanStyle(
                                    fontWeight = FontWeight.Bold,
                                    textDecoration = TextDecoration.Underline,
                                ),
                            ),
                            linkInteractionListener = {
                                runCatching {
                                    // EXTRA_APP_PACKAGE with this context's package name opens
                                    // this app's own notification page. Failures are swallowed,
                                    // and on return CourierScreen's start effect reads the
                                    // permission again.
                                    context.startActivity(
                                        Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                                            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName),
                                    )
                                }
                            },
                        ),
                    ) {
                        append("Deschide Setările")
                    }
                },
                style = PpbTokens.typography.bodyM,
                color = PpbColors.ink,
            )
        }
    }
}

/** Cash shift banner; tapping it opens the cash surface. */
@Composable
private fun CashShiftBanner(openedAt: String?, onClick: () -> Unit) {
    // The padding comes after clickable, so the whole padded row, including its margins, responds
    // to taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(PpbColors.surface)
            .clickable(onClick = onClick)
            .padding(horizontal = PpbSpacing.lg, vertical = PpbSpacing.md),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
    ) {
        PpbIcon(PpbIcons.numerar, null, tint = PpbColors.action, size = PpbDimensions.iconSmall)
        Text(text = "Tura de cash", style = PpbTokens.typography.bodyL, color = PpbColors.ink)
        // Without an opening time, only the title shows. Otherwise the time is formatted by
        // StaffFormatters.clock.
        if (openedAt != null) {
            Text(
                text = "de la ${StaffFormatters.clock(openedAt)}",
                style = PpbTokens.typography.bodyM,
                color = PpbColors.muted,
            )
        }
        // The weighted spacer pushes the chevron to the right edge.
        Spacer(Modifier.weight(1f))
        // The trailing chevron carries the banner's spoken label, while the leading cash icon has
        // none.
        PpbIcon(
            PpbIcons.chevron,
            contentDescription = "Tura de cash",
            tint = PpbColors.action,
            size = PpbDimensions.iconSmall,
        )
    }
}
