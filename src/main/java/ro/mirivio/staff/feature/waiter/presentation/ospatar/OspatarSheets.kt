/*
 * Builds the bottom-sheet contents for the waiter screens: the product configurator, the "more"
 * actions, table handover, move or merge, a rejected line, a kitchen message, table cancellation,
 * the wave cart, table closing and a garnish change. Each sheet is a stateless composable that
 * reads its inputs and reports every change through callbacks, so the caller must rebuild the
 * state for edits to show. The exceptions are the kitchen message, the cancellation text and the
 * lock-reason bands, which keep small local `remember` state. Every sheet renders inside one of
 * two shared frames, plain or with a scrolling body. A set of plain functions checks, counts and
 * caps the cancellation reason in Unicode code points after trimming.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ro.mirivio.staff.core.ui.ospatar.NumeProdus
import ro.mirivio.staff.core.ui.ospatar.ospatarCardShape
import ro.mirivio.staff.core.ui.ospatar.ospatarDivider
import ro.mirivio.staff.core.ui.ospatar.ospatarInk
import ro.mirivio.staff.core.ui.ospatar.ospatarSurface
import ro.mirivio.staff.core.ui.theme.OspatarDimens
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.LocalPpbDensity
import ro.mirivio.staff.core.ui.theme.ospatarTypography
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.ui.graphics.SolidColor
import kotlin.math.max
import ro.mirivio.staff.core.network.PortionStepDto
import ro.mirivio.staff.core.ui.ospatar.CantitateInline
import ro.mirivio.staff.core.ui.ospatar.OspatarCantitate
import ro.mirivio.staff.core.ui.ospatar.OspatarPrimaryButton
import ro.mirivio.staff.core.ui.ospatar.OspatarSuggestionChip
import ro.mirivio.staff.core.ui.ospatar.lei
import ro.mirivio.staff.core.ui.ospatar.ospatarInkMuted
import ro.mirivio.staff.core.ui.theme.OspatarTones
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import ro.mirivio.staff.core.ui.ospatar.Modificare
import ro.mirivio.staff.core.ui.ospatar.OspatarBandaMotiv
import ro.mirivio.staff.core.ui.ospatar.OspatarBlocat
import ro.mirivio.staff.core.ui.ospatar.OspatarSecondaryButton
import ro.mirivio.staff.core.ui.theme.LocalPpbDensity
import androidx.compose.foundation.clickable
import ro.mirivio.staff.core.ui.ospatar.BandaTip
import ro.mirivio.staff.core.ui.ospatar.OspatarBanda
import ro.mirivio.staff.feature.waiter.domain.model.CandidatPredare
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import ro.mirivio.staff.core.ui.ospatar.OspatarObservatie
import ro.mirivio.staff.core.ui.ospatar.OvState
import ro.mirivio.staff.core.ui.ospatar.ospatarBorder
import ro.mirivio.staff.core.ui.ospatar.ospatarSelectionSurface
import ro.mirivio.staff.core.ui.ospatar.ospatarTone
import ro.mirivio.staff.core.ui.theme.PpbTheme
import ro.mirivio.staff.core.ui.theme.PpbColors
import ro.mirivio.staff.core.ui.ospatar.OspatarModificabil
import ro.mirivio.staff.feature.waiter.domain.model.TableDraftLine
import ro.mirivio.staff.feature.waiter.domain.model.TableNote
import ro.mirivio.staff.feature.waiter.domain.model.PaymentMethod

/**
 * Bounds of a cancellation reason, in code points after trim. They match the 3..500 range that
 * motivAnulareValid, mesajMotiv and taieLaPlafon check as literals.
 */
const val MOTIV_MIN = 3
const val MOTIV_MAX = 500

/**
 * Minimum tile width for GridCells.Adaptive. The grid fits as many columns as the width allows,
 * each at least this wide. Ignoring spacing, 330dp gives 3 columns (330 / 104 rounds down),
 * widened to share the space.
 */
private val MUTARE_PLACA_MIN = 104.dp
/**
 * Height cap for the move/merge grid. Past it, the lazy grid scrolls inside itself, so the
 * confirmation text and button below stay reachable.
 */
private val MUTARE_GRILA_MAX = 380.dp

/**
 * Plain sheet chrome: a full-width card with a hairline border. Background and border come before
 * the navigation-bar and IME padding, so the card colour reaches under the bar and keyboard area
 * while the title and content stay inset.
 */
@Composable
private fun SheetFrame(
    title: String,
    content: @Composable ColumnScopeAlias.() -> Unit,
) {
    val type = ospatarTypography(LocalPpbDensity.current)
    Column(
        Modifier
            .fillMaxWidth()
            .background(ospatarSurface(), ospatarCardShape())
            .border(OspatarDimens.hairline, ospatarDivider(), ospatarCardShape())
            .navigationBarsPadding()
            .imePadding()
            .padding(PpbSpacing.lg),
        verticalArrangement = Arrangement.spacedBy(PpbSpacing.md),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(title, style = type.titleM, color = ospatarInk())
        // The content is emitted as direct children of this Column, after the title, so it shares
        // the md vertical spacing.
        ColumnScopeAlias.content()
    }
}

