/*
 * Manages a table's groups (separate notes) and draws the screens for them. `GrupuriMesei` turns
 * user actions into repository calls: it fills a table up to two default groups, adds one group
 * with the next free label, or renames one with a trimmed label. Top-level helpers sort groups by
 * position, choose the next "Familia N" label, check label length in code points, map order lines
 * to groups and pick a group colour. `SelectorGrup` picks the group new items go to.
 * `NoteSeparateSheet` lists the groups, with one editable `RandGrup` row each, and sends every
 * action out through callbacks. The only state the composables keep is each row's edited text.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.dp
import ro.mirivio.staff.core.result.StaffResult
import ro.mirivio.staff.core.ui.ospatar.BandaTip
import ro.mirivio.staff.core.ui.ospatar.Modificare
import ro.mirivio.staff.core.ui.ospatar.OspatarBanda
import ro.mirivio.staff.core.ui.ospatar.OspatarEditabil
import ro.mirivio.staff.core.ui.ospatar.OspatarModificabilEticheta
import ro.mirivio.staff.core.ui.ospatar.OspatarPrimaryButton
import ro.mirivio.staff.core.ui.ospatar.OspatarSecondaryButton
import ro.mirivio.staff.core.ui.ospatar.ospatarCardShape
import ro.mirivio.staff.core.ui.ospatar.ospatarDivider
import ro.mirivio.staff.core.ui.ospatar.ospatarInk
import ro.mirivio.staff.core.ui.ospatar.ospatarInkMuted
import ro.mirivio.staff.core.ui.ospatar.ospatarSurface
import ro.mirivio.staff.core.ui.theme.LocalPpbDensity
import ro.mirivio.staff.core.ui.theme.OspatarDimens
import ro.mirivio.staff.core.ui.theme.OspatarPersoane
import ro.mirivio.staff.core.ui.theme.OspatarTones
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.ospatarTypography
import ro.mirivio.staff.feature.waiter.domain.model.TableNote
import ro.mirivio.staff.feature.waiter.domain.model.TableNotes
import ro.mirivio.staff.feature.waiter.domain.repository.OspatarRepository

/**
 * Gestioneaza grupurile (notele) unei mese din fluxul ospatarului:
 * crearea grupurilor implicite, adaugarea si redenumirea lor.
 */
internal class GrupuriMesei(private val ospatar: OspatarRepository) {

    /**
     * Completeaza masa pana la doua grupuri, adaugandu-le pe rand; se opreste la primul esec.
     * Intoarce rezultatul ultimei adaugari, sau null daca nu a fost nevoie de niciuna.
     */
    suspend fun creeazaImplicite(sessionId: String, existente: List<TableNote>): StaffResult<TableNotes>? {
        // Starts as null so the first round runs; each later round runs only if the one before
        // succeeded, so after a failure the remaining rounds are skipped and that failure is
        // returned.
        var rezultat: StaffResult<TableNotes>? = null
        // Holds the latest group list, so each new label takes the groups already created into
        // account. With no groups, the first call adds "Familia 1"; the server's reply then has
        // one group, so the second call adds "Familia 2".
        var curente = existente
        // Counts how many groups are missing. For 0 existing groups this is 2 calls, for 1 it is 1
        // call, and for 3 it is 2 − 3 = −1, raised to 0, so no call is made and null is returned.
        repeat((2 - existente.size).coerceAtLeast(0)) {
            if (rezultat == null || rezultat is StaffResult.Success) {
                rezultat = ospatar.addNote(sessionId, urmatoareaEticheta(curente))
                if (rezultat is StaffResult.Success) {
                    // The check just above guarantees the result is a Success, so this cast cannot
                    // fail.
                    curente = grupuriOrdonate((rezultat as StaffResult.Success<TableNotes>).value)
                }
            }
        }
        return rezultat
    }

    /** Adauga un grup cu eticheta implicita. */
    suspend fun adauga(sessionId: String, existente: List<TableNote>): StaffResult<TableNotes> =
        ospatar.addNote(sessionId, urmatoareaEticheta(existente))

    /** Redenumeste un grup. */
    suspend fun redenumeste(sessionId: String, noteId: String, label: String): StaffResult<TableNotes> =
        ospatar.renameNote(sessionId, noteId, label.trim())
}

/** Lungimea maxima a etichetei unui grup, in code points. */
internal const val GRUP_ETICHETA_MAX = 16

