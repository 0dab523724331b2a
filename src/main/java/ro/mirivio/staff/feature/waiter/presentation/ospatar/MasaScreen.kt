/*
 * Draws the waiter's screen for one table: dismissible banners, a header with the table code and
 * the amount to pay, the session details, alerts for ready and rejected items, a scrolling list of
 * order waves with the newest first, and a bottom action bar. MasaScreen only reads MasaUiState
 * and reports taps through its callbacks. The one exception is closing the confirmation banner,
 * whose visibility is the only state it keeps. The top-level helpers derive the payable amount and
 * the next wave number from the same state. LinieAnulata and MasaLiniaModificari draw a cancelled
 * line, or a line's modifiers and cancelled note.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextDecoration
import ro.mirivio.staff.core.ui.components.PpbStatusBadge
import ro.mirivio.staff.core.ui.components.ppbOrderStatus
import ro.mirivio.staff.core.ui.ospatar.BandaTip
import ro.mirivio.staff.core.ui.ospatar.NumeProdus
import ro.mirivio.staff.core.ui.ospatar.OspatarBanda
import ro.mirivio.staff.core.ui.ospatar.OspatarPrimaryButton
import ro.mirivio.staff.core.ui.ospatar.OspatarSecondaryButton
import ro.mirivio.staff.core.ui.ospatar.lei
import ro.mirivio.staff.core.ui.ospatar.ospatarCanvas
import ro.mirivio.staff.core.ui.ospatar.ospatarCardShape
import ro.mirivio.staff.core.ui.ospatar.ospatarInk
import ro.mirivio.staff.core.ui.ospatar.ospatarInkMuted
import ro.mirivio.staff.core.ui.ospatar.ospatarSurface
import ro.mirivio.staff.core.ui.ospatar.relativeMinutes
import ro.mirivio.staff.core.ui.theme.LocalPpbDensity
import ro.mirivio.staff.core.ui.theme.OspatarDimens
import ro.mirivio.staff.core.ui.theme.OspatarStaffSkin
import ro.mirivio.staff.core.ui.theme.OspatarTones
import ro.mirivio.staff.core.ui.theme.PpbIcons
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.PpbTheme
import ro.mirivio.staff.core.ui.theme.ospatarTypography

/** Suma de plată: totalul comandat minus respinsul și anulatul. */
fun masaTotalDePlata(state: MasaUiState): Double = state.total - state.totalRespins - state.totalAnulat

/** Numărul valului care se deschide dacă apeși „Comandă nouă”. */
fun nextWaveNumber(state: MasaUiState): Int = state.waves.size + 1

/**
 * The caller owns MasaUiState, so every change the screen shows after a callback must come back as
 * a new state. The optional callbacks default to no-ops.
 */