/** Foaie cu conținut derulabil: titlul și acțiunile de jos rămân afară din zona de scroll;
 *  conținutul scrolează în limita înălțimii disponibile. */
@Composable
private fun SheetFrameDerulabil(
    title: String,
    jos: @Composable () -> Unit,
    content: @Composable ColumnScopeAlias.() -> Unit,
) {
    val type = ospatarTypography(LocalPpbDensity.current)
    // Foaia nu crește peste bara de status: heightIn(max) o plafonează, iar zona de scroll din
    // interior preia conținutul, cu acțiunile de jos mereu vizibile.
    val topBar = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
    // BoxWithConstraints exposes maxHeight, the height the caller allows, which the cap below is
    // derived from.
    BoxWithConstraints {
        Column(
            Modifier
                .fillMaxWidth()
                .heightIn(max = maxHeight - topBar)
                .background(ospatarSurface(), ospatarCardShape())
                .border(OspatarDimens.hairline, ospatarDivider(), ospatarCardShape())
                .navigationBarsPadding()
                .imePadding()
                .padding(PpbSpacing.lg),
            verticalArrangement = Arrangement.spacedBy(PpbSpacing.md),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(title, style = type.titleM, color = ospatarInk())
            Column(
                Modifier
                    .fillMaxWidth()
                    .weight(1f, fill = false)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(PpbSpacing.md),
                horizontalAlignment = Alignment.Start,
            ) {
                ColumnScopeAlias.content()
            }
            // Rendered after the scroll area and outside it, so the actions stay visible however
            // long the content is.
            jos()
        }
    }
}

/** Numele produsului din foaia configuratorului: cu mărimea atașată (NumeProdus.cuMarime);
 *  fără mărime, doar numele. */
fun titluFoaieProdus(nume: String, marime: String? = null): String = NumeProdus.cuMarime(nume, marime)

/** Totalul configuratorului: (prețul pasului de porție, altfel prețul de bază, + suplimentul de
 *  garnitură) × cantitate. */
fun configuratorTotal(state: ConfiguratorState): Double =
    ((state.step?.price ?: state.product.base_price) +
        suplimentGarnitura(state.product, state.garnitura)) * state.quantity

/**
 * Opt-in needed for FlowRow. The configurator shows garnish groups, group chips, weight steps for
 * weighed products, a note with suggestions and a quantity, with the add or save button pinned at
 * the bottom.
 */
@OptIn(ExperimentalLayoutApi::class)


@Composable
fun ConfiguratorSheet(
    state: ConfiguratorState,
    onNote: (String) -> Unit,
    onSuggestion: (String) -> Unit,
    onStep: (PortionStepDto) -> Unit,
    onQuantity: (Int) -> Unit,
    onAdd: () -> Unit,
    onGrup: (String) -> Unit = {},
    onGarnitura: (Long) -> Unit = {},
) {
    val t = ospatarTypography(LocalPpbDensity.current)
    // The scrolling frame keeps the add button visible. Its total comes from configuratorTotal;
    // with no step, a base of 25, a garnish supplement of 4 and quantity 3, it shows 87.
    SheetFrameDerulabil(
        title = titluFoaieProdus(state.product.name, state.product.size_label),
        jos = {
            OspatarPrimaryButton(
                label = if (state.esteInlocuire) "Salvează · ${lei(configuratorTotal(state))}"
                else "Adaugă · ${lei(configuratorTotal(state))}",
                onClick = onAdd,
            )
        },
    ) {
        // Grupuri de garnitură — se marchează opțiunea aleasă deja.
        grupuriGarnitura(state.product).forEach { grup ->
            Text(grup.name.uppercase(), color = ospatarInkMuted(), style = t.label)
            // The marked option is the first one with a positive count in state.garnitura, keyed
            // by option id. An absent id counts as 0, and null means nothing is chosen in that
            // group.
            val ales = grup.options.firstOrNull { (state.garnitura[it.id] ?: 0) > 0 }?.id
            GarnituraRanduri(grup = grup, selectata = ales, onAlege = onGarnitura)
        }
        // The "PENTRU" header and chips appear only when the state carries groups.
        if (state.grupuri.isNotEmpty()) {
            Text("PENTRU", color = ospatarInkMuted(), style = t.label)
            FlowRow(horizontalArrangement = Arrangement.spacedBy(PpbSpacing.sm)) {
                ConfiguratorGroupChips(state, onGrup)
            }
        }
        // ── Gramaj ──
        if (isWeighed(state.product)) {
            Text("GRAMAJ", color = ospatarInkMuted(), style = t.label)
            FlowRow(horizontalArrangement = Arrangement.spacedBy(PpbSpacing.sm)) {
                ConfiguratorPortionChips(state, onStep)
            }
            Text(
                "Gramajul e estimat — bucătăria confirmă la cântar.",
                color = ospatarInkMuted(),
                style = t.meta,
            )
        }
        // ── Observație ──
        Text("OBSERVAȚIE", color = OspatarTones.info.ink, style = t.label)
        // The Box stacks the placeholder and the field at TopStart, so the hint sits under the
        // cursor until the first character.
        Box(
            modifier = Modifier.fillMaxWidth()
                .background(ospatarSurface(), ospatarCardShape())
                .border(OspatarDimens.hairline, ospatarDivider(), ospatarCardShape())
                .padding(PpbSpacing.md),
            contentAlignment = Alignment.TopStart,
        ) {
            if (state.note.isEmpty()) {
                Text("ex. fără ceapă, bine făcut", color = ospatarInkMuted(), style = t.bodyM)
            }
            // The field shows state.note and sends each edit to onNote, so the text changes only
            // when the caller feeds the new note back.
            BasicTextField(
                value = state.note,
                onValueChange = onNote,
                modifier = Modifier.fillMaxWidth(),
                textStyle = t.bodyM.copy(color = OspatarTones.info.ink),
                cursorBrush = SolidColor(OspatarTones.info.ink),
            )
        }
        if (state.suggestions.isNotEmpty()) {
            Row(
                modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(PpbSpacing.xs),
                verticalAlignment = Alignment.Top,
            ) {
                // A chip counts as selected when its text appears anywhere in the note, as a
                // substring. A note "fără ceapă roșie" therefore also marks a chip "fără ceapă".
                // What a tap does to the note is decided by onSuggestion's owner.
                state.suggestions.forEach { s ->
                    val selected = state.note.contains(s)
                    OspatarSuggestionChip(s, selected, { onSuggestion(s) })
                }
            }
        }
        // Shown only in replacement mode, next to the "Salvează" label on the bottom button.
        if (state.esteInlocuire) {
            Text(
                "Schimbi rândul din coș. Observația face parte din el, deci se trimite ca rând nou.",
                color = ospatarInkMuted(),
                style = t.meta,
            )
        }
        // Quantity changes are clamped with max(1, …) in addition to minim = 1, so a requested 0
        // reaches onQuantity as 1.
        OspatarCantitate(
            cantitate = CantitateInline(
                valoare = state.quantity,
                onSchimba = { cantitate -> onQuantity(max(1, cantitate)) },
                minim = 1,
                descriere = "cantitatea",
            ),
        ) {
            Text("CANTITATE", color = ospatarInkMuted(), style = t.label)
        }
    }
}

