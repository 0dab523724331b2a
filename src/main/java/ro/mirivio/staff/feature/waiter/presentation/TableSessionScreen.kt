/*
 * Renders the waiter's view of one table session as a themed full-screen layout. The zone top bar
 * sits above a body chosen by matching the view model's TableSessionState. Loading shows a
 * spinner. Active shows a collapsible table header over caller-supplied order content. Free offers
 * to open the table, and Unavailable offers retry or back. The only local state is two saved
 * booleans, one for the account sheet and one per table for header details, and callers switch
 * features on or off by passing null or non-null lambdas.
 */
package ro.mirivio.staff.feature.waiter.presentation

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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ro.mirivio.staff.core.push.AppForeground
import ro.mirivio.staff.core.ui.components.PpbConnection
import ro.mirivio.staff.core.ui.components.PpbLoadingState
import ro.mirivio.staff.core.ui.components.PpbTopBar
import ro.mirivio.staff.core.ui.components.PpbToast
import ro.mirivio.staff.core.ui.components.PpbZoneTab
import ro.mirivio.staff.core.ui.theme.PpbColors
import ro.mirivio.staff.core.ui.theme.PpbDimensions
import ro.mirivio.staff.core.ui.theme.PpbIcon
import ro.mirivio.staff.core.ui.theme.PpbIcons
import ro.mirivio.staff.core.ui.theme.PpbPrimaryButton
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.PpbTheme
import ro.mirivio.staff.core.ui.theme.PpbTokens

/**
 * Ecranul sesiunii pe o masă: bara de sus cu zonele, antetul mesei și un corp care
 * depinde de starea sesiunii (se încarcă, activă, liberă sau indisponibilă).
 */
@Composable
fun TableSessionScreen(
    onBack: () -> Unit,
    onLogout: () -> Unit,
    zoneTabs: List<PpbZoneTab>,
    currentZoneId: String,
    onSelectZone: (String) -> Unit,
    viewModel: TableSessionViewModel = hiltViewModel(),
    // Conținutul comenzii pentru sesiunea activă.
    orderContent: @Composable (sessionId: String) -> Unit = {},
    // Sertarul contului; null = fără sertar.
    accountSheet: (@Composable (onClose: () -> Unit) -> Unit)? = null,
    // Deschide nota de plată; null = fără butonul «Nota».
    onOpenBill: (() -> Unit)? = null,
) {
    PpbTheme {
        // The delegated state is re-read on every recomposition, and collection pauses while the
        // lifecycle is below STARTED, so a stopped screen does not process updates.
        val state by viewModel.ui.collectAsStateWithLifecycle()
        // rememberSaveable keeps the sheet open across configuration changes; the flag is only set
        // by the top bar's account button and cleared by the sheet's own onClose.
        var accountOpen by rememberSaveable { mutableStateOf(false) }
        // With a null accountSheet, setting the flag has no visible effect, because the safe call
        // skips the invoke.
        if (accountOpen) accountSheet?.invoke { accountOpen = false }

    // Marchează ruta ca fiind în prim-plan cât timp ecranul e pornit.
    LifecycleStartEffect(Unit) {
        // The route is reported as its template text while the screen is at least STARTED.
        AppForeground.entered("waiter/table/{tableId}?versiune={assignmentVersion}")
        // This call is the block's last expression, so its result is the stop-or-dispose action
        // that LifecycleStartEffect runs when the screen stops or leaves composition; it receives
        // the effect scope.
        ForegroundLeaveEffect(this)
    }
    // The background comes before statusBarsPadding, so the canvas colour also fills behind the
    // status bar while the content starts below it.
    Box(
        Modifier.fillMaxSize().background(PpbColors.canvas).statusBarsPadding(),
        Alignment.TopStart,
    ) {
        Column(Modifier.fillMaxSize()) {
            // The top bar appears in every session state, so zone switching and the account button
            // stay reachable even while loading or on errors.
            PpbTopBar(
                tabs = zoneTabs,
                selectedId = currentZoneId,
                onSelect = onSelectZone,
                connection = PpbConnection.None,
                // Butonul-avatar deschide sertarul contului.
                onAccount = { accountOpen = true },
            )
            // The state is copied into a local val because a delegated property cannot be
            // smart-cast; the branches then read the subtype fields from current. The Free and
            // Unavailable callbacks are remembered per view model, so the same function reference
            // is passed on each recomposition.
            when (val current = state) {
                // Loading is matched by equality, not with is, so it is a single object.
                TableSessionState.Loading -> Box(
                    Modifier.fillMaxSize(),
                    Alignment.Center,
                ) {
                    // The spinner is centred in a box that fills what the top bar leaves.
                    PpbLoadingState("Se încarcă sesiunea…")
                }

                is TableSessionState.Active -> {
                    // The order content below gets weight(1f), so it takes all height left after
                    // the header, and the header keeps its natural height.
                    SessionHeader(
                        model = current.session,
                        onBack = onBack,
                        onOpenBill = onOpenBill,
                    )
                    // Conținutul comenzii ocupă restul înălțimii.
                    Box(
                        Modifier.weight(1f)
                            .padding(horizontal = PpbSpacing.lg)
                            .padding(top = PpbDimensions.contentTop),
                        Alignment.TopStart,
                    ) { orderContent(current.session.sessionId) }
                }

                is TableSessionState.Free -> SessionFree(
                    free = current,
                    onOpen = remember(viewModel) { viewModel::openTable },
                    onBack = onBack,
                    modifier = Modifier.weight(1f),
                )

                is TableSessionState.Unavailable -> SessionUnavailable(
                    unavailable = current,
                    onRetry = remember(viewModel) { viewModel::reload },
                    onBack = onBack,
                    modifier = Modifier.weight(1f),
                )
            }
        }
        // Declared after the Column inside the Box, so toasts draw above every session state.
        PpbToast.Host()
    }
    }
}

