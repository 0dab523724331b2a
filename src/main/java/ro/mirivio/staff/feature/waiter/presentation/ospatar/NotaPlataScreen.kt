package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import ro.mirivio.staff.core.ui.components.PpbBareSheet
import ro.mirivio.staff.core.ui.ospatar.BandaTip
import ro.mirivio.staff.core.ui.ospatar.Modificare
import ro.mirivio.staff.core.ui.ospatar.OspatarBanda
import ro.mirivio.staff.core.ui.ospatar.OspatarBandaMotiv
import ro.mirivio.staff.core.ui.ospatar.OspatarBlocat
import ro.mirivio.staff.core.ui.ospatar.OspatarPrimaryButton
import ro.mirivio.staff.core.ui.ospatar.OspatarSecondaryButton
import ro.mirivio.staff.core.ui.ospatar.lei
import ro.mirivio.staff.core.ui.ospatar.ospatarAlert
import ro.mirivio.staff.core.ui.ospatar.ospatarCanvas
import ro.mirivio.staff.core.ui.ospatar.ospatarCardShape
import ro.mirivio.staff.core.ui.ospatar.ospatarChipShape
import ro.mirivio.staff.core.ui.ospatar.ospatarInk
import ro.mirivio.staff.core.ui.ospatar.ospatarInkMuted
import ro.mirivio.staff.core.ui.ospatar.ospatarPersonInk
import ro.mirivio.staff.core.ui.ospatar.ospatarPersonTrack
import ro.mirivio.staff.core.ui.ospatar.ospatarPrimaryAction
import ro.mirivio.staff.core.ui.ospatar.ospatarReturn
import ro.mirivio.staff.core.ui.ospatar.ospatarSurface
import ro.mirivio.staff.core.ui.theme.LocalPpbDensity
import ro.mirivio.staff.core.ui.theme.OspatarStaffSkin
import ro.mirivio.staff.core.ui.theme.OspatarTones
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.ospatarTypography