/**
 * Table actions sheet. Note separate, move, merge and cancel each pass through
 * modificareActiuneMasa with unitaCu and may render as a lock instead. Handover and the kitchen
 * message are never locked. Optional actions appear only when their callback is non-null.
 */
@Composable
fun MoreSheet(onMove: () -> Unit, onMerge: () -> Unit, onMessage: () -> Unit, onCancel: () -> Unit, onHandover: (() -> Unit)? = null, onNoteSeparate: (() -> Unit)? = null, unitaCu: String? = null) {
    val type = ospatarTypography(LocalPpbDensity.current)
    // Reason of the last tapped lock, shown in the band at the top; null hides the band.
    var motivLacat by remember { mutableStateOf<String?>(null) }

    // One callback shared by all locks, so tapping another lock replaces the shown reason.
    val arataMotiv: (String) -> Unit = { motivLacat = it }

    SheetFrame("Mai multe") {
        // The band clears only if the reason it reports is still the current one, so dismissing an
        // older reason cannot hide a newer one.
        OspatarBandaMotiv(motivLacat) { if (motivLacat == it) motivLacat = null }
        // NOTE_SEPARATE are locul ÎNTÂI.
        if (onNoteSeparate != null) {
            // Reached only when onNoteSeparate is provided, and placed first in the list.
            ActiuneSauLacat(modificareActiuneMasa(ActiuneMasa.NOTE_SEPARATE, unitaCu), arataMotiv, "Note separate") {
                MoreSheetSeparateButton(onNoteSeparate)
            }
        }
        // Moving and merging are gated separately, so one can be locked while the other stays
        // usable.
        ActiuneSauLacat(modificareActiuneMasa(ActiuneMasa.MUTA, unitaCu), arataMotiv, "Mută masa") {
            MoreSheetMoveButton(onMove)
        }
        ActiuneSauLacat(modificareActiuneMasa(ActiuneMasa.UNESTE, unitaCu), arataMotiv, "Unește cu…") {
            MoreSheetMergeButton(onMerge)
        }
        // Handover-ul îi pasează masa altui ospătar.
        if (onHandover != null) {
            // Shown only when a handover callback exists, with no lock check.
            OspatarSecondaryButton("Predă masa unui coleg", onHandover, Modifier.fillMaxWidth())
        }
        // The kitchen message is always available.
        OspatarSecondaryButton("Trimite mesaj la bucătărie", onMessage, Modifier.fillMaxWidth())
        // Cancellation is gated like the other table actions; when allowed it renders the
        // red-toned CancelAction.
        ActiuneSauLacat(modificareActiuneMasa(ActiuneMasa.ANULEAZA, unitaCu), arataMotiv, "Anulează masa") {
            CancelAction(onCancel, type)
        }
    }
}