/**
 * Antetul mesei: bara cu revenire, codul mesei, punctul de status și acțiuni; un clic
 * pe bară deschide sau închide detaliile mesei.
 */
@Composable
private fun SessionHeader(
    model: TableSessionUiModel,
    onBack: () -> Unit,
    onOpenBill: (() -> Unit)? = null,
) {
    // The hairlines above and below the bar frame it, and the details panel, when shown, hangs
    // below the lower one.
    Column(Modifier.fillMaxWidth(), Arrangement.Top) {
        PpbHairline()
        // Keyed on tableCode: moving to a different table starts with details closed, while the
        // same table keeps its choice across recreation.
        var expanded by rememberSaveable(model.tableCode) { mutableStateOf(false) }
        // Tapping anywhere on the bar toggles details, the same as the chevron, so the whole
        // 52dp-or-taller row is a toggle target.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(PpbColors.surface)
                .clickable(role = Role.Button, onClick = { expanded = !expanded })
                .sizeIn(minHeight = 52.dp)
                .semantics {
                    // For tableCode T4 and shortStatus activă, a screen reader reads "Masa T4,
                    // sesiune activă".
                    contentDescription = "Masa ${model.tableCode}, sesiune ${model.shortStatus}"
                    // Reports the same expanded flag that drives the chevron rotation and the
                    // details panel.
                    stateDescription = if (expanded) "Detalii deschise" else "Detalii închise"
                }
                .padding(horizontal = PpbSpacing.lg),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            SessionBackAction(onBack)
            Spacer(Modifier.width(PpbSpacing.sm))
            // One line with ellipsis keeps long codes from pushing the actions off the bar.
            Text(
                model.tableCode,
                color = PpbColors.ink,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = PpbTokens.typography.tableCode,
            )
            Spacer(Modifier.width(PpbSpacing.sm))
            // The dot turns green only when shortStatus is exactly "activă".
            SessionStatusDot(model.shortStatus)
            // This weighted spacer takes the free width, pushing the bill and chevron actions to
            // the bar's end.
            Spacer(Modifier.weight(1f))
            // The bill action exists only when the caller passes onOpenBill.
            onOpenBill?.let {
                SessionBarAction(PpbIcons.nota, "Nota de plată", PpbColors.ink, it)
            }
            val chevron = PpbIcons.chevron
            // The spoken label follows the state, so it announces what the next tap will do.
            val label = if (expanded) "Închide detaliile mesei" else "Vezi detaliile mesei"
            // The rotation switches between +90 and -90 degrees, turning the chevron 180 degrees
            // between closed and open.
            SessionBarAction(
                icon = chevron,
                text = label,
                tint = PpbColors.muted,
                onClick = { expanded = !expanded },
                rotationDegrees = if (expanded) -90f else 90f,
            )
        }
        PpbHairline()
        // Details are composed only while expanded, so they cost nothing when closed.
        if (expanded) SessionFacts(model)
    }
}

