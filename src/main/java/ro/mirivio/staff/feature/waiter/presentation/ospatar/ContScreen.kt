/*
 * Builds the waiter's account screen from a ContUiState. It shows who is signed in, the collected
 * totals, the cash to hand over, the offline outbox and the controls to hand over cash, change
 * waiter or log out. Pure helpers turn the state into display data and leave decisions:
 * refuzuriDinCoada turns dead outbox entries into RefuzCoada rows, and canLogOut and
 * logOutBlockedReason judge whether leaving is allowed. ContScreen only reads the state and calls
 * its callbacks. Its one piece of local state, the reason a user has tapped, is shared by the two
 * blocked controls, and both controls follow the same modificareDeconectare decision.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.tooling.preview.Preview

import ro.mirivio.staff.core.ui.ospatar.BandaTip
import ro.mirivio.staff.core.ui.ospatar.Modificare
import ro.mirivio.staff.core.ui.ospatar.OspatarBanda
import ro.mirivio.staff.core.ui.ospatar.OspatarBandaMotiv
import ro.mirivio.staff.core.ui.ospatar.OspatarBlocat
import ro.mirivio.staff.core.ui.ospatar.OspatarSecondaryButton
import ro.mirivio.staff.core.ui.ospatar.lei
import ro.mirivio.staff.core.ui.ospatar.ospatarCanvas
import ro.mirivio.staff.core.ui.theme.LocalPpbDensity
import ro.mirivio.staff.core.ui.theme.OspatarDimens
import ro.mirivio.staff.core.ui.theme.OspatarStaffSkin
import ro.mirivio.staff.core.ui.theme.OspatarTones
import ro.mirivio.staff.core.ui.theme.PpbColors
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.PpbTheme
import ro.mirivio.staff.core.ui.theme.ospatarTypography
import ro.mirivio.staff.feature.waiter.data.offline.OutboxEntry
import ro.mirivio.staff.feature.waiter.data.offline.OutboxKind
import ro.mirivio.staff.feature.waiter.data.offline.PaymentPayload
import ro.mirivio.staff.feature.waiter.data.offline.outboxJson

/**
 * Refuzurile din coadă, gata de afișat: doar intrările moarte, iar pentru plăți
 * detaliul arată suma.
 */
fun refuzuriDinCoada(coada: List<OutboxEntry>): List<RefuzCoada> =
    coada.filter { it.dead }.map { intrare ->
        val platiReale = if (intrare.kind == OutboxKind.PAYMENT) {
            // A payload that fails to decode gives null here instead of throwing, so a corrupt
            // payment entry still gets a row, with the generic detail.
            runCatching {
                outboxJson.decodeFromString(PaymentPayload.serializer(), intrare.payload)
            }.getOrNull()
        } else {
            // Entries that are not payments are never decoded, so their detail is always the
            // generic text.
            null
        }
        // The entry id is carried along so the row's delete button can pass it back through
        // onSterge.
        RefuzCoada(
            id = intrare.id,
            mesaj = intrare.lastError ?: "Serverul a refuzat intrarea.",
            detaliu = when {
                // The amount goes through the same lei formatter as the totals on the screen.
                platiReale != null -> "Plată · ${lei(platiReale.amount)}"
                else -> "Intrare din coadă"
            },
        )
    }

/**
 * Deconectarea e permisă doar fără mese deschise și fără intrări netrimise în coadă.
 */
fun canLogOut(state: ContUiState): Boolean =
    state.openTables.isEmpty() && state.queue.all { it.dead }

/**
 * Open tables are checked before the queue, so with both pending only the tables are named. The
 * result is null exactly when canLogOut is true. Example: tables C1 and C4 give "Ai 2 mese
 * deschise: C1, C4."; no tables and an empty or all-dead queue give null.
 */
fun logOutBlockedReason(state: ContUiState): String? = when {
    state.openTables.isNotEmpty() -> {
        val numar = state.openTables.size
        // The wording switches between singular and plural only on a count of exactly 1.
        val unde = if (numar == 1) "masă deschisă" else "mese deschise"
        "Ai $numar $unde: ${state.openTables.joinToString(", ")}."
    }
    // Dead entries are never sent again, so they do not block leaving; an empty queue also passes
    // this check.
    state.queue.none { !it.dead } -> null
    else -> {
        // Only live entries are counted, e.g. 3 live and 1 dead give "Ai 3 de trimis".
        val numar = state.queue.count { !it.dead }
        "Ai $numar de trimis. Așteaptă rețeaua."
    }
}