/** Anularea mesei din „Mai multe”: în tonul de respingere, ca în foaia de anulare. */
@Composable
private fun CancelAction(onCancel: () -> Unit, type: ro.mirivio.staff.core.ui.theme.PpbTypography) {
    // clickable comes before padding, so the whole bordered box, padding included, is the touch
    // area.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .border(OspatarDimens.hairline, OspatarTones.rejected.border, ospatarCardShape())
            .clickable(onClick = onCancel)
            .padding(PpbSpacing.md),
        contentAlignment = Alignment.Center,
    ) {
        Text("Anulează masa", color = OspatarTones.rejected.ink, style = type.bodyL)
    }
}

/** O acțiune, sau lacătul ei: editabilă, se redă acțiunea; blocată, se redă
 * lacătul cu motivul, care primește `onSelect`, iar eticheta e pe
 * `ospatarInkMuted`. */
@Composable
private fun ActiuneSauLacat(
    modificare: Modificare,
    onSelect: (String) -> Unit,
    eticheta: String,
    content: @Composable () -> Unit,
) {
    // An editable action renders its content as is. A blocked one replaces it with a muted label
    // inside the lock, so the action's own callback cannot fire while blocked; tapping reports the
    // reason through onSelect.
    when (modificare) {
        Modificare.Editabila -> content()
        is Modificare.Blocata -> OspatarBlocat(modificare.motiv, onSelect) {
            Text(
                text = eticheta,
                style = ospatarTypography(LocalPpbDensity.current).chip,
                color = ospatarInkMuted(),
            )
        }
    }
}

// Handover sheet: lists the colleagues on shift, lets the waiter
// pick one, and asks for confirmation before handing the table over.
@Composable
fun PredareSheet(
    tableCode: String,
    colegi: List<CandidatPredare>?,
    ales: CandidatPredare?,
    onAlege: (CandidatPredare) -> Unit,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    error: String? = null,
    onDismissError: () -> Unit = {},
) {
    val typo = ospatarTypography(LocalPpbDensity.current)
    SheetFrame("Predă $tableCode") {
        // The error band sits above the list and is closed through onDismissError.
        OspatarBanda(text = error, tip = BandaTip.ALERTA, onDismiss = onDismissError)
        // colegi drives three states: null while loading, empty when nobody else is on shift,
        // otherwise one row per colleague.
        when {
            colegi == null -> Text(
                "Se încarcă colegii din tură…", style = typo.bodyM,
                color = ospatarInkMuted(),
            )
            colegi.isEmpty() -> Text(
                "Niciun alt ospătar nu e în tură acum. Masa rămâne la tine.",
                style = typo.bodyM, color = ospatarInk(),
            )
            else -> colegi.forEach { coleg ->
                val selectat = ales?.userId == coleg.userId
                // Selection is matched by userId, so a fresh CandidatPredare with the same id
                // stays highlighted. Each row is at least a touch target tall and reports the tap
                // through onAlege.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = OspatarDimens.touchTarget)
                        .background(
                            if (selectat) OspatarTones.mine.bg else ospatarSurface(),
                            ospatarCardShape(),
                        )
                        .border(
                            OspatarDimens.hairline,
                            if (selectat) OspatarTones.mine.border else ospatarDivider(),
                            ospatarCardShape(),
                        )
                        .clickable { onAlege(coleg) }
                        .padding(PpbSpacing.md),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(coleg.name, style = typo.bodyL, color = ospatarInk())
                }
            }
        }
        // The confirmation question and button appear only after a colleague is picked. "Renunță"
        // is shown in every state.
        if (ales != null) {
            Text(
                "Predai $tableCode lui ${ales.name}?", style = typo.bodyL,
                color = ospatarInk(),
            )
            OspatarPrimaryButton("Predă masa", onConfirm, Modifier.fillMaxWidth())
        }
        OspatarSecondaryButton("Renunță", onDismiss, Modifier.fillMaxWidth())
    }
}

/** Lățimea minimă a unei plăci din grila de mutare/unire. */
/** Înălțimea maximă a grilei de mutare/unire. */

/**
 * Alege masa țintă dintr-o grilă de plăci. O masă liberă = mutare; una ocupată = unire (o singură
 * notă pentru amândouă).
 */