/** Acțiune cu icoană din bara mesei, cu zonă de atingere minimă. */
@Composable
private fun SessionBarAction(
    icon: Int,
    text: String,
    tint: Color,
    onClick: () -> Unit,
    rotationDegrees: Float = 0f,
) {
    // clickable comes before sizeIn, so the tap area is the full minimum touch target even when
    // the icon is smaller.
    Box(
        modifier = Modifier
            .clickable(role = Role.Button, onClick = onClick)
            .sizeIn(
                minWidth = PpbDimensions.touchTarget,
                minHeight = PpbDimensions.touchTarget,
            ),
        contentAlignment = Alignment.Center,
    ) {
        // The icon carries the action's text as its description; the Box adds no other label.
        PpbIcon(
            icon = icon,
            contentDescription = text,
            modifier = Modifier.rotate(rotationDegrees),
            tint = tint,
            size = PpbDimensions.icon,
        )
    }
}

/** Punctul de status: verde pentru sesiune activă, altfel estompat. */
@Composable
private fun SessionStatusDot(status: String) {
    // An exact string match: any other value, including another casing, counts as not active.
    val active = status == "activă"
    Box(
        Modifier
            .size(8.dp)
            .background(if (active) PpbColors.success else PpbColors.muted),
    )
}

/**
 * Builds between three and six facts from the model, since table name, opened-at and access mode
 * are always added and area, opened-by and responsible only when non-null. It then lays them out
 * two per row inside a bordered panel.
 */
@Composable
private fun SessionFacts(model: TableSessionUiModel) {
    val facts =
        buildList {
            add(SessionFactData(PpbIcons.masa, model.tableName, PpbColors.info))
            // The area reuses the table icon and info tint, so it looks like a second table line.
            model.areaLabel?.let { add(SessionFactData(PpbIcons.masa, it, PpbColors.info)) }
            add(SessionFactData(PpbIcons.timp, model.openedAtLabel, PpbColors.muted))
            model.openedByLabel?.let { add(SessionFactData(PpbIcons.persoana, it, PpbColors.muted)) }
            model.responsibleLabel?.let {
                add(
                    SessionFactData(
                        icon = PpbIcons.bifa,
                        text = it,
                        tint = PpbColors.success,
                    ),
                )
            }
            // Only the exact label "Masa ta" gets the confirm icon and success tint; any other
            // access label shows the blocked icon, muted.
            val mine = model.accessModeLabel == "Masa ta"
            add(
                SessionFactData(
                    icon = if (mine) PpbIcons.confirma else PpbIcons.blocat,
                    text = model.accessModeLabel,
                    tint = if (mine) PpbColors.success else PpbColors.muted,
                ),
            )
        }
    // Faptele se afișează câte două pe rând.
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = PpbDimensions.screenMargin,
                    vertical = PpbSpacing.md,
                )
                .background(PpbColors.surface)
                .border(BorderStroke(PpbDimensions.hairline, PpbColors.hairline))
                .padding(
                    horizontal = PpbSpacing.md,
                    vertical = PpbSpacing.md,
                ),
        verticalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
    ) {
        // chunked(2) splits facts into pairs; for example, 5 facts give rows of 2, 2 and 1.
        facts.chunked(2).forEach { row ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
                verticalAlignment = Alignment.Top,
            ) {
                row.forEach { fact -> SessionFact(fact, Modifier.weight(1f)) }
                // A lone last fact gets a weighted spacer beside it, so it keeps half the width
                // like the facts above it rather than stretching across.
                if (row.size == 1) Spacer(Modifier.weight(1f))
            }
        }
    }
}

/**
 * Shows one icon and text pair; the icon has no description because the text already says it.
 */
@Composable
private fun SessionFact(
    fact: SessionFactData,
    modifier: Modifier = Modifier,
) {
    // Top alignment keeps the icon beside the first line when the text wraps, since no line limit
    // is set.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        PpbIcon(
            icon = fact.icon,
            contentDescription = null,
            size = PpbDimensions.iconSmall,
            tint = fact.tint,
        )
        Spacer(Modifier.width(PpbSpacing.sm))
        Text(
            fact.text,
            color = PpbColors.muted,
            style = PpbTokens.typography.bodyM,
        )
    }
}

/**
 * Uses the chevron turned 180 degrees as the back arrow, inside a full touch-target box like the
 * bar actions.
 */