/**
 * Ecranul Cont — identitate + agregate ale cash + aparat + înapoi spre Mese.
 */
@Composable
fun ContScreen(
    state: ContUiState,
    onChangeWaiter: () -> Unit,
    onHandOver: () -> Unit,
    onLogOut: () -> Unit,
    onBack: () -> Unit,
    /** Golește intrarea MOARTĂ din coadă. */
    onSterge: (String) -> Unit = {},
) {
    // Text styles are derived from the density currently provided, so every Text below scales with
    // it.
    val tipare = ospatarTypography(LocalPpbDensity.current)
    // Holds the reason the user tapped on a blocked control, or null for no banner; remember keeps
    // it across recompositions, and both blocked controls write it.
    var motivSelectat by remember { mutableStateOf<String?>(null) }
    OspatarStaffSkin {
    // Status bar and navigation bar padding keep the content clear of the system bars while the
    // background still fills the whole screen.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ospatarCanvas())
            .statusBarsPadding()
            .navigationBarsPadding(),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = PpbSpacing.lg, vertical = PpbSpacing.md),
            horizontalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
            verticalAlignment = Alignment.Top,
        ) {
            // The back arrow is plain text made clickable, and it only calls onBack.
            Text(
                text = "‹",
                style = tipare.titleXl,
                color = PpbColors.ink,
                modifier = Modifier.clickable(onClick = onBack),
            )
            Text(
                text = "Cont",
                style = tipare.titleXl,
                color = PpbColors.ink,
            )
        }
        // The test-device banner has no close button and does not hide itself, so it stays for as
        // long as the flag is set.
        if (state.isTestDevice) {
            OspatarBanda(
                text = "Aparat de test · tot ce deschizi e marcat demo",
                tip = BandaTip.INFO,
                showClose = false,
                autoHide = false,
            )
        }
        Column(
            modifier = Modifier.padding(PpbSpacing.lg),
            verticalArrangement = Arrangement.spacedBy(PpbSpacing.md),
        ) {
            Text(
                text = state.name,
                style = tipare.titleL,
                color = PpbColors.ink,
            )
            // listOfNotNull drops a missing role or shift, so no stray separator appears; with
            // both missing the line is empty.
            Text(
                text = listOfNotNull(state.role, state.shiftName).joinToString(" · "),
                style = tipare.meta,
                color = PpbColors.muted,
            )
            Text(
                text = "ÎNCASAT",
                style = tipare.label,
                color = PpbColors.muted,
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = "Total",
                    style = tipare.bodyL,
                    color = PpbColors.ink,
                )
                Text(
                    text = lei(state.collectedTotal),
                    style = tipare.numeric,
                    color = PpbColors.ink,
                )
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = "Card",
                    style = tipare.bodyM,
                    color = PpbColors.muted,
                )
                Text(
                    text = lei(state.card),
                    style = tipare.numericSmall,
                    color = PpbColors.muted,
                )
            }
            // Cash de predat, evidențiat.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(OspatarTones.mine.bg, RectangleShape)
                    .border(OspatarDimens.hairline, OspatarTones.mine.border, RectangleShape)
                    .padding(PpbSpacing.md),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = "Cash de predat",
                    style = tipare.bodyL,
                    color = OspatarTones.mine.ink,
                )
                Text(
                    text = lei(state.cashToHandOver),
                    style = tipare.numericStrong,
                    color = OspatarTones.mine.ink,
                )
            }
            // The hand-over button appears only for a positive amount; zero or a negative value
            // hides it.
            if (state.cashToHandOver > 0) {
                OspatarSecondaryButton(
                    label = "Predă cash · semnează primitorul",
                    onClick = onHandOver,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
            // Două numărători, o singură bandă.
            if (state.queue.isNotEmpty()) {
                // Both counts come from the same list. For example, 2 live and 1 dead entries give
                // "2 de trimis · 1 refuzate". The banner still shows when every entry is dead.
                val deTrimis = state.queue.count { !it.dead }
                val refuzate = state.queue.count { it.dead }
                OspatarBanda(
                    text = "$deTrimis de trimis · $refuzate refuzate",
                    tip = BandaTip.INFO,
                    autoHide = false,
                )
            }
            // Intrările moarte nu se mai trimit; fiecare poate fi ștearsă din coadă.
            for (refuz in refuzuriDinCoada(state.queue)) {
                // One bordered card for each dead entry, in queue order.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(OspatarDimens.hairline, OspatarTones.rejected.border, RectangleShape)
                        .padding(PpbSpacing.md),
                    verticalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
                ) {
                    Text(
                        text = refuz.mesaj,
                        style = tipare.bodyM,
                        color = OspatarTones.rejected.ink,
                    )
                    Text(
                        text = refuz.detaliu,
                        style = tipare.meta,
                        color = PpbColors.muted,
                    )
                    // The screen removes nothing itself. The caller gets the id, and a failure
                    // comes back as stergereEsuata, which is shown below the cards.
                    OspatarSecondaryButton(
                        label = "Am înțeles, șterge din coadă",
                        onClick = { onSterge(refuz.id) },
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
            }
            // Eroarea ștergerii, dacă a eșuat.
            state.stergereEsuata?.let { mesaj ->
                Text(text = mesaj, style = tipare.meta, color = OspatarTones.rejected.ink)
            }
            // The table labels here are the same ones logOutBlockedReason names.
            if (state.openTables.isNotEmpty()) {
                Text(
                    text = "MESELE MELE DESCHISE",
                    style = tipare.label,
                    color = PpbColors.muted,
                )
                Text(
                    text = state.openTables.joinToString(" · "),
                    style = tipare.bodyL,
                    color = PpbColors.ink,
                )
            }
            // Computed once and used by both controls below, so changing waiter and logging out
            // are always enabled or blocked together.
            val decizie = modificareDeconectare(state)
            // Schimbă ospătarul, după aceeași decizie ca deconectarea.
            when (decizie) {
                Modificare.Editabila -> OspatarSecondaryButton(
                    label = "Schimbă ospătarul",
                    onClick = onChangeWaiter,
                    modifier = Modifier.fillMaxWidth(),
                )
                is Modificare.Blocata -> OspatarBlocat(
                    motiv = decizie.motiv,
                    onMotiv = { motivSelectat = it },
                ) {
                    // The blocked variant shows only muted text; tapping it stores the reason in
                    // motivSelectat rather than calling onChangeWaiter.
                    Text(
                        text = "Schimbă ospătarul",
                        style = tipare.chip,
                        color = PpbColors.muted,
                    )
                }
            }
            // Deconectare; când e blocată, motivul ales se arată în bandă.
            when (decizie) {
                Modificare.Editabila -> OspatarSecondaryButton(
                    label = "Deconectare",
                    onClick = onLogOut,
                    modifier = Modifier.fillMaxWidth(),
                )
                is Modificare.Blocata -> {
                    // The banner clears the reason only if it still matches the one it shows, so
                    // dismissing an older reason cannot wipe a newer one tapped in between.
                    OspatarBandaMotiv(motiv = motivSelectat) { if (motivSelectat == it) motivSelectat = null }
                    OspatarBlocat(
                        motiv = decizie.motiv,
                        onMotiv = { motivSelectat = it },
                    ) {
                        Text(
                            text = "Deconectare",
                            style = tipare.chip,
                            color = PpbColors.muted,
                        )
                        // Unlike the change-waiter control, the blocked log-out control also
                        // spells out the reason inline, in the rejected colour.
                        Text(
                            text = decizie.motiv,
                            style = tipare.meta,
                            color = OspatarTones.rejected.ink,
                        )
                    }
                }
            }
        }
    }
    }
}

/**
 * The sample has 140 cash, so the hand-over button shows, and one open table, so both controls
 * render blocked (provided modificareDeconectare blocks on open tables) and the test banner is on.
 */
@Preview(showBackground = true, name = "Cont")
@Composable
private fun PreviewCont() {
    PpbTheme {
    // The preview callbacks are empty, so taps in the preview do nothing apart from the local
    // reason selection.
    ContScreen(
        state = ContUiState(
        name = "Ion T.",
        role = "ospătar",
        shiftName = "Tura de seară",
        collectedTotal = 560.0,
        card = 420.0,
        cashToHandOver = 140.0,
        queue = emptyList(),
        openTables = listOf("C1"),
        isTestDevice = true,
        stergereEsuata = null,
    ),
        onChangeWaiter = {},
        onHandOver = {},
        onLogOut = {},
        onBack = {},
        onSterge = {},
    )
    }
}