@Composable
fun MoveMergeSheet(
    fromCode: String,
    targets: List<MoveTarget>,
    selected: MoveTarget?,
    onSelect: (MoveTarget) -> Unit,
    onConfirm: () -> Unit,
    /** Mesaj de eroare afișat ca alertă. Null = fără eroare. */
    error: String? = null,
    onDismissError: () -> Unit = {},
) {
    val tk = LocalPpbDensity.current
    val t = ospatarTypography(tk)
    // Whether the sheet moves or merges depends on the chosen tile. A free table means a move, an
    // occupied one a merge, and the summary and button follow that choice.
    SheetFrame("Mută sau unește $fromCode") {
        OspatarBanda(text = error, tip = BandaTip.ALERTA, onDismiss = onDismissError)
        LazyVerticalGrid(
            columns = GridCells.Adaptive(MUTARE_PLACA_MIN),
            modifier = Modifier.fillMaxWidth().heightIn(max = MUTARE_GRILA_MAX),
            contentPadding = PaddingValues(horizontal = PpbSpacing.xs, vertical = PpbSpacing.md),
            horizontalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
            verticalArrangement = Arrangement.spacedBy(PpbSpacing.md),
        ) {
            // Items are keyed by target id, which keeps tile identity across list updates. Lazy
            // grids require these keys to be unique.
            items(targets.size, key = { targets[it].id }) { i ->
                val c = targets[i]
                val sel = selected?.id == c.id
                // Selection wins over the free/occupied look, for the border here and the
                // background below.
                val bd =
                    when {
                        sel -> ospatarBorder(OvState.SELECTED)
                        c.free -> ospatarBorder(OvState.FREE)
                        else -> ospatarBorder(OvState.OCCUPIED)
                    }
                val bg =
                    when {
                        sel -> ospatarSelectionSurface()
                        c.free -> ospatarSurface()
                        else -> ospatarTone(OspatarTones.occupied).bg
                    }
                // Text colour follows only free or occupied, not selection.
                val ink = if (c.free) ospatarInk() else ospatarTone(OspatarTones.occupied).ink
                // The tile label upper-cases the code and turns underscores into spaces, so
                // "terasa_2" shows as "TERASA 2".
                val pretty = c.code.uppercase().replace("_", " ")
                // The spoken description says whether a tap moves to the table or merges with it.
                // The selected state is added to semantics only for the chosen tile.
                val desc = if (c.free) "Mută aici, $pretty, masă liberă" else "Unește cu, $pretty"
                Box(
                    modifier =
                        Modifier.fillMaxWidth()
                            .heightIn(min = 72.dp)
                            .background(bg, RectangleShape)
                            .border(OspatarDimens.hairline, bd, RectangleShape)
                            .semantics {
                                contentDescription = desc
                                if (sel) this.selected = true
                            }
                            .clickable(role = Role.Button) { onSelect(c) }
                            .padding(PpbSpacing.sm),
                    contentAlignment = Alignment.Center,
                ) {
                    // One line with an ellipsis, since tiles can be as narrow as MUTARE_PLACA_MIN.
                    Text(
                        text = pretty,
                        color = ink,
                        style = ospatarTypography(LocalPpbDensity.current).tableCode,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
        }
        // The summary uses the raw code, not the prettified one. With source "M1", a free "T2"
        // reads "M1 → T2 · masa se mută" and an occupied one "M1 + T2 · o singură notă".
        if (selected != null) {
            Text(
                "$fromCode " + (if (selected.free) "→ ${selected.code} · masa se mută" else "+ ${selected.code} · o singură notă"),
                color = ospatarInk(),
                style = t.bodyL,
            )
            // The button label follows the same free/occupied choice as the summary.
            OspatarPrimaryButton(
                if (selected.free) "Mută masa" else "Unește mesele",
                onConfirm,
            )
        }
    }
}

/**
 * Foaia unei linii respinse: arată motivul și lasă ospătarul să o înlocuiască cu sugestia, să
 * aleagă altceva din meniu sau să o scoată de pe notă.
 */
@Composable
fun RejectedSheet(
    lineName: String,
    reason: String,
    suggestion: String?,
    onReplaceWithSuggestion: () -> Unit,
    onChooseOther: () -> Unit,
    onRemove: () -> Unit,
    /** Observație opțională afișată deasupra motivului. */
    note: String? = null,
) {
    val t = ospatarTypography(LocalPpbDensity.current)
    SheetFrame("$lineName · respinsă") {
        // The optional note is handed to OspatarObservatie above the rejection reason, which uses
        // the rejected tone.
        OspatarObservatie(note)
        Text(reason, color = OspatarTones.rejected.ink, style = t.bodyL)
        Text(
            "Restul valului merge mai departe.",
            color = ospatarInkMuted(),
            style = t.meta,
        )
        // The replace-with-suggestion action exists only when a suggestion is given. Choosing
        // another item and removing the line are always offered.
        if (suggestion != null)
            OspatarPrimaryButton("Înlocuiește cu $suggestion", onReplaceWithSuggestion)
        OspatarSecondaryButton(
            "Alege altceva din meniu",
            onChooseOther,
            Modifier.fillMaxWidth(),
        )
        OspatarSecondaryButton("Scoate de pe notă", onRemove, Modifier.fillMaxWidth())
    }
}

/**
 * Preview renders only an empty surface, not the configurator.
 */
@Preview
@Composable
private fun PreviewConfigurator() = PpbTheme { Box(Modifier.background(ospatarSurface())) {} }

/**
 * With only the four required callbacks, the preview has no note-separate or handover entries and
 * passes a null unitaCu to the lock checks.
 */
@Preview @Composable private fun PreviewMore() = PpbTheme { MoreSheet({}, {}, {}, {}) }
@Preview @Composable private fun PreviewRejected() = PpbTheme { RejectedSheet("", "", null, {}, {}, {}) }

// ─── Mesaj la bucătărie ────────────────────────────

@Composable
fun MesajSheet(onSend: (String) -> Unit, onDismiss: () -> Unit) {
    val t = ospatarTypography(LocalPpbDensity.current)
    // The draft lives only while the sheet stays in composition, so reopening the sheet starts
    // from empty text.
    var text by remember { mutableStateOf("") }
    SheetFrame("Mesaj la bucătărie") {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(ospatarSurface(), ospatarCardShape())
                .border(OspatarDimens.hairline, ospatarDivider(), ospatarCardShape())
                .padding(PpbSpacing.md),
            contentAlignment = Alignment.TopStart,
        ) {
            if (text.isEmpty()) Text("ex. masa 4 se grăbește", color = ospatarInkMuted(), style = t.bodyM)
            BasicTextField(
                value = text,
                onValueChange = { text = it },
                textStyle = t.bodyM.copy(color = ospatarInk()),
                cursorBrush = SolidColor(ospatarInk()),
                modifier = Modifier.fillMaxWidth(),
            )
        }
        // The blank check runs both in enabled and inside the click, and the text is trimmed
        // before sending. "  urgent  " is sent as "urgent", and whitespace alone sends nothing.
        OspatarPrimaryButton("Trimite", { if (text.isNotBlank()) onSend(text.trim()) }, enabled = text.isNotBlank(), modifier = Modifier.fillMaxWidth())
        OspatarSecondaryButton("Renunță", onDismiss, modifier = Modifier.fillMaxWidth())
    }
}

/**
 * Sheet de anulare a mesei. Motivul, dupa trim, trebuie sa aiba intre 3 si 500
 * de caractere Unicode.
 */
@Composable
fun AnulareSheet(
    tableCode: String,
    onConfirm: (String) -> Unit,
    onDismiss: () -> Unit,
    error: String? = null,
    onDismissError: () -> Unit = {},
) {
    val typo = ospatarTypography(LocalPpbDensity.current)
    var motiv by remember { mutableStateOf("") }
    // Validity and length are recomputed from the raw text on every recomposition; both trim
    // internally.
    val valid = motivAnulareValid(motiv)
    val lungime = lungimeMotiv(motiv)

    SheetFrame("Anulează $tableCode") {
        // Errors from the caller appear as an alert band closed through onDismissError.
        OspatarBanda(error, BandaTip.ALERTA, onDismiss = onDismissError)
        Text("Se anulează masa și tot ce e pe ea. Scrie de ce.", color = ospatarInk(), style = typo.bodyM)
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(ospatarSurface(), ospatarCardShape())
                .border(OspatarDimens.hairline, ospatarDivider(), ospatarCardShape())
                .padding(PpbSpacing.md),
        ) {
            if (motiv.isEmpty()) {
                Text("ex. clientul a plecat", color = ospatarInkMuted(), style = typo.bodyM)
            }
            // Each edit passes through taieLaPlafon, so the stored reason never exceeds 500 code
            // points after trimming.
            BasicTextField(
                value = motiv,
                onValueChange = { motiv = taieLaPlafon(it) },
                modifier = Modifier.fillMaxWidth(),
                textStyle = typo.bodyM.copy(color = ospatarInk()),
                cursorBrush = SolidColor(ospatarInk()),
            )
        }
        // Ton semantic doar sub prag, altfel muted — e informativ.
        val culoareMesaj = when {
            // Only 1–2 characters get the red tone. An empty field stays muted, even though its
            // hint still asks for 3.
            lungime in 1..2 -> OspatarTones.rejected.ink
            else -> ospatarInkMuted()
        }
        Text(
            text = mesajMotiv(motiv),
            color = culoareMesaj,
            style = typo.meta,
        )
        // The destructive action is clickable only when valid and sends the trimmed reason. Its
        // label turns muted while disabled.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .border(OspatarDimens.hairline, OspatarTones.rejected.border, ospatarCardShape())
                .clickable(enabled = valid) { onConfirm(motiv.trim()) }
                .padding(PpbSpacing.md),
            contentAlignment = Alignment.Center,
        ) {
            Text("Anulează masa", color = if (valid) OspatarTones.rejected.ink else PpbColors.muted, style = typo.bodyL)
        }
        // Dismissing keeps the table and hands control back through onDismiss.
        OspatarSecondaryButton("Nu anula", onDismiss, modifier = Modifier.fillMaxWidth())
    }
}