@Composable
fun NotaScreen(
    state: NotaUiState,
    onMode: (SplitMode) -> Unit,
    onAddPerson: () -> Unit,
    onAtribuieToata: (String, String) -> Unit = { _, _ -> },
    onAtribuieBucata: (String, String) -> Unit = { _, _ -> },
    onImparteLaToti: (String) -> Unit = {},
    onScoateAlocarea: (String) -> Unit = {},
    onClearSplit: () -> Unit = {},
    onContinue: () -> Unit,
    onBack: () -> Unit,
    /** Când e adevărat, butonul principal devine „Închide masa”. */
    poateInchide: Boolean = false,
    onInchide: () -> Unit = {},
    /** Acțiunea din banda de eroare. */
    onRetry: () -> Unit = {},
    /** Apelat cu id-ul unei persoane de pe notă. */
    onPersoana: (String) -> Unit = {},
    /** Acțiunea butonului de încasare directă. */
    onIncaseazaDirect: () -> Unit = {},
) {

    // Holds the itemId of the line whose split sheet is open; null means no sheet. It is kept in
    // `remember`, not `rememberSaveable`, so it is lost when the activity is recreated.
    var deAtribuit by remember { mutableStateOf<String?>(null) }
    var motiv by remember { mutableStateOf<String?>(null) }
    // Remembered so the same lambda instance is passed to `OspatarBlocat` on every recomposition.
    // It only stores the reason for `OspatarBandaMotiv` to show.
    val arataMotiv: (String) -> Unit = remember { { motiv = it } }
    val typography = ospatarTypography(LocalPpbDensity.current)

    val notes = state.notes
    val persoane = notes?.notes.orEmpty()
    // `all` returns true on an empty list, so the emptiness check stops a table with no people
    // from counting as fully paid. That would hide "+ Persoană" and the clear-split button.
    val totiAuPlatit = persoane.isNotEmpty() &&
            persoane.all { persoanaAchitata(it) }

    OspatarStaffSkin {
        // The sheet is looked up in the full `state.linii`, not `liniiVizibile`. If that line or
        // the notes are missing, nothing is drawn but `deAtribuit` stays set, so the sheet appears
        // again once the line is back.
        deAtribuit?.let { cod ->
            val linie = state.linii.find { it.itemId == cod }
            if (linie != null && notes != null) {
                PpbBareSheet(
                    onDismiss = { deAtribuit = null },
                ) {
                    // Every action first forwards to the caller and then clears `deAtribuit`, so
                    // the sheet closes after any choice.
                    LinieDeImpartitSheet(
                        linie = linie,
                        notes = notes,
                        onAtribuieToata = { c, k -> onAtribuieToata(c, k); deAtribuit = null },
                        onAtribuieBucata = { c, k -> onAtribuieBucata(c, k); deAtribuit = null },
                        onImparteLaToti = { onImparteLaToti(it); deAtribuit = null },
                        onScoateAlocarea = { onScoateAlocarea(it); deAtribuit = null },
                    )
                }
            }
        }

        Column(Modifier.fillMaxSize().background(ospatarCanvas()).statusBarsPadding().navigationBarsPadding()) {
            Row(Modifier.fillMaxWidth().padding(PpbSpacing.lg, PpbSpacing.md), horizontalArrangement = Arrangement.spacedBy(PpbSpacing.sm), verticalAlignment = Alignment.CenterVertically) {
                Text("‹", color = ospatarInk(), style = typography.titleXl, modifier = Modifier.clickable { onBack() })
                Text("Nota · ${state.tableCode}", color = ospatarInk(), style = typography.titleM)
            }
            // The same `onRetry` runs for both labels. Only the text changes when the session has
            // expired.
            OspatarBanda(
                text = state.error,
                tip = BandaTip.ALERTA,
                actiune = if (state.sessionExpired) "Intră din nou" else "Reîncearcă",
                onActiune = onRetry,
            )

            OspatarBandaMotiv(motiv, { text ->
                // Se ascunde doar dacă e motivul afișat acum.
                if (text == motiv) motiv = null
            })

            // Until the notes load, only the header and the two bands are drawn.
            if (notes != null) {
                if (state.mode == SplitMode.SINGLE) {
                    Column(
                        Modifier.fillMaxWidth().padding(PpbSpacing.lg).background(ospatarSurface(), ospatarCardShape()).padding(PpbSpacing.lg),
                        verticalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Text("O SINGURĂ NOTĂ", color = ospatarInkMuted(), style = typography.label)
                        Text(lei(notes.total), color = ospatarInk(), style = typography.numericStrong)
                        Text("Toată masa pe o notă. Dacă plătesc separat, împarte-o pe persoane.", color = ospatarInkMuted(), style = typography.meta)
                        OspatarSecondaryButton("Împarte nota", { onMode(SplitMode.PER_PERSON) }, Modifier.fillMaxWidth())
                    }
                }
                if (state.mode == SplitMode.PER_PERSON) {
                    FlowRow(
                        Modifier.padding(PpbSpacing.lg),
                        horizontalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
                        verticalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
                    ) {
                        notes.notes.forEach { persoana ->
                            val achitate = persoanaAchitata(persoana)
                            // A fully paid person's chip loses its own colour and gets a check
                            // mark, but it stays clickable.
                            val bg = if (achitate) ospatarAlert() else ospatarPersonTrack(persoana.color)
                            val fg = if (achitate) ospatarReturn() else ospatarPersonInk(persoana.color)
                            Row(
                                Modifier.background(bg, ospatarChipShape()).clickable { onPersoana(persoana.tableNoteId) }.padding(horizontal = PpbSpacing.md, vertical = PpbSpacing.sm),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Text(if (achitate) "${persoana.label} ✓" else persoana.label, color = fg, style = typography.bodyL)
                            }
                        }
                        // Once everyone has paid, no new person can be added from here.
                        if (!totiAuPlatit) {
                            Text("+ Persoană", color = ospatarPrimaryAction(), style = typography.body, modifier = Modifier.background(ospatarSurface(), ospatarChipShape()).clickable { onAddPerson() }.padding(horizontal = PpbSpacing.md, vertical = PpbSpacing.sm))
                        }
                    }
                }

                // The weight makes the list take the leftover height so the bottom action panel
                // stays pinned. In single mode the list is empty but still fills that space.
                LazyColumn(Modifier.weight(1f), contentPadding = PaddingValues(horizontal = PpbSpacing.lg)) {
                    val linii = if (state.mode == SplitMode.SINGLE) emptyList() else state.liniiVizibile
                    // Keys must be unique within the list. Compose rejects duplicate keys, so two
                    // visible lines must never share an itemId.
                    items(linii, key = { it.itemId }) { linie ->
                        LinieItem(linie, onClick = { deAtribuit = it })
                    }
                }

                Column(
                    Modifier.fillMaxWidth().background(ospatarSurface()).padding(PpbSpacing.lg),
                    verticalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
                ) {
                    if (state.mode == SplitMode.PER_PERSON) {
                        // The zero test uses the Long from `bani`, not the Double. The amount
                        // shown when something is left still comes from `notes.unallocated`.
                        val neatribuit = bani(notes.unallocated)
                        Text(
                            if (neatribuit == 0L) {
                                "Neatribuit: ${lei(0.0)} · totul e pe cineva"
                            } else {
                                "Neatribuit: ${lei(notes.unallocated)}"
                            },
                            color = if (neatribuit == 0L) ospatarInkMuted() else OspatarTones.bill.ink, style = typography.bodyL,
                        )
                    }
                    // Clearing the split is offered only in per-person mode, with at least one
                    // person and not everyone paid. `modificareStergeImpartirea` can still block
                    // it and expose a reason.
                    if (state.mode == SplitMode.PER_PERSON && persoane.isNotEmpty() && !totiAuPlatit) {
                        when (val m = modificareStergeImpartirea(notes)) {
                            Modificare.Editabila ->
                                OspatarSecondaryButton("Șterge împărțirea", onClearSplit, Modifier.fillMaxWidth())
                            is Modificare.Blocata ->
                                OspatarBlocat(m.motiv, arataMotiv) {
                                    Text("Blocat", style = typography.body)
                                }
                        }
                    }
                    // La împărțirea pe persoane, încasarea directă e acțiunea principală,
                    // iar nota obișnuită trece pe butonul secundar.
                    val incasare = if (state.mode == SplitMode.PER_PERSON) state.incasareDirecta else null
                    // Order matters: closing the table wins over direct payment, and direct
                    // payment wins over the plain checkout button. Direct payment only exists in
                    // per-person mode.
                    if (poateInchide) {
                        OspatarPrimaryButton("Închide masa", onClick = onInchide)
                    } else if (incasare != null) {
                        OspatarPrimaryButton(
                            label = incasare.eticheta,
                            onClick = onIncaseazaDirect,
                        )
                        OspatarSecondaryButton(
                            label = eticheteDeIncasat(notes),
                            onClick = onContinue,
                            enabled = poateMergeLaPlata(notes),
                            modifier = Modifier.fillMaxWidth(),
                        )
                    } else {
                        OspatarPrimaryButton(
                            label = eticheteDeIncasat(notes),
                            onClick = onContinue,
                            enabled = poateMergeLaPlata(notes),
                        )
                    }
                }
            }
        }
    }
}