/**
 * A null `TableNotes` gives an empty list; otherwise the groups are sorted by ascending
 * `position`.
 */
internal fun grupuriOrdonate(notes: TableNotes?): List<TableNote> =
    (notes?.notes ?: emptyList()).sortedBy { it.position }

/**
 * Returns the first "Familia N" label not already in use, starting from N = group count + 1 and
 * counting up.
 */
internal fun urmatoareaEticheta(existente: List<TableNote>): String {
    // Labels are compared trimmed and lowercased, so " FAMILIA 3" also takes the number 3.
    val ocupate = existente.map { it.label.trim().lowercase() }.toSet()
    var i = existente.size + 1
    // Example: the labels are "Familia 2" and "Bar". The count is 2, so the search starts at 3,
    // which is free, and the result is "Familia 3". Lower numbers are never checked: for the
    // single label "Familia 2", the search starts at 2, finds it taken, and returns "Familia 3"
    // rather than "Familia 1".
    while ("familia $i" in ocupate) i++
    return "Familia $i"
}

/** Eticheta, fara spatii la capete, are intre 1 si GRUP_ETICHETA_MAX code points. */
internal fun etichetaValida(label: String): Boolean =
    label.trim().codePointCount(0, label.trim().length) in 1..GRUP_ETICHETA_MAX

/** Linie de comanda → primul grup care o aloca. */
internal fun grupPeLinie(grupuri: List<TableNote>): Map<String, TableNote> = buildMap {
    // Groups are visited in the order given, and `putIfAbsent` keeps the first match, so a line
    // allocated in several groups maps to the earliest one. Allocations with no `orderItemId` are
    // skipped.
    for (grup in grupuri) for (a in grup.allocations) {
        val orderItemId = a.orderItemId
        if (orderItemId != null) putIfAbsent(orderItemId, grup)
    }
}

/** Culoarea grupului, din paleta persoanelor, dupa pozitie. */
internal fun culoareGrup(position: Int) = OspatarPersoane[culoareaPersoanei(position) % OspatarPersoane.size]

/**
 * Draws a coloured dot and the group's label; when not selected, both the dot and the text use the
 * muted ink.
 */
@Composable
internal fun GrupPastila(
    label: String,
    position: Int,
    modifier: Modifier = Modifier,
    selectat: Boolean = true,
) {
    val type = ospatarTypography(LocalPpbDensity.current)
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(PpbSpacing.xs),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(Modifier.size(10.dp).background(if (selectat) culoareGrup(position) else ospatarInkMuted(), CircleShape))
        Text(label, color = if (selectat) ospatarInk() else ospatarInkMuted(), style = type.meta)
    }
}

/**
 * Draws a horizontally scrolling row of groups; tapping one passes its id to `onAlege`, and the
 * trailing control calls `onEditeaza`.
 */
@Composable
internal fun SelectorGrup(
    grupuri: List<TableNote>,
    selectedId: String?,
    onAlege: (String) -> Unit,
    onEditeaza: () -> Unit,
) {
    // Fara grupuri nu e nimic de ales.
    if (grupuri.isEmpty()) return
    val type = ospatarTypography(LocalPpbDensity.current)
    Row(
        Modifier
            .fillMaxWidth()
            .background(ospatarSurface())
            .horizontalScroll(rememberScrollState())
            .padding(horizontal = PpbSpacing.lg, vertical = PpbSpacing.sm),
        horizontalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text("Adaugi pentru:", color = ospatarInkMuted(), style = type.meta)
        for (grup in grupuri) {
            // The match is by id, so a null `selectedId` leaves every group unhighlighted.
            val activ = grup.id == selectedId
            // The highlighted group gets its colour at 14% alpha as a background and a 2 dp border
            // in that colour; the others get the surface colour and a hairline divider border.
            Box(
                Modifier
                    .heightIn(min = OspatarDimens.touchTarget)
                    .background(if (activ) culoareGrup(grup.position).copy(alpha = 0.14f) else ospatarSurface(), ospatarCardShape())
                    .border(
                        if (activ) 2.dp else OspatarDimens.hairline,
                        if (activ) culoareGrup(grup.position) else ospatarDivider(),
                        ospatarCardShape(),
                    )
                    .clickable { onAlege(grup.id) }
                    .padding(horizontal = PpbSpacing.md),
                contentAlignment = Alignment.Center,
            ) {
                GrupPastila(grup.label, grup.position)
            }
        }
        OspatarModificabilEticheta(Modificare.Editabila, onEditeaza, {}, "Editează grupurile") {
            Text("Editează", color = OspatarTones.info.ink, style = type.chip)
        }
    }
}