@Composable
fun MasaScreen(
    state: MasaUiState,
    onNewOrder: () -> Unit,
    onBill: () -> Unit,
    onMore: () -> Unit,
    onBack: () -> Unit,
    onResolveRejected: () -> Unit,
    confirmare: String? = null,
    onDismissError: () -> Unit = {},
    arataEroarea: Boolean = true,
    onDeschidePrincipala: () -> Unit = {},
    onAtribuie: (String) -> Unit = { },
    onGarnitura: (MasaLine) -> Unit = { },
    onDismissMesaj: (String) -> Unit = { },
    onBlocat: (String) -> Unit = { },
    onPersoane: () -> Unit = {},
) {
    OspatarStaffSkin {
        // Typography is chosen for the current density, and every Text below takes its style from
        // this value.
        val t = ospatarTypography(LocalPpbDensity.current)
        // Banda de confirmare se poate închide; reapare la o confirmare nouă.
        var confirmareArt by remember(confirmare) { mutableStateOf(confirmare != null) }
        // Status and navigation bar padding keep the banners and the bottom action bar clear of
        // the system bars.
        Column(
            Modifier
                .fillMaxSize()
                .background(ospatarCanvas())
                .statusBarsPadding()
                .navigationBarsPadding(),
        ) {
            // When arataEroarea is false the error banner is skipped entirely. Otherwise
            // state.error is passed as is, even when null.
            if (arataEroarea) OspatarBanda(state.error, BandaTip.ALERTA, onDismiss = onDismissError)
            // A non-null unitaCu means this table is merged into another one. The chip opens that
            // main table through the same callback the bottom bar's bill button uses.
            state.unitaCu?.let { principala ->
                OspatarBanda(
                    "${state.tableCode} e unită cu $principala. Nota, închiderea și anularea sunt pe $principala.",
                    BandaTip.INFO,
                    chipText = "Deschide $principala",
                    onChipClick = onDeschidePrincipala,
                )
            }
            // Because remember is keyed on confirmare, a different confirmation text rebuilds the
            // flag as true and shows the banner again. Receiving the identical text again keeps it
            // dismissed.
            if (confirmareArt && confirmare != null) {
                OspatarBanda(confirmare, BandaTip.SUCCES, onDismiss = { confirmareArt = false })
            }
            // key(m.text) gives each distinct message text its own composition identity.
            // Dismissing passes that text back, so the caller can clear exactly the message that
            // was shown.
            state.mesaj?.let { m ->
                key(m.text) {
                    OspatarBanda(
                        m.text,
                        if (m.succes) BandaTip.SUCCES else BandaTip.INFO,
                        onDismiss = { onDismissMesaj(m.text) },
                    )
                }
            }
            Column(Modifier.padding(horizontal = PpbSpacing.lg, vertical = PpbSpacing.md)) {
                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Bottom,
                ) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
                        verticalAlignment = Alignment.Bottom,
                    ) {
                        // The back control is a plain glyph made clickable, and it only calls
                        // onBack.
                        Text(
                            "‹",
                            Modifier.clickable(onClick = onBack),
                            color = ospatarInk(),
                            style = t.titleXl,
                        )
                        Text(state.tableCode, color = ospatarInk(), style = t.titleXl)
                    }
                    // Suma de plată, nu totalul comandat.
                    Column(horizontalAlignment = Alignment.End) {
                        // Worked example: total 120, totalRespins 15 and totalAnulat 10 give 95 to
                        // pay.
                        Text(
                            masaTotalDePlata(state).lei(),
                            color = ospatarInk(),
                            style = t.numericXl,
                        )
                        // Detaliul apare doar când ceva s-a scăzut din total.
                        if (state.totalRespins > 0 || state.totalAnulat > 0) {
                            // With totalRespins 15 and totalAnulat 0, the line shows the ordered
                            // total and the rejected part, and leaves out the cancelled part.
                            Text(
                                buildString {
                                    append(state.total.lei()).append(" comandat")
                                    if (state.totalRespins > 0) append(" · ${state.totalRespins.lei()} respins")
                                    if (state.totalAnulat > 0) append(" · ${state.totalAnulat.lei()} anulat")
                                },
                                color = ospatarInkMuted(),
                                style = t.meta,
                            )
                        }
                    }
                }
                // The details line appears only while a session is open; a free table gets a fixed
                // text instead.
                Text(
                    if (state.sessionDeschisa) {
                        buildString {
                            append(state.areaName)
                            // Zero seats leaves the seat part out, 1 gives "1 loc" and 4 gives "4
                            // locuri".
                            if (state.seats > 0) append(" · ${state.seats} ${if (state.seats == 1) "loc" else "locuri"}")
                            // relativeMinutes turns openedMinutesAgo into the elapsed-time
                            // wording.
                            append(" · deschisă de ${relativeMinutes(state.openedMinutesAgo)}")
                            state.waiterName?.let { append(" · $it") }
                            if (state.merged) append(" · unită")
                        }
                    } else "Masă liberă · nicio comandă",
                    color = ospatarInkMuted(),
                    style = t.meta,
                )
                // The guest count is editable only on an open session. A null count shows the
                // "unknown, add" prompt, 1 uses the singular, and either form calls onPersoane
                // with a fixed accessibility description.
                if (state.sessionDeschisa) {
                    Text(
                        state.persoane?.let { "$it ${if (it == 1) "persoană" else "persoane"} · corectează" }
                            ?: "Persoane: necunoscut · adaugă",
                        Modifier
                            .clickable(onClick = onPersoane)
                            .padding(vertical = PpbSpacing.xs)
                            .semantics { contentDescription = "Persoane la masă" },
                        color = ospatarInk(),
                        style = t.chip,
                    )
                }
            }
            // Only a positive readyCount shows this banner, in singular for exactly 1. No dismiss
            // action is given, so it stays until the count drops to zero.
            if (state.readyCount > 0) {
                OspatarBanda(
                    if (state.readyCount == 1) "1 preparat gata la bucătărie"
                    else "${state.readyCount} preparate gata la bucătărie",
                    BandaTip.SUCCES,
                )
                Spacer(Modifier.size(PpbSpacing.sm))
            }
            // Only the single rejected item held in state appears here. When it has no reason, the
            // generic "respinsă" label is shown instead.
            state.rejected?.let { respins ->
                OspatarBanda(
                    "${respins.name} · ${respins.reason ?: "respinsă"}",
                    BandaTip.ALERTA,
                    chipText = "Rezolvă",
                    onChipClick = onResolveRejected,
                )
                Spacer(Modifier.size(PpbSpacing.sm))
            }
            // Valul cel mai nou stă deasupra.
            LazyColumn(
                Modifier.weight(1f),
                contentPadding = PaddingValues(horizontal = PpbSpacing.lg),
            ) {
                // The waves are sorted by descending number, so waves 1, 2 and 3 appear as 3, 2,
                // 1. The sort reruns each time the list content is rebuilt.
                val valuri = state.waves.sortedByDescending { it.number }
                // Wave numbers serve as item keys, so they must be unique: LazyColumn rejects
                // duplicate keys.
                items(valuri.size, key = { valuri[it].number }) { i ->
                    val wave = valuri[i]
                    // Cancelled lines are drawn inside the card, by LinieAnulata.
                    MasaWaveItem(valuri, t, onBlocat, onGarnitura, state, onAtribuie)(this, i)
                    // The bottom wave, which is the oldest, gets the larger xl gap before the
                    // action bar; every other wave gets lg.
                    Spacer(if (wave == valuri.last()) Modifier.size(PpbSpacing.xl) else Modifier.size(PpbSpacing.lg))
                }
            }
            // The action bar sits below the weighted list, so it stays fixed at the bottom while
            // the waves scroll.
            Column(
                Modifier
                    .fillMaxWidth()
                    .background(ospatarSurface())
                    .padding(PpbSpacing.lg),
                verticalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
            ) {
                // With two waves on an open session the label reads "Val 3". A closed table shows
                // "Deschide masa" with no icon, but still calls onNewOrder.
                OspatarPrimaryButton(
                    label = if (state.sessionDeschisa) "Comandă nouă · Val ${nextWaveNumber(state)}" else "Deschide masa",
                    onClick = onNewOrder,
                    icon = if (state.sessionDeschisa) PpbIcons.plus else null,
                )
                // Bill and "more" actions exist only while a session is open.
                if (state.sessionDeschisa) {
                // The let block returns Unit, which is non-null, so the elvis branch draws the
                // ordinary bill button only when unitaCu is null. That button is marked as
                // requested when billRequested is set.
                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
                    verticalAlignment = Alignment.Top,
                ) {
                    // La o masă unită, nota se face pe masa principală.
                    state.unitaCu?.let { principala ->
                        OspatarSecondaryButton(
                            label = "Nota e pe $principala",
                            onClick = onDeschidePrincipala,
                            modifier = Modifier.weight(1f),
                        )
                    } ?: OspatarSecondaryButton(
                        label = if (state.billRequested) "Nota · cerută" else "Nota",
                        onClick = onBill,
                        modifier = Modifier.weight(1f),
                        icon = PpbIcons.nota,
                    )
                    // Both buttons take weight 1f, so they split the row width equally.
                    OspatarSecondaryButton(
                        label = "Mai multe",
                        onClick = onMore,
                        modifier = Modifier.weight(1f),
                        icon = null,
                    )
                }
                }
            }
        }
    }
}