/** Numarul de caractere Unicode (code points) din motiv, dupa trim. */
fun lungimeMotiv(motiv: String): Int {
    // Trimming first means surrounding whitespace never counts. codePointCount counts a surrogate
    // pair such as an emoji as one, so "  ab " gives 2.
    val s = motiv.trim()
    return s.codePointCount(0, s.length)
}

fun motivAnulareValid(motiv: String): Boolean {
    val n = lungimeMotiv(motiv)
    // The range is inclusive on both ends. A whitespace-only reason counts 0 and is never valid.
    return n in 3..500
}

/**
 * Hint under the cancellation field, chosen by trimmed code-point count: 0 asks for the minimum,
 * 1–2 shows the shortfall (for "ab": "Scrie cel puțin 3 caractere (ai 2)."), and anything else
 * shows "n / 500 caractere.".
 */
fun mesajMotiv(motiv: String): String {
    val n = lungimeMotiv(motiv)
    return when {
        n == 0 -> "Minimum 3 caractere."
        n in 1..2 -> "Scrie cel puțin 3 caractere (ai $n)."
        else -> "$n / 500 caractere."
    }
}

/**
 * Trunchiază textul la 500 de puncte de cod, numărate fără spațiile de la
 * capete; spațiile de la început rămân în rezultat.
 */