/**
 * Chooses what to show from `grupuri`: null means the groups are still loading, an empty list
 * offers to create the defaults, and otherwise there is one editable row per group plus an add
 * button.
 */
@Composable
internal fun NoteSeparateSheet(
    grupuri: List<TableNote>?,
    onCreeazaImplicite: () -> Unit,
    onAdauga: () -> Unit,
    onRedenumeste: (grupId: String, label: String) -> Unit,
    onDismiss: () -> Unit,
    eroare: String? = null,
    onInchideEroare: () -> Unit = {},
) {
    val type = ospatarTypography(LocalPpbDensity.current)
    Column(
        Modifier
            .fillMaxWidth()
            .background(ospatarSurface(), ospatarCardShape())
            .padding(PpbSpacing.lg),
        verticalArrangement = Arrangement.spacedBy(PpbSpacing.md),
    ) {
        Text("Note separate", color = ospatarInk(), style = type.titleM)
        OspatarBanda(eroare, BandaTip.ALERTA, onDismiss = onInchideEroare)
        when {
            // null: grupurile mesei inca nu s-au incarcat
            grupuri == null -> {
                Text("Se încarcă…", color = ospatarInkMuted(), style = type.bodyM)
            }
            grupuri.isEmpty() -> {
                Text(
                    "Fiecare grup primește nota lui. Alegi grupul când adaugi un preparat.",
                    color = ospatarInk(),
                    style = type.bodyM,
                )
                // For a table with no groups, `creeazaImplicite` produces exactly "Familia 1" and
                // "Familia 2", which matches this button's text.
                OspatarPrimaryButton("Creează Familia 1 și Familia 2", onCreeazaImplicite, Modifier.fillMaxWidth())
            }
            else -> {
                for (grup in grupuri) {
                    RandGrup(grup, onRedenumeste)
                }
                OspatarSecondaryButton("+ Adaugă grup", onAdauga, Modifier.fillMaxWidth())
            }
        }
        // Shown in all three states, so the sheet can always be closed.
        OspatarSecondaryButton("Gata", onDismiss, Modifier.fillMaxWidth())
    }
}

@Composable
private fun RandGrup(
    grup: TableNote,
    onRedenumeste: (grupId: String, label: String) -> Unit,
) {
    val type = ospatarTypography(LocalPpbDensity.current)
    // cheia pe (id, label): cand eticheta se schimba din afara, textul editat se reia de la ea.
    var text by remember(grup.id, grup.label) { mutableStateOf(grup.label) }
    // True only if the trimmed text differs from the current label and is still valid. For label
    // "Familia 1", the text "Familia 1 " trims back to the label, and the text "   " trims to 0
    // code points, so neither counts as a change.
    val schimbat = text.trim() != grup.label && etichetaValida(text)
    val focus = remember { FocusRequester() }
    // While there is an unsaved change, `onEdit` is null; otherwise activating the row moves focus
    // into the text field.
    OspatarEditabil(
        onEdit = if (schimbat) null else ({ focus.requestFocus() }),
        descriere = "Redenumește ${grup.label}",
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(Modifier.size(14.dp).background(culoareGrup(grup.position), CircleShape))
            // Any edit that would exceed `GRUP_ETICHETA_MAX` code points is dropped and the
            // previous text stays. A character made of a surrogate pair counts as one code point.
            BasicTextField(
                value = text,
                onValueChange = { if (it.codePointCount(0, it.length) <= GRUP_ETICHETA_MAX) text = it },
                singleLine = true,
                textStyle = type.bodyL.copy(color = ospatarInk()),
                cursorBrush = SolidColor(ospatarInk()),
                modifier = Modifier.weight(1f).focusRequester(focus),
            )
            // The save action appears only while `schimbat` is true and sends the trimmed text,
            // which `redenumeste` trims again before calling the repository.
            if (schimbat) {
                Text(
                    "Salvează",
                    modifier = Modifier
                        .clickable { onRedenumeste(grup.id, text.trim()) }
                        .padding(PpbSpacing.sm),
                    color = OspatarTones.info.ink,
                    style = type.chip,
                )
            }
        }
    }
}