@Composable
private fun SessionBackAction(onBack: () -> Unit) {
    Box(
        modifier =
            Modifier
                .clickable(onClick = onBack, role = Role.Button)
                .sizeIn(
                    minWidth = PpbDimensions.touchTarget,
                    minHeight = PpbDimensions.touchTarget,
                ),
        contentAlignment = Alignment.Center,
    ) {
        PpbIcon(
            icon = PpbIcons.chevron,
            contentDescription = "Înapoi la lista de mese",
            modifier = Modifier.rotate(180f),
            tint = PpbColors.action,
            size = PpbDimensions.iconNav,
        )
    }
}

/**
 * A text-only button with the same minimum touch target as the icon actions, used for back and
 * retry.
 */
@Composable
private fun SessionTextAction(
    text: String,
    onClick: () -> Unit,
) {
    Box(
        modifier =
            Modifier
                .clickable(onClick = onClick, role = Role.Button)
                .sizeIn(
                    minWidth = PpbDimensions.touchTarget,
                    minHeight = PpbDimensions.touchTarget,
                ),
        contentAlignment = Alignment.Center,
    ) {
        Text(text, color = PpbColors.action, style = PpbTokens.typography.label)
    }
}

/**
 * A full-width line, hairline thick, in the hairline colour, used to frame the header bar.
 */
@Composable
private fun PpbHairline() {
    Box(
        Modifier
            .fillMaxWidth()
            .height(PpbDimensions.hairline)
            .background(PpbColors.hairline),
    )
}

/** Masa liberă: mesaj și butonul care deschide masa. */
@Composable
private fun SessionFree(
    free: TableSessionState.Free,
    onOpen: () -> Unit,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's weight(1f) modifier makes this column fill the height under the top bar, and
    // Center arrangement places the content in its middle.
    Column(
        modifier.fillMaxWidth().padding(PpbSpacing.xl),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        PpbIcon(PpbIcons.masa, contentDescription = null, tint = PpbColors.success, size = 26.dp)
        Spacer(Modifier.height(PpbSpacing.lg))
        Text(
            "Masa este liberă.",
            color = PpbColors.ink,
            textAlign = TextAlign.Center,
            style = PpbTokens.typography.titleM,
        )
        Spacer(Modifier.height(PpbSpacing.sm))
        Text(
            "Nimeni n-a deschis-o încă. Deschide-o ca să iei comanda — apare ca ocupată pe telefoanele colegilor.",
            color = PpbColors.muted,
            textAlign = TextAlign.Center,
            style = PpbTokens.typography.bodyL,
        )
        // The optional message from the Free state shows above the button in the action colour,
        // and only when non-null.
        free.message?.let {
            Spacer(Modifier.height(PpbSpacing.md))
            Text(
                it,
                color = PpbColors.action,
                textAlign = TextAlign.Center,
                style = PpbTokens.typography.bodyM,
            )
        }
        Spacer(Modifier.height(PpbSpacing.xl))
        // While opening is true, the button is disabled and its label changes, so repeated taps do
        // not call onOpen again until the state clears the flag.
        PpbPrimaryButton(
            text = if (free.opening) "Se deschide…" else "Deschide masa",
            onClick = onOpen,
            enabled = !free.opening,
        )
        Spacer(Modifier.height(PpbSpacing.sm))
        // Back is always offered, so leaving does not depend on opening the table.
        SessionTextAction("Înapoi la mese", onBack)
    }
}

@Composable
private fun SessionUnavailable(
    unavailable: TableSessionState.Unavailable,
    onRetry: () -> Unit,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Sized like the free state: it fills the weighted height and is centred vertically.
    Column(
        modifier.fillMaxWidth().padding(PpbSpacing.xl),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        PpbIcon(PpbIcons.eroare, contentDescription = null, tint = PpbColors.action, size = 26.dp)
        Spacer(Modifier.height(PpbSpacing.lg))
        // The state's message is shown as given, with no text of its own.
        Text(
            unavailable.message,
            color = PpbColors.ink,
            textAlign = TextAlign.Center,
            style = PpbTokens.typography.bodyL,
        )
        Spacer(Modifier.height(PpbSpacing.lg))
        // Retry appears only when the state marks the failure retryable; otherwise only back is
        // offered.
        if (unavailable.retryable) {
            SessionTextAction("Încearcă din nou", onRetry)
        }
        // Back is shown in every unavailable case, so the screen is never a dead end.
        SessionTextAction("Înapoi la mese", onBack)
    }
}
