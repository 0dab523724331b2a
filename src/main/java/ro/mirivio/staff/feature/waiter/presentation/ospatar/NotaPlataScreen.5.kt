package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import ro.mirivio.staff.core.ui.ospatar.BandaTip
import ro.mirivio.staff.core.ui.ospatar.OspatarBanda
import ro.mirivio.staff.core.ui.ospatar.OspatarPrimaryButton
import ro.mirivio.staff.core.ui.ospatar.lei
import ro.mirivio.staff.core.ui.ospatar.ospatarCanvas
import ro.mirivio.staff.core.ui.ospatar.ospatarCardShape
import ro.mirivio.staff.core.ui.ospatar.ospatarInk
import ro.mirivio.staff.core.ui.ospatar.ospatarSurface
import ro.mirivio.staff.core.ui.theme.LocalPpbDensity
import ro.mirivio.staff.core.ui.theme.OspatarDimens
import ro.mirivio.staff.core.ui.theme.OspatarStaffSkin
import ro.mirivio.staff.core.ui.theme.OspatarTones
import ro.mirivio.staff.core.ui.theme.PpbColors
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.ospatarTypography
import ro.mirivio.staff.feature.waiter.domain.model.PaymentMethod

@Composable
fun PlataScreen(
    state: PlataUiState,
    onMethod: (PaymentMethod) -> Unit,
    onMixed: (mixed: Boolean) -> Unit,
    onReceived: (Double) -> Unit,
    onInvoice: (Boolean) -> Unit,
    onCharge: () -> Unit,
    onBack: () -> Unit,
    onRetry: () -> Unit = {},
    onRelogin: () -> Unit = {},
) {
    val t = ospatarTypography(LocalPpbDensity.current)
    OspatarStaffSkin {
        val due = state.due
        // Change and shortfall exist only once both the amount due and the amount received are
        // known. Otherwise neither line is shown.
        val rest = if (due != null && state.received != null) change(state.received, due) else null
        val lipsa = if (due != null && state.received != null) shortfall(state.received, due) else null
        val poate = poateIncasaAcum(state.due, state.sessionExpired)
        val banda = bandaPlata(state.due, state.error, state.sessionExpired)
        Column(
            Modifier
                .fillMaxSize()
                .background(ospatarCanvas())
                .statusBarsPadding()
                .navigationBarsPadding()
        ) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = PpbSpacing.lg, vertical = PpbSpacing.md),
                horizontalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    "‹",
                    color = ospatarInk(),
                    style = t.titleXl,
                    modifier = Modifier.clickable(onClick = onBack),
                )
                Text("Plata · ${state.noteLabel}", color = ospatarInk(), style = t.titleM)
            }
            state.dateDeLa?.let { OspatarBanda(mesajDateDeLa(it), BandaTip.INFO) }
            // An expired session offers re-login. Any other alert offers a retry.
            banda?.let {
                OspatarBanda(
                    text = it.mesaj,
                    tip = BandaTip.ALERTA,
                    actionLabel = if (it.actiune == ActiuneBanda.INTRA_DIN_NOU) "Intră din nou" else "Reîncearcă",
                    onAction = if (it.actiune == ActiuneBanda.INTRA_DIN_NOU) onRelogin else onRetry,
                )
            }
            Column(
                Modifier.padding(PpbSpacing.lg),
                verticalArrangement = Arrangement.spacedBy(PpbSpacing.md),
            ) {
                Text("DE PLATĂ", color = PpbColors.muted, style = t.label)
                Text(
                    due?.lei() ?: "se încarcă…",
                    color = if (due != null) PpbColors.ink else PpbColors.muted,
                    style = t.titleXl,
                )
                Row(horizontalArrangement = Arrangement.spacedBy(PpbSpacing.sm)) {
                    // Choosing Cash or Card always leaves mixed mode first, because these chips
                    // only show as selected while mixed is off.
                    ModeChip("Cash", state.method == PaymentMethod.CASH && !state.mixed) {
                        onMixed(false)
                        onMethod(PaymentMethod.CASH)
                    }
                    ModeChip("Card", state.method == PaymentMethod.CARD && !state.mixed) {
                        onMixed(false)
                        onMethod(PaymentMethod.CARD)
                    }
                    // Mixed keeps the current method, which then names the method of the first
                    // part in the label below.
                    ModeChip("Mixtă", state.mixed) { onMixed(true) }
                }

                // Quick amounts appear for cash, or in mixed mode for the first part whatever its
                // method. Card alone needs no amount.
                if (state.method == PaymentMethod.CASH || state.mixed) {
                    Text(
                        text = if (state.mixed) "PARTEA ÎNTÂI, PE ${if (state.method == PaymentMethod.CASH) "CASH" else "CARD"}" else "PRIMIT DE LA CLIENT",
                        color = PpbColors.muted,
                        style = t.label,
                    )
                    // While the note loads, due is null and the amounts are built from 0.0
                    // instead.
                    val amounts = if (state.mixed) sumeParteaIntai(due ?: 0.0) else quickCashAmounts(due ?: 0.0)
                    // quick amounts scroll horizontally in a single row
                    Row(
                        Modifier.horizontalScroll(rememberScrollState()),
                        horizontalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
                    ) {
                        amounts.forEach { amount ->
                            ModeChip(amount.lei(), state.received != null && sameMoney(state.received, amount)) {
                                onReceived(amount)
                            }
                        }
                    }
                }
                // Rest takes precedence. The missing amount shows only when rest is null.
                if (rest != null) {
                    Text("Rest: ${rest.lei()}", color = OspatarTones.ready.ink, style = t.titleM)
                } else if (lipsa != null) {
                    Text("Mai trebuie ${lipsa.lei()}", color = OspatarTones.rejected.ink, style = t.titleM)
                }
                if (state.mixed) {
                    // The second method's remainder is based on firstPart, not on received, and
                    // either missing value counts as 0.0.
                    Text(
                        "Rest pe a doua metodă: ${mixedRemainder(due ?: 0.0, state.firstPart ?: 0.0).lei()}",
                        color = PpbColors.muted,
                        style = t.bodyM,
                    )
                }
                if (state.invoiceEnabled) {
                    // The toggle sends the inverse of the current state and does not flip anything
                    // locally, so the shown tick follows state.wantsInvoice.
                    Row(
                        Modifier.clickable { onInvoice(!state.wantsInvoice) },
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
                    ) {
                        Box(
                            Modifier
                                .background(
                                    if (state.wantsInvoice) PpbColors.ink else ospatarSurface(),
                                    ospatarCardShape(),
                                )
                                .border(
                                    OspatarDimens.hairline,
                                    ospatarInk().copy(alpha = 0.35f),
                                    ospatarCardShape(),
                                )
                                .padding(PpbSpacing.sm)
                        )
                        Text("Vreau factură", color = ospatarInk(), style = t.bodyL)
                    }
                }
            }
            // This weighted spacer pushes the charge button and the notes counter to the bottom of
            // the screen.
            Box(Modifier.weight(1f))
            Column(
                Modifier.padding(PpbSpacing.lg),
                verticalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
            ) {
                OspatarPrimaryButton(
                    text = when {
                        state.sessionExpired -> "Intră din nou ca să încasezi"
                        state.due != null -> "Încasează · ${state.due.lei()}"
                        else -> "Se încarcă nota…"
                    },
                    onClick = onCharge,
                    enabled = poate,
                )
                // Zero or fewer remaining notes hides the counter. Exactly 1 uses the singular
                // wording.
                if (state.notesLeft > 0) {
                    Text(
                        if (state.notesLeft == 1) "Mai e 1 notă de încasat" else "Mai sunt ${state.notesLeft} note de încasat",
                        color = PpbColors.muted,
                        style = t.meta,
                    )
                }
            }
        }
    }
}