fun taieLaPlafon(text: String): String {
    // Number of leading whitespace chars, in UTF-16 units. They are kept in front of the cut, so
    // the offset below is shifted by this amount.
    val început = text.length - text.trimStart().length
    val sfârșit = text.trim()
    val lungim = sfârșit.codePointCount(0, sfârșit.length)
    // At or under the cap, the text is returned untouched, trailing spaces included.
    if (lungim <= 500) return text
    // offsetByCodePoints finds where the 500th code point ends in the trimmed text, so the cut
    // never splits a surrogate pair.
    val idxExcl = sfârșit.offsetByCodePoints(0, 500)
    // Leading whitespace plus the first 500 code points survive, and trailing whitespace is
    // dropped. Two spaces followed by 502 letters becomes the two spaces and 500 letters.
    return text.substring(0, început + idxExcl)
}

/** Foaia "Valul N": liniile grupate pe destinație, totalul și butonul de
 * trimitere, dezactivat când nu există grupuri. */
@Composable
fun CosValSheet(
    wave: Int,
    groups: List<WaveCartGroup>,
    total: Double,
    onSend: () -> Unit,
    onLine: (TableDraftLine) -> Unit,
    onDismiss: () -> Unit,
    notes: List<TableNote> = emptyList(),
    /** Schimbarea cantității unei linii. */
    onLineQuantity: (TableDraftLine, Int) -> Unit = { _, _ -> },
    eroare: String? = null
) {
    val type = ospatarTypography(LocalPpbDensity.current)
    val dupaId = notes.associateBy { it.id }
    // Reason reported by a locked line, shown in the band at the top until dismissed.
    var motiv by remember { mutableStateOf<String?>(null) }
    SheetFrame("Valul $wave") {
        // Banda cu motivul primit de la o linie; atingerea o închide.
        OspatarBandaMotiv(
            motiv = motiv,
            onStinge = { if (motiv == it) motiv = null }
        )
        // Eroarea, afișată ca alertă.
        OspatarBanda(text = eroare, tip = BandaTip.ALERTA)
        // One labelled section per destination, in the order given. The AUTOMAT destination adds a
        // note that the kitchen does the routing.
        groups.forEach { group ->
            Text(
                group.destination.label.uppercase(),
                color = ospatarInkMuted(), style = type.label
            )
            if (group.destination == WaveDestination.AUTOMAT) {
                Text(
                    "Rutarea o face bucătăria.",
                    color = ospatarInkMuted(), style = type.meta
                )
            }
            group.lines.forEach { line ->
                val produs = NumeProdus.cuMarime(line.name, line.sizeLabel)
                // modificareLinieCos decides whether the line can be changed. A tap goes to
                // onLine, a lock's reason goes to the band, and quantity steps go to
                // onLineQuantity with the line.
                OspatarModificabil(
                    modificare = modificareLinieCos(line),
                    onClick = { onLine(line) },
                    onMotiv = { motiv = it },
                    descriere = "Schimbă $produs",
                    cantitate = CantitateInline(
                        valoare = line.quantity,
                        onSchimba = { onLineQuantity(line, it) },
                        descriere = "cantitatea la $produs"
                    ),
                    meta = "indisponibil"
                ) {
                    Text(produs, color = ospatarInk(), style = type.bodyL)
                }
            }
        }
        // Indicație pentru gesturi.
        Text(
            "Atinge o linie ca să schimbi observația sau garnitura. " +
                "Cantitatea, din \u2212 și +.",
            color = ospatarInkMuted(), style = type.meta
        )
        // The total row shows the `total` passed in; it is not summed here from the lines.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text("Total", color = ospatarInk(), style = type.bodyL)
            Text(
                total.lei(),
                color = ospatarInk(), style = type.numericStrong
            )
        }
        // Sending is disabled when there are no groups; the button does not inspect line counts.
        OspatarPrimaryButton(
            "Trimite valul", onClick = onSend,
            modifier = Modifier.fillMaxWidth(), enabled = groups.isNotEmpty()
        )
        OspatarSecondaryButton(
            "Înapoi la meniu", onClick = onDismiss,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/**
 * Table-closing summary: amounts collected per payment method, their total, and the waiter's cash
 * for the whole shift. Closing is enabled only when the caller allows it.
 */
@Composable
fun InchidereSheet(
    tableCode: String,
    rezumat: RezumatInchidere,
    poateInchide: Boolean,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    val type = ospatarTypography(LocalPpbDensity.current)
    SheetFrame("Închide $tableCode") {
        Text(
            "ÎNCASAT LA MASA ASTA",
            color = ospatarInkMuted(),
            style = type.label,
        )
        // One row per entry of rezumat.peMetoda, in its order.
        rezumat.peMetoda.forEach { metoda ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                Text(
                    when (metoda.method) {
                        PaymentMethod.CASH -> "Cash"
                        PaymentMethod.CARD -> "Card"
                        PaymentMethod.OTHER -> "Altă metodă"
                    },
                    color = ospatarInk(),
                    style = type.bodyL,
                )
                Text(
                    lei(metoda.suma),
                    color = ospatarInk(),
                    style = type.numeric,
                )
            }
        }
        // The total is rezumat.totalIncasat as given, not a sum of the rows above.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Text(
                "Total",
                color = ospatarInkMuted(),
                style = type.bodyL,
            )
            Text(
                lei(rezumat.totalIncasat),
                color = ospatarInk(),
                style = type.numeric,
            )
        }
        // Cash held by the waiter over the whole shift; null while still loading.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(OspatarTones.bill.bg, RectangleShape)
                .border(OspatarDimens.hairline, OspatarTones.bill.border, RectangleShape)
                .padding(PpbSpacing.md),
            verticalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                Text(
                    "Cash în buzunarul tău",
                    color = OspatarTones.bill.ink,
                    style = type.bodyL,
                )
                // A null cash amount shows the loading text instead of a value.
                Text(
                    rezumat.cashInBuzunar?.let { lei(it) } ?: "se încarcă…",
                    color = OspatarTones.bill.ink,
                    style = type.numeric,
                )
            }
            Text(
                "pe toată tura, nu doar masa asta",
                color = ospatarInkMuted(),
                style = type.meta,
            )
        }
        // Disabled while poateInchide is false; the red explanation below appears in exactly that
        // case.
        OspatarPrimaryButton(
            "Închide masa",
            onClick = onConfirm,
            enabled = poateInchide,
        )
        if (!poateInchide) {
            Text(
                "Nota nu e acoperită încă. Încasează restul, apoi închizi.",
                color = OspatarTones.rejected.ink,
                style = type.meta,
            )
        }
        OspatarSecondaryButton(
            "Nu acum",
            onClick = onDismiss,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

/**
 * The preview shows 94 cash and 90 card with a total of 184, and shift cash still loading.
 * cashPeMasa is passed but not displayed by the sheet.
 */
@Preview(showBackground = true, widthDp = 360, heightDp = 640)
@Composable
private fun PreviewInchidere() {
    PpbTheme {
        InchidereSheet(
            tableCode = "M7",
            rezumat = RezumatInchidere(
                peMetoda = listOf(IncasarePeMetoda(PaymentMethod.CASH, 94.0), IncasarePeMetoda(PaymentMethod.CARD, 90.0)),
                totalIncasat = 184.0, cashPeMasa = 94.0, cashInBuzunar = null,
            ),
            poateInchide = true,
            onConfirm = {},
            onDismiss = {},
        )
    }
}


/**
 * Garnish-change sheet for a line already sent. It shows the options of foaie.grup with the
 * pending choice and the current one, and sends only when foaie.poateTrimite allows.
 */
@Composable
fun SchimbaGarnituraSheet(
    foaie: GarnituraFoaie,
    onAlege: (Long) -> Unit,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    val type = ospatarTypography(LocalPpbDensity.current)
    val grup = foaie.grup
    // The title uses the line name with no size passed. The bottom area holds the send button,
    // only once the group is known, and an always-present "Renunță".
    SheetFrameDerulabil(
        title = "Schimbă garnitura · ${titluFoaieProdus(foaie.lineName)}",
        jos = {
            Column(verticalArrangement = Arrangement.spacedBy(PpbSpacing.md)) {
                // Butonul de trimitere apare doar când grupul de garnituri e cunoscut.
                if (grup != null) {
                    // The label switches to "Se trimite…" while foaie.trimite is set. The click
                    // re-checks poateTrimite besides the enabled flag.
                    OspatarPrimaryButton(
                        label = if (foaie.trimite) "Se trimite…" else "Schimbă garnitura",
                        onClick = { if (foaie.poateTrimite) onConfirm() },
                        enabled = foaie.poateTrimite,
                    )
                }
                OspatarSecondaryButton(
                    label = "Renunță",
                    onClick = onDismiss,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        },
    ) {
        // foaie.eroare is shown as an alert band with no dismiss callback.
        OspatarBanda(foaie.eroare, tip = BandaTip.ALERTA)
        // A known group shows the choices. With no group and not yet loaded, a loading line shows.
        // Loaded with no group, only the error band and "Renunță" remain.
        if (grup != null) {
            // A blank group name falls back to foaie.groupName.
            Text(
                grup.name.ifBlank { foaie.groupName }.uppercase(),
                style = type.label,
                color = ospatarInkMuted(),
            )
            // The pending choice is passed as selectata and the line's current garnish as
            // ultimaAlegere.
            GarnituraRanduri(
                grup = grup,
                selectata = foaie.aleasa,
                onAlege = onAlege,
                ultimaAlegere = foaie.actuala,
            )
            Text(
                "Preparatul se anulează și pleacă din nou la bucătărie, ca modificare, cu garnitura nouă.",
                style = type.meta,
                color = ospatarInkMuted(),
            )
        } else if (!foaie.incarcat) {
            Text(
                "Se încarcă garniturile…",
                style = type.bodyM,
                color = ospatarInkMuted(),
            )
        }
    }
}
