/*
 * Draws a table's bill, the sheet for assigning one bill line to people, and the payment screen
 * for a single note, plus the chips and avatars these share. NotaScreen and PlataScreen hold no
 * domain state: they read NotaUiState or PlataUiState, report each user action through a callback,
 * and expect the caller to supply a new state. NotaScreen keeps only two local values: the item id
 * whose AtribuieSheet is open and the reason text shown in a banner. It passes the same TableNotes
 * to RandImpartire rows and to the sheet, so both judge lines and people against the same data.
 * PlataScreen recomputes change, shortfall, the enabled flag and the alert banner from its state
 * on every composition. The forwarding functions at the end pass their arguments to these
 * composables by position, so argument order must match the target's parameter order.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.collections.associateBy
import ro.mirivio.staff.core.ui.components.PpbBareSheet
import ro.mirivio.staff.core.ui.ospatar.BandaTip
import ro.mirivio.staff.core.ui.ospatar.Modificare
import ro.mirivio.staff.core.ui.ospatar.NumeProdus
import ro.mirivio.staff.core.ui.ospatar.OspatarBanda
import ro.mirivio.staff.core.ui.ospatar.OspatarBandaMotiv
import ro.mirivio.staff.core.ui.ospatar.OspatarBlocat
import ro.mirivio.staff.core.ui.ospatar.OspatarLacat
import ro.mirivio.staff.core.ui.ospatar.OspatarModificabil
import ro.mirivio.staff.core.ui.ospatar.OspatarObservatie
import ro.mirivio.staff.core.ui.ospatar.OspatarPrimaryButton
import ro.mirivio.staff.core.ui.ospatar.OspatarSecondaryButton
import ro.mirivio.staff.core.ui.ospatar.lei
import ro.mirivio.staff.core.ui.ospatar.ospatarAlert
import ro.mirivio.staff.core.ui.ospatar.ospatarCanvas
import ro.mirivio.staff.core.ui.ospatar.ospatarCardShape
import ro.mirivio.staff.core.ui.ospatar.ospatarChipShape
import ro.mirivio.staff.core.ui.ospatar.ospatarDivider
import ro.mirivio.staff.core.ui.ospatar.ospatarInk
import ro.mirivio.staff.core.ui.ospatar.ospatarInkMuted
import ro.mirivio.staff.core.ui.ospatar.ospatarOnInk
import ro.mirivio.staff.core.ui.ospatar.ospatarPersonInk
import ro.mirivio.staff.core.ui.ospatar.ospatarPersonTrack
import ro.mirivio.staff.core.ui.ospatar.ospatarPrimaryAction
import ro.mirivio.staff.core.ui.ospatar.ospatarReturn
import ro.mirivio.staff.core.ui.ospatar.ospatarSurface
import ro.mirivio.staff.core.ui.theme.LocalPpbDensity
import ro.mirivio.staff.core.ui.theme.OspatarDimens
import ro.mirivio.staff.core.ui.theme.OspatarStaffSkin
import ro.mirivio.staff.core.ui.theme.OspatarTones
import ro.mirivio.staff.core.ui.theme.PpbColors
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.PpbTheme
import ro.mirivio.staff.core.ui.theme.OspatarPersoane
import ro.mirivio.staff.core.ui.theme.ospatarTypography
import ro.mirivio.staff.feature.waiter.domain.model.PaymentMethod
import ro.mirivio.staff.feature.waiter.domain.model.TableNote
import ro.mirivio.staff.feature.waiter.domain.model.TableNotes

/**
 * Shows a header, an error banner, then either a one-note summary (SINGLE) or person chips plus
 * assignable lines (PER_PERSON), and a footer whose buttons depend on the mode and on
 * poateInchide. Nothing below the banners renders until state.notes is non-null.
 */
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

    // Item id of the line whose Atribuie sheet is open; null means no sheet. A row tap sets it.
    // Dismissing the sheet clears it, and so does every sheet action except "+1".
    var deAtribuit by remember { mutableStateOf<String?>(null) }
    // Reason text shown by OspatarBandaMotiv at the top of the screen; null hides that banner.
    var motiv by remember { mutableStateOf<String?>(null) }
    // Remembered once, so every row and blocked button gets the same lambda instance, which writes
    // into motiv through the delegated state.
    val arataMotiv: (String) -> Unit = remember { { motiv = it } }
    val typography = ospatarTypography(LocalPpbDensity.current)

    val notes = state.notes
    // With notes still loading this is an empty list, so the checks below see no people.
    val persoane = notes?.notes.orEmpty()
    // True only when at least one person exists and persoanaAchitata holds for each of them. An
    // empty list gives false, so a table with nobody on it still shows "+ Persoană".
    val totiAuPlatit = persoane.isNotEmpty() &&
            persoane.all { persoanaAchitata(it) }

    OspatarStaffSkin {
        // The sheet is drawn only while deAtribuit matches a line in state.linii and notes are
        // loaded. If a state update removes that line, the sheet vanishes but deAtribuit keeps its
        // id, so the sheet comes back if the line returns.
        deAtribuit?.let { cod ->
            val linie = state.linii.find { it.itemId == cod }
            if (linie != null && notes != null) {
                PpbBareSheet(
                    onDismiss = { deAtribuit = null },
                ) {
                    // Every action but "+1" forwards to the caller and clears `deAtribuit`, so the
                    // sheet closes; "+1" leaves it open for further pieces.
                    AtribuieSheet(
                        impartit = linie,
                        notes = notes,
                        onToata = { k -> onAtribuieToata(cod, k); deAtribuit = null },
                        onBucata = { k -> onAtribuieBucata(cod, k) },
                        onToti = { onImparteLaToti(cod); deAtribuit = null },
                        onScoate = { onScoateAlocarea(cod); deAtribuit = null },
                    )
                }
            }
        }

        Column(Modifier.fillMaxSize().background(ospatarCanvas()).statusBarsPadding().navigationBarsPadding()) {
            Row(Modifier.fillMaxWidth().padding(PpbSpacing.lg, PpbSpacing.md), horizontalArrangement = Arrangement.spacedBy(PpbSpacing.sm), verticalAlignment = Alignment.CenterVertically) {
                // Bare text glyph used as the back button; the whole glyph is the click target.
                Text("‹", color = ospatarInk(), style = typography.titleXl, modifier = Modifier.clickable { onBack() })
                Text("Nota · ${state.tableCode}", color = ospatarInk(), style = typography.titleM)
            }
            // Both chip labels call onRetry, so the caller must check sessionExpired itself to
            // tell a retry from a re-login. PlataScreen instead uses two separate callbacks.
            OspatarBanda(
                text = state.error,
                tip = BandaTip.ALERTA,
                chipText = if (state.sessionExpired) "Intră din nou" else "Reîncearcă",
                onChipClick = onRetry,
            )

            // The callback gets the text being dismissed. Comparing it with motiv stops a late
            // dismissal of an older reason from clearing a newer one.
            OspatarBandaMotiv(motiv, { text ->
                // Se ascunde doar dacă e motivul afișat acum.
                if (text == motiv) motiv = null
            })

            if (notes != null) {
                // The SINGLE card shows only the table total. Its button is the only control here
                // that switches to PER_PERSON; this screen offers no way back to SINGLE.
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
                    // Chips wrap onto new lines, so many people stay visible without horizontal
                    // scrolling.
                    FlowRow(
                        Modifier.padding(PpbSpacing.lg),
                        horizontalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
                        verticalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
                    ) {
                        notes.notes.forEach { persoana ->
                            val achitate = persoanaAchitata(persoana)
                            // People for whom persoanaAchitata holds get the alert/return pair.
                            // Everyone else gets their track and ink shades from culoare, which
                            // derives the colour from position, so a person keeps their colour
                            // across recompositions.
                            val bg = if (achitate) ospatarAlert() else ospatarPersonTrack(culoare(persoana))
                            val fg = if (achitate) ospatarReturn() else ospatarPersonInk(culoare(persoana))
                            Row(
                                Modifier.background(bg, ospatarChipShape()).clickable { onPersoana(persoana.id) }.padding(horizontal = PpbSpacing.md, vertical = PpbSpacing.sm),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                // A check mark is appended to the label of a settled person; the
                                // chip stays clickable either way.
                                Text(if (achitate) "${persoana.label} ✓" else persoana.label, color = fg, style = typography.bodyL)
                            }
                        }
                        // Adding people is offered only while someone is still unsettled.
                        if (!totiAuPlatit) {
                            Text("+ Persoană", color = ospatarPrimaryAction(), style = typography.bodyM, modifier = Modifier.background(ospatarSurface(), ospatarChipShape()).clickable { onAddPerson() }.padding(horizontal = PpbSpacing.md, vertical = PpbSpacing.sm))
                        }
                    }
                }

                // weight(1f) gives the list all the height left over, which keeps the footer
                // pinned to the bottom.
                LazyColumn(Modifier.weight(1f), contentPadding = PaddingValues(horizontal = PpbSpacing.lg)) {
                    // In SINGLE mode an empty list is still composed, so the weighted space
                    // remains and the footer stays at the bottom.
                    val linii = if (state.mode == SplitMode.SINGLE) emptyList() else state.liniiVizibile
                    // LazyColumn requires unique keys, so itemId must not repeat within
                    // liniiVizibile. Keys also keep row state attached to the right line when the
                    // list changes.
                    items(linii, key = { it.itemId }) { linie ->
                        RandImpartire(linie, notes, onClick = { deAtribuit = linie.itemId }, onMotiv = arataMotiv)
                    }
                }

                Column(
                    Modifier.fillMaxWidth().background(ospatarSurface()).padding(PpbSpacing.lg),
                    verticalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
                ) {
                    if (state.mode == SplitMode.PER_PERSON) {
                        // The zero test uses the bani() value. When it is 0 the text shows
                        // lei(0.0) with a muted colour and the "totul e pe cineva" suffix;
                        // otherwise it shows the raw unallocated amount in the bill tone.
                        val neatribuit = notes.unallocated.bani()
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
                    // person, and while not everyone is settled.
                    if (state.mode == SplitMode.PER_PERSON && persoane.isNotEmpty() && !totiAuPlatit) {
                        // modificareStergeImpartirea decides the case. A Blocata result shows
                        // "Blocat", and a tap sends its reason to the screen banner through
                        // arataMotiv.
                        when (val m = modificareStergeImpartirea(notes)) {
                            Modificare.Editabila ->
                                OspatarSecondaryButton("Șterge împărțirea", onClearSplit, Modifier.fillMaxWidth())
                            is Modificare.Blocata ->
                                OspatarBlocat(m.motiv, arataMotiv) {
                                    Text("Blocat", style = typography.bodyM)
                                }
                        }
                    }
                    // La împărțirea pe persoane, încasarea directă e acțiunea principală,
                    // iar nota obișnuită trece pe butonul secundar.
                    val incasare = if (state.mode == SplitMode.PER_PERSON) state.incasareDirecta else null
                    // Priority: closing the table wins over everything. Next comes direct
                    // collection, which applies only in PER_PERSON mode with a non-null
                    // incasareDirecta. Otherwise the normal continue button is shown. Example:
                    // poateInchide true with incasareDirecta set shows only "Închide masa".
                    if (poateInchide) {
                        OspatarPrimaryButton("Închide masa", onClick = onInchide)
                    } else if (incasare != null) {
                        // Direct collection becomes the primary action and takes its label from
                        // incasare.eticheta.
                        OspatarPrimaryButton(
                            label = incasare.eticheta,
                            onClick = onIncaseazaDirect,
                        )
                        // The normal route to payment stays available as a secondary button, gated
                        // by the same poateMergeLaPlata check as in the default case.
                        OspatarSecondaryButton(
                            label = eticheteDeIncasat(notes),
                            onClick = onContinue,
                            enabled = poateMergeLaPlata(notes),
                            modifier = Modifier.fillMaxWidth(),
                        )
                    } else {
                        // The default footer has a single primary button; it is disabled when
                        // poateMergeLaPlata(notes) is false.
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

/**
 * Selectable pill used for payment methods and quick amounts. When activ, the background and
 * border both use PpbColors.ink and the text uses the on-ink colour. When inactive, it has a
 * surface background with a divider border.
 */
@Composable
internal fun ModeChip(eticheta: String, activ: Boolean, pe: () -> Unit) {
    val tipo = ospatarTypography(LocalPpbDensity.current)
    Row(
        Modifier
            .background(if (activ) PpbColors.ink else ospatarSurface(), ospatarCardShape())
            .border(OspatarDimens.hairline,
                if (activ) PpbColors.ink else ospatarDivider(), ospatarCardShape())
            .clickable(onClick = pe)
            .padding(horizontal = PpbSpacing.md, vertical = PpbSpacing.sm),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) { Text(eticheta, color = if (activ) ospatarOnInk() else ospatarInk(), style = tipo.chip) }
}

/** Culoarea stabilă a unei persoane (derivată din poziție). */
private fun culoare(nota: TableNote): Color =
    OspatarPersoane[culoareaPersoanei(nota.position) % OspatarPersoane.size]

/**
 * Pastila-„avatar" a persoanei (cerc cu inițiala).
 * [selectata] = fundal gri estompat în locul culorii persoanei.
 */
@Composable
internal fun Pastila(
    nota: TableNote,
    dimensiune: Dp = 28.dp,
    selectata: Boolean = false,
) {
    val tipo = ospatarTypography(LocalPpbDensity.current)
    // Fixed-size circle filled with the person's colour, or with the muted ink when selectata, and
    // the person's initial centred in it.
    Box(
        Modifier.size(dimensiune)
            .background(if (selectata) ospatarInkMuted() else culoare(nota), CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        // The initial comes from initialaPersoanei over the label, so it changes if the label
        // changes.
        Text(
            initialaPersoanei(nota.label),
            color = PpbColors.onAction,
            style = tipo.chip,
        )
    }
}

/**
 * Chip showing a person's avatar, label and amount. A settled person gets the canvas background,
 * muted text and a lock. When selectat is set, the border thickens to 2.dp in the person's colour.
 */
@Composable
internal fun PersonChip(note: TableNote, selectat: Boolean = false, onClick: () -> Unit = {}) {
    val t = ospatarTypography(LocalPpbDensity.current)
    val achitat = persoanaAchitata(note)
    Row(
        Modifier
            .background(if (achitat) ospatarCanvas() else ospatarSurface(), ospatarCardShape())
            .border(
                if (selectat) 2.dp else OspatarDimens.hairline,
                if (selectat || !achitat) culoare(note) else ospatarDivider(),
                ospatarCardShape(),
            )
            .clickable(onClick = onClick)
            .padding(horizontal = PpbSpacing.sm, vertical = PpbSpacing.xs),
        horizontalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The avatar is greyed by achitat, not by selectat, so selection changes only the border.
        Pastila(note, selectata = achitat)
        Column {
            Text(note.label, style = t.chip, color = if (achitat) ospatarInkMuted() else ospatarInk())
            Text(lei(note.amount), style = t.numericSmall, color = ospatarInkMuted())
        }
        // The lock is shown only for settled people, with "achitat" as its text.
        if (achitat) OspatarLacat("achitat")
    }
}

// ─── RandImpartire: cui ii apartine linia ────────────────────────────────
@Composable
internal fun RandImpartire(
    linie: LinieDeImpartit,
    notes: TableNotes,
    onClick: () -> Unit,
    onMotiv: (String) -> Unit,
) {
    val t = ospatarTypography(LocalPpbDensity.current)
    // notele mesei dupa id, pentru afisarea detinatorilor liniei
    val notaDupaId = notes.notes.associateBy { it.id }
    // modificareLinieNota decides whether the row can be tapped. When it is blocked,
    // OspatarModificabil gets the reason and reports it through onMotiv instead of calling
    // onClick.
    OspatarModificabil(
        modificare = modificareLinieNota(linie, notes),
        onClick = onClick,
        onMotiv = onMotiv,
        descriere = "Atribuie ${NumeProdus.cuMarime(linie.name, linie.size)}",
        modifier = Modifier.padding(bottom = PpbSpacing.xs),
        label = "Atribuie",
        meta = "achitat",
    ) {
        Text(
            "${linie.quantity}× ${NumeProdus.cuMarime(linie.name, linie.size)}",
            style = t.bodyM, color = ospatarInk(),
        )
        // The line note is cut to one line so rows keep a steady height.
        OspatarObservatie(linie.note, maxLines = 1)
        // A line with no holders shows the "neatribuită" marker in the bill tone instead of names.
        if (linie.detinatori.isEmpty()) {
            Text("neatribuită", style = t.meta, color = OspatarTones.bill.ink)
        } else {
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(PpbSpacing.xs),
                verticalArrangement = Arrangement.spacedBy(PpbSpacing.xxs),
            ) {
                // One label per holder, in the order of linie.detinatori.
                linie.detinatori.forEach { d ->
                    val detinator = notaDupaId[d.noteId]
                    // If a holder's noteId is missing from notes, the raw id is shown in muted
                    // ink, because culoare needs a TableNote.
                    Text(
                        detinator?.label ?: d.noteId,
                        style = t.meta,
                        color = detinator?.let { culoare(it) } ?: ospatarInkMuted(),
                    )
                }
            }
        }
    }
}

/**
 * Sheet-ul „Atribuie" pentru o linie de împărțit: tap pe o notă atribuie
 * linia întreagă, „+1" atribuie o bucată; notele blocate apar cu motivul lor.
 */
@Composable
fun AtribuieSheet(
    impartit: LinieDeImpartit,
    notes: TableNotes,
    onToata: (String) -> Unit,
    onBucata: (String) -> Unit,
    onToti: () -> Unit,
    onScoate: () -> Unit,
) {
    // AtribuieSheet lists every note of the table as a target for one line: a tap on a note
    // assigns the whole line, "+1" assigns one piece, and blocked notes show their reason.
    val density = LocalPpbDensity.current
    val typography = ospatarTypography(density)
    // Reason banner local to the sheet; it is lost when the sheet leaves composition.
    var toast by remember { mutableStateOf<String?>(null) }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(PpbSpacing.lg),
        verticalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
    ) {
        Text(
            text = "Atribuie · ${impartit.quantity}× ${NumeProdus.cuMarime(impartit.name, impartit.size)}",
            color = ospatarInk(),
            style = typography.titleM,
        )

        // Banda se închide doar dacă arată încă motivul respectiv.
        OspatarBandaMotiv(toast) { if (toast == it) toast = null }

        // One row for each note on the table, including people who already hold part of this line.
        notes.notes.forEach { note ->
            val modificare = modificarePersoana(note)
            // Only the first holder entry for this note is read; any later entries with the same
            // noteId are ignored here.
            val detinator = impartit.detinatori.firstOrNull { it.noteId == note.id }
            // Zero pieces when the person does not hold this line yet.
            val buc = detinator?.quantity ?: 0

            // A blocked person is drawn greyed, with no assign action. A tap puts the reason into
            // this sheet's own banner, not the screen's.
            if (modificare is Modificare.Blocata) {
                OspatarBlocat(
                    motiv = modificare.motiv,
                    onMotiv = { toast = it },
                    meta = "achitat",
                ) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(PpbSpacing.md),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Pastila(note, selectata = true)
                        Text(
                            text = note.label,
                            color = ospatarInkMuted(),
                            style = typography.bodyL,
                        )
                    }
                }
            } else {
                // Tapping anywhere on the row assigns the whole line to this person; the minimum
                // height keeps the row at least a touch target tall.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(ospatarSurface(), ospatarCardShape())
                        .border(OspatarDimens.hairline, ospatarDivider(), ospatarCardShape())
                        .clickable { onToata(note.id) }
                        .defaultMinSize(minHeight = OspatarDimens.touchTarget)
                        .padding(horizontal = PpbSpacing.md, vertical = PpbSpacing.sm),
                    horizontalArrangement = Arrangement.spacedBy(PpbSpacing.md),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Pastila(note)
                    Column(Modifier.weight(1f), verticalArrangement = Arrangement.Top) {
                        Text(
                            text = note.label,
                            color = ospatarInk(),
                            style = typography.bodyL,
                        )
                        // Shows the person's share of this line once they hold any of it,
                        // otherwise their note amount. Example: quantity 3 with this person
                        // holding 2 gives "are 2 din 3".
                        Text(
                            text = if (buc > 0) {
                                "are $buc din ${impartit.quantity}"
                            } else {
                                lei(note.amount)
                            },
                            color = ospatarInkMuted(),
                            style = typography.meta,
                        )
                    }
                    // "+1" appears only for lines with more than one piece while ramase is above
                    // zero. Example: quantity 1 never shows it, and quantity 4 with ramase 0 hides
                    // it on every row.
                    if (impartit.quantity > 1 && impartit.ramase > 0) {
                        OspatarSecondaryButton(
                            label = "+1",
                            onClick = { onBucata(note.id) },
                        )
                    }
                }
            }
        }

        // modificareImparteLaToti decides whether splitting across everyone is allowed. When
        // blocked, the reason goes to the sheet banner with "cineva a plătit" as the meta text.
        when (val ia = modificareImparteLaToti(notes)) {
            Modificare.Editabila -> {
                OspatarSecondaryButton(
                    label = "Împarte la toți",
                    onClick = onToti,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
            is Modificare.Blocata -> {
                OspatarBlocat(
                    motiv = ia.motiv,
                    onMotiv = { toast = it },
                    meta = "cineva a plătit",
                ) {
                    Text(
                        text = "Împarte la toți",
                        color = ospatarInkMuted(),
                        style = typography.chip,
                    )
                }
            }
        }

        // Removing the assignment is offered only when the line already has at least one holder.
        if (impartit.detinatori.isNotEmpty()) {
            OspatarSecondaryButton(
                label = "Scoate alocarea",
                onClick = onScoate,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}

/** Mesajul pentru lipsa rețelei: datele sunt de la [ora], iar încasarea intră în coadă. */
fun mesajDateDeLa(ora: String): String =
    "Fără rețea · date de la $ora. Încasarea intră în coadă și pleacă singură când revine rețeaua."

/**
 * Payment screen for one note. It shows the amount due, the method chips, quick amounts when cash
 * is involved, change or shortfall, an optional invoice toggle, and the charge button. Every
 * action goes out through the callbacks.
 */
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
        // Copied into a local val so the null checks below smart-cast it.
        val due = state.due
        // Change and shortfall are computed only when both due and received are known; otherwise
        // both stay null and neither line appears.
        val rest = if (due != null && state.received != null) change(state.received, due) else null
        val lipsa = if (due != null && state.received != null) shortfall(state.received, due) else null
        // The charge button's enabled state depends only on due and sessionExpired, through
        // poateIncasaAcum.
        val poate = poateIncasaAcum(state.due, state.sessionExpired)
        // bandaPlata merges due, error and session state into at most one alert banner, or none.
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
            // The offline banner appears whenever dateDeLa is set, in addition to any alert banner
            // below it.
            state.dateDeLa?.let { OspatarBanda(mesajDateDeLa(it), BandaTip.INFO) }
            // The chip label and its callback are chosen from the same actiune value, so "Intră
            // din nou" always calls onRelogin and any other action calls onRetry.
            banda?.let {
                OspatarBanda(
                    text = it.mesaj,
                    tip = BandaTip.ALERTA,
                    chipText = if (it.actiune == ActiuneBanda.INTRA_DIN_NOU) "Intră din nou" else "Reîncearcă",
                    onChipClick = if (it.actiune == ActiuneBanda.INTRA_DIN_NOU) onRelogin else onRetry,
                )
            }
            Column(
                Modifier.padding(PpbSpacing.lg),
                verticalArrangement = Arrangement.spacedBy(PpbSpacing.md),
            ) {
                Text("DE PLATĂ", color = PpbColors.muted, style = t.label)
                // Shows "se încarcă…" in muted colour until due arrives.
                Text(
                    due?.lei() ?: "se încarcă…",
                    color = if (due != null) PpbColors.ink else PpbColors.muted,
                    style = t.titleXl,
                )
                Row(horizontalArrangement = Arrangement.spacedBy(PpbSpacing.sm)) {
                    // Cash is shown as active only when the method is CASH and mixed mode is off.
                    // A tap turns mixed off first, then sets the method, so the caller receives
                    // the two callbacks in that order.
                    ModeChip("Cash", state.method == PaymentMethod.CASH && !state.mixed) {
                        onMixed(false)
                        onMethod(PaymentMethod.CASH)
                    }
                    ModeChip("Card", state.method == PaymentMethod.CARD && !state.mixed) {
                        onMixed(false)
                        onMethod(PaymentMethod.CARD)
                    }
                    // Mixtă only sets mixed and keeps the current method, which then names the
                    // first part in the label below.
                    ModeChip("Mixtă", state.mixed) { onMixed(true) }
                }

                // The amount row appears for cash, or in mixed mode with either method.
                if (state.method == PaymentMethod.CASH || state.mixed) {
                    Text(
                        text = if (state.mixed) "PARTEA ÎNTÂI, PE ${if (state.method == PaymentMethod.CASH) "CASH" else "CARD"}" else "PRIMIT DE LA CLIENT",
                        color = PpbColors.muted,
                        style = t.label,
                    )
                    // Mixed mode offers first-part amounts from sumeParteaIntai; otherwise it
                    // offers quick cash amounts. A null due is passed as 0.0 to both.
                    val amounts = if (state.mixed) sumeParteaIntai(due ?: 0.0) else quickCashAmounts(due ?: 0.0)
                    // quick amounts scroll horizontally in a single row
                    Row(
                        Modifier.horizontalScroll(rememberScrollState()),
                        horizontalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
                    ) {
                        // A chip counts as selected when sameMoney matches it against received;
                        // tapping it reports that amount as received.
                        amounts.forEach { amount ->
                            ModeChip(amount.lei(), state.received != null && sameMoney(state.received, amount)) {
                                onReceived(amount)
                            }
                        }
                    }
                }
                // If both change and shortfall were non-null, only the change line would show.
                if (rest != null) {
                    Text("Rest: ${rest.lei()}", color = OspatarTones.ready.ink, style = t.titleM)
                } else if (lipsa != null) {
                    Text("Mai trebuie ${lipsa.lei()}", color = OspatarTones.rejected.ink, style = t.titleM)
                }
                if (state.mixed) {
                    // The second-method remainder uses firstPart, treating a null firstPart as
                    // 0.0.
                    Text(
                        "Rest pe a doua metodă: ${mixedRemainder(due ?: 0.0, state.firstPart ?: 0.0).lei()}",
                        color = PpbColors.muted,
                        style = t.bodyM,
                    )
                }
                // The invoice row appears only when invoiceEnabled is set; a tap sends the
                // opposite of the current wantsInvoice.
                if (state.invoiceEnabled) {
                    Row(
                        Modifier.clickable { onInvoice(!state.wantsInvoice) },
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
                    ) {
                        // An empty padded box acts as the checkbox, filled with ink while
                        // wantsInvoice is true.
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
            // Takes the free height so the charge button sits at the bottom.
            Box(Modifier.weight(1f))
            Column(
                Modifier.padding(PpbSpacing.lg),
                verticalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
            ) {
                // Label priority: an expired session wins, then a known due shows the amount, and
                // otherwise a loading text shows. Whether the button is enabled comes from poate,
                // not from this label.
                OspatarPrimaryButton(
                    label = when {
                        state.sessionExpired -> "Intră din nou ca să încasezi"
                        state.due != null -> "Încasează · ${state.due.lei()}"
                        else -> "Se încarcă nota…"
                    },
                    onClick = onCharge,
                    enabled = poate,
                )
                // Shown only when notes remain, with "1 notă" in the singular and the count in the
                // plural otherwise.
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

/**
 * Preview with received (50.0) above due (39.85), so the change line and one remaining note are
 * visible; every callback is a no-op.
 */
@Preview(showBackground = true, backgroundColor = 0xFF120D09, device = "spec:width=412dp,height=915dp,dpi=420")
@Composable
private fun PreviewPlata() = PpbTheme {
    PlataScreen(
        PlataUiState(noteLabel = "Persoana 2", due = 39.85, received = 50.0, invoiceEnabled = true, notesLeft = 1),
        {}, {}, {}, {}, {}, {})
}

// Re-runs the screen with the same arguments when its scope is recomposed.
@Composable
private fun notaScreenCall28(
    state: NotaUiState,
    callback: (SplitMode) -> Unit,
    callback1: () -> Unit,
    callback2: (String, String) -> Unit,
    callback3: (String, String) -> Unit,
    callback4: (String) -> Unit,
    callback5: (String) -> Unit,
    callback6: () -> Unit,
    callback7: () -> Unit,
    callback8: () -> Unit,
    flag: Boolean,
    callback9: () -> Unit,
    callback10: () -> Unit,
    callback11: (String) -> Unit,
    callback12: () -> Unit
) {
    // Forwarded positionally: callback through callback5 are onMode to onScoateAlocarea; callback6
    // is onClearSplit, callback7 is onContinue, callback8 is onBack, flag is poateInchide, then
    // callback9 is onInchide, callback10 is onRetry, callback11 is onPersoana and callback12 is
    // onIncaseazaDirect.
    NotaScreen(state, callback, callback1, callback2, callback3, callback4, callback5, callback6, callback7,
        callback8, flag, callback9, callback10, callback11, callback12)
}

/**
 * Writes value into the given holder, so composables reading it recompose; null clears it.
 */
internal fun setDeAtribuit(state: MutableState<String?>, value: String?) {
    state.value = value
}

/**
 * Same write as setDeAtribuit but for a non-null String holder.
 */
private fun notaScreenSetValue23(state: MutableState<String>, value: String) {
    state.value = value
}

@Composable
private fun modeChipCall30(label: String, selected: Boolean, onClick: () -> Unit) {
    // Forwards to ModeChip as label, active flag, then click.
    ModeChip(label, selected, onClick)
}

@Composable
private fun pastilaCall32(note: TableNote, size: Dp, selected: Boolean) {
    // Forwards to Pastila with size before selected, matching its parameter order.
    Pastila(note, size, selected)
}

@Composable
private fun personChipCall37(note: TableNote, selected: Boolean, onClick: () -> Unit) {
    // Forwards to PersonChip unchanged.
    PersonChip(note, selected, onClick)
}

@Composable
private fun randImpartireCall39(
    impartit: LinieDeImpartit,
    notes: TableNotes,
    onClick: () -> Unit,
    onSelect: (String) -> Unit
) {
    // onSelect reaches RandImpartire as onMotiv, the receiver of blocked-row reasons.
    RandImpartire(impartit, notes, onClick, onSelect)
}

@Composable
private fun atribuieSheetCall56(
    impartit: LinieDeImpartit,
    notes: TableNotes,
    callback: (String) -> Unit,
    callback1: (String) -> Unit,
    callback2: () -> Unit,
    callback3: () -> Unit
) {
    // callback maps to onToata, callback1 to onBucata, callback2 to onToti and callback3 to
    // onScoate.
    AtribuieSheet(impartit, notes, callback, callback1, callback2, callback3)
}

private fun atribuieSetValue42(state: MutableState<String>, value: String) {
    // Writes value into the holder; readers recompose.
    state.value = value
}

/**
 * Order: callback is onMethod, callback1 is onMixed, callback2 is onReceived, callback3 is
 * onInvoice, callback4 is onCharge, callback5 is onBack, callback6 is onRetry and callback7 is
 * onRelogin.
 */
@Composable
private fun plataScreenCall65(
    state: PlataUiState,
    callback: (PaymentMethod) -> Unit,
    callback1: (Boolean) -> Unit,
    callback2: (Double) -> Unit,
    callback3: (Boolean) -> Unit,
    callback4: () -> Unit,
    callback5: () -> Unit,
    callback6: () -> Unit,
    callback7: () -> Unit
) {
    // Passed by position: four value callbacks, then four () callbacks. Swapping two of the
    // same type compiles but rewires the actions.
    PlataScreen(state, callback, callback1, callback2, callback3, callback4, callback5, callback6, callback7)
}

/**
 * Public entry point that takes the same positional arguments as NotaScreen and passes them
 * through notaScreenCall28.
 */
@Composable
fun notaScreenForward(
    state: NotaUiState,
    callback: (SplitMode) -> Unit,
    callback1: () -> Unit,
    callback2: (String, String) -> Unit,
    callback3: (String, String) -> Unit,
    callback4: (String) -> Unit,
    callback5: (String) -> Unit,
    callback6: () -> Unit,
    callback7: () -> Unit,
    callback8: () -> Unit,
    flag: Boolean,
    callback9: () -> Unit,
    callback10: () -> Unit,
    callback11: (String) -> Unit,
    callback12: () -> Unit
) {
    // The order must stay identical to notaScreenCall28's parameters, or same-typed callbacks get
    // swapped silently.
    notaScreenCall28(state, callback, callback1, callback2, callback3, callback4, callback5, callback6,
        callback7, callback8, flag, callback9, callback10, callback11, callback12)
}