/** Linie anulată: tăiată din notă, cu tonul de respins; la tap arată motivul. */
@Composable
internal fun LinieAnulata(linie: MasaLine, onClick: () -> Unit) {
    val t = ospatarTypography(LocalPpbDensity.current)
    // One rejected tone supplies the background, border and ink of the whole card.
    val tone = OspatarTones.rejected
    // Modifier order matters here. The bottom padding comes before the background, leaving a gap
    // outside the card. The click sits inside the border, so its feedback stays within the card's
    // shape. The last padding spaces the content inside it.
    Column(
        Modifier
            .fillMaxWidth()
            .padding(bottom = PpbSpacing.xs)
            .background(tone.bg, ospatarCardShape())
            .border(OspatarDimens.hairline, tone.border, ospatarCardShape())
            .clickable(onClickLabel = "De ce e anulată", role = Role.Button, onClick = onClick)
            .padding(horizontal = PpbSpacing.md, vertical = PpbSpacing.sm),
        verticalArrangement = Arrangement.spacedBy(PpbSpacing.xxs),
    ) {
        // The shared cancelled status badge is recoloured with the rejected ink and given the
        // error icon.
        PpbStatusBadge(ppbOrderStatus("cancelled").copy(color = tone.ink, icon = PpbIcons.eroare))
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(PpbSpacing.md),
        ) {
            Text("${linie.quantity}×", color = tone.ink, style = t.numericStrong)
            // NumeProdus.cuMarime combines the product name with its size, and the name takes the
            // remaining row width, pushing the price to the end.
            Text(
                NumeProdus.cuMarime(linie.name, linie.size),
                Modifier.weight(1f),
                color = tone.ink,
                style = t.productName,
            )
            // The price is struck through to show it is not charged.
            Text(
                linie.price.lei(),
                color = tone.ink,
                style = t.numeric.copy(textDecoration = TextDecoration.LineThrough),
            )
        }
        // Modifiers are listed in their stored order, one per line.
        linie.modificatori.forEach { mod ->
            Text(mod, color = tone.ink, style = t.meta)
        }
        Text("nu intră pe notă", color = tone.ink, style = t.meta)
    }
}

/** Modificatorii liniei și, dacă e anulată, mențiunea că nu intră pe notă. */
@Composable
internal fun MasaLiniaModificari(linie: MasaLine) {
    // No container is emitted here, so these texts stack inside whatever layout the caller places
    // them in.
    val t = ospatarTypography(LocalPpbDensity.current)
    linie.modificatori.forEach { mod ->
        Text(
            mod,
            color = ospatarInkMuted(),
            style = t.meta,
        )
    }
    // Only cancelled lines get this note, drawn in the muted ink rather than the rejected tone
    // LinieAnulata uses.
    if (linie.anulata) {
        Text(
            "Anulată · nu intră pe notă",
            color = ospatarInkMuted(),
            style = t.meta,
        )
    }
}

/**
 * The preview wraps its content in PpbTheme so the theme values the screen reads are provided.
 */
@androidx.compose.ui.tooling.preview.Preview
@Composable
private fun PreviewMasa() = PpbTheme { ComposableSingletonsMasaScreen.lambda1() }

/** Masa e încărcată, fără eroare, cu sesiunea validă și fără niciun val. */
fun masaGoala(state: MasaUiState): Boolean =
    state.incarcata && state.error == null && !state.sessionExpired && state.waves.isEmpty()
