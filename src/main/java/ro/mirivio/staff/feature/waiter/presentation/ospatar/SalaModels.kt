package ro.mirivio.staff.feature.waiter.presentation.ospatar

import java.time.Duration
import java.time.Instant
import ro.mirivio.staff.core.ui.ospatar.OspatarTableState
import ro.mirivio.staff.core.ui.ospatar.relativeMinutes
import ro.mirivio.staff.feature.waiter.domain.model.TableResponsibility
import ro.mirivio.staff.feature.waiter.domain.model.WaiterTable

/** Fereastra (în minute) în care o predare e considerată nouă. */
private const val PREDARE_FEREASTRA_MIN = 15L

/**
 * Coada de acțiuni a Salei: preparate gata și note cerute, cele mai vechi întâi,
 * apoi după codul mesei.
 */
fun salaQueue(tables: List<WaiterTable>, now: Instant): List<SalaActionRow> =
    tables.flatMap { rowsFor(it, now) }
        .sortedWith(compareByDescending<SalaActionRow> { it.waitedMinutes }.thenBy { it.tableCode })

private fun rowsFor(table: WaiterTable, now: Instant): List<SalaActionRow> {
    // Masa are un responsabil dacă e atribuită sau a fost deschisă de cineva.
    val assigned = !(table.responsibility == TableResponsibility.UNASSIGNED && table.openedByName == null)
    val rows = mutableListOf<SalaActionRow>()
    // The ready row's age runs from the last order, not from when the dish became ready.
    if (table.readyWaves > 0) {
        rows.add(
            SalaActionRow(
                table.id,
                table.code,
                SalaActionKind.READY,
                if (table.readyWaves == 1) "1 preparat gata" else "${table.readyWaves} preparate gata",
                minutesSince(table.lastOrderAt, now),
                assigned,
            )
        )
    }
    // One table can yield both a ready row and a bill row.
    if (table.billRequestedAt != null) {
        rows.add(
            SalaActionRow(
                table.id,
                table.code,
                SalaActionKind.BILL,
                "Cere nota",
                minutesSince(table.billRequestedAt, now),
                assigned,
            )
        )
    }
    return rows
}

/** Minutele scurse de la momentul ISO [iso]; 0 dacă lipsește, e invalid sau e în viitor. */
fun minutesSince(iso: String?, now: Instant): Int {
    if (iso == null) return 0
    // An unparseable timestamp yields 0 instead of throwing.
    val at = runCatching { Instant.parse(iso) }.getOrNull() ?: return 0
    val minutes = Duration.between(at, now).toMinutes()
    // Future timestamps, for example from clock skew, clamp to 0 so ages never go negative.
    return if (minutes >= 0L) minutes.toInt() else 0
}

/** Starea mesei, fără id-ul meu (doar după nume). */
fun tableState(table: WaiterTable, mineUserName: String?): OspatarTableState =
    tableState(table, null, mineUserName)

/**
 * Starea afișată pentru o masă. Reutilizează [OspatarTableState]
 * (MINE/OTHERS/FREE/RESERVED/READY/BILL).
 */
fun tableState(table: WaiterTable, myId: String?, mineUserName: String?): OspatarTableState = when {
    // Precedence is fixed: a ready dish outranks a bill request, and both outrank ownership. A
    // reservation shows only on an unoccupied table.
    table.readyWaves > 0 -> OspatarTableState.READY
    table.billRequestedAt != null -> OspatarTableState.BILL
    table.occupied && isMine(table, myId, mineUserName) -> OspatarTableState.MINE
    table.occupied -> OspatarTableState.OTHERS
    table.reservation?.at != null -> OspatarTableState.RESERVED
    else -> OspatarTableState.FREE
}

/** „Masa mea", doar după nume. */
fun isMine(table: WaiterTable, mineUserName: String?): Boolean =
    isMine(table, null, mineUserName)

/**
 * „Mesele mele": când există atât id-ul meu cât și id-ul deținătorului, decide id-ul;
 * altfel rămâne comparația pe numele deținătorului.
 */
fun isMine(table: WaiterTable, myId: String?, mineUserName: String?): Boolean {
    val ownerId = holderId(table)
    // If both ids exist, a matching name no longer makes the table mine.
    if (myId != null && ownerId != null) return ownerId == myId
    return mineUserName != null && holderName(table) == mineUserName
}

/** Id-ul deținătorului: cel care a preluat masa, altfel cel care a deschis-o. */
fun holderId(table: WaiterTable): String? = table.heldById ?: table.openedById

/** Numele deținătorului: cel care a preluat masa, altfel cel care a deschis-o. */
fun holderName(table: WaiterTable): String? = table.heldByName ?: table.openedByName

/** Detaliul afișat sub masă pentru starea dată. */
fun tableDetail(table: WaiterTable, state: OspatarTableState, now: Instant): String? = when (state) {
    OspatarTableState.READY -> "de " + minutesSince(table.lastOrderAt, now).relative()
    OspatarTableState.BILL -> "de " + minutesSince(table.billRequestedAt, now).relative()
    // With no recorded order, a table of mine shows no detail.
    OspatarTableState.MINE -> table.lastOrderAt?.let { "ultima comandă · ${minutesSince(it, now).relative()}" }
    OspatarTableState.OTHERS -> holderName(table)
    OspatarTableState.RESERVED -> table.reservation?.name
    OspatarTableState.FREE -> null
}

private fun Int.relative(): String = relativeMinutes(this)

/**
 * „Am eliberat-o": aplicăm local eliberarea tuturor meselor care au aceeași
 * [WaiterTable.sessionId].
 */
fun eliberata(tables: List<WaiterTable>, sessionId: String): List<WaiterTable> =
    tables.map {
        // Every table sharing the session is freed, not just the one tapped.
        if (it.sessionId == sessionId) {
            it.libera()
        } else {
            it
        }
    }

/**
 * „Am mutat-o": aplicăm local mutarea sesiunii din masa sursă în cea destinație.
 * Masa sursă devine liberă; cea destinație preia sesiunea, deținătorii și stările
 * comenzii de la sursă.
 */
fun mutata(tables: List<WaiterTable>, fromTableId: String, toTableId: String): List<WaiterTable> {
    // If the source id is not in the list, the list comes back unchanged.
    val source = tables.firstOrNull { it.id == fromTableId } ?: return tables
    return tables.map {
        when (it.id) {
            fromTableId -> it.libera()
            // The destination takes the source's session and order state. It keeps its own id,
            // code and reservation.
            toTableId -> it.copy(
                sessionId = source.sessionId,
                occupied = true,
                canResume = source.canResume,
                openedByName = source.openedByName,
                readyWaves = source.readyWaves,
                wavesInProgress = source.wavesInProgress,
                billRequestedAt = source.billRequestedAt,
                lastOrderAt = source.lastOrderAt,
                heldByName = source.heldByName,
                heldById = source.heldById,
                openedById = source.openedById,
            )
            else -> it
        }
    }
}

/**
 * „Predau-o unui coleg": marchează local masa ca fiind a colegului [colegNume]
 * (și [colegId], dacă e cunoscut), păstrând sesiunea.
 */
fun predata(
    tables: List<WaiterTable>,
    sessionId: String,
    colegNume: String,
    colegId: String? = null,
): List<WaiterTable> =
    tables.map { if (it.sessionId == sessionId) it.copy(heldByName = colegNume, heldById = colegId) else it }

/** Golește sesiunea, deținătorii și stările comenzii unei mese. */
private fun WaiterTable.libera(): WaiterTable = copy(
    sessionId = null,
    occupied = false,
    canResume = false,
    openedByName = null,
    readyWaves = 0,
    wavesInProgress = 0,
    billRequestedAt = null,
    lastOrderAt = null,
    heldByName = null,
    handedOverByName = null,
    handedOverAt = null,
    heldById = null,
    openedById = null,
)

/** Cheia unei predări: sesiunea și momentul predării. */
fun cheiePredare(t: WaiterTable): String = "${t.sessionId}@${t.handedOverAt}"

/**
 * Mesele recent predate mie de un coleg, neanunțate încă (cheia lor nu e în [vazute]).
 * Ancora: [euId] + `heldById` când există ambele; altfel doar `heldByName` față de [eu].
 */
fun predariNoi(
    tables: List<WaiterTable>,
    eu: String?,
    vazute: Set<String>,
    now: Instant,
    euId: String? = null,
): List<WaiterTable> {
    // With neither a name nor an id there is nothing to match a holder against.
    if (eu == null && euId == null) return emptyList()
    return tables.filter { table ->
        val at = table.handedOverAt?.let { runCatching { Instant.parse(it) }.getOrNull() }
        // When both ids are known the id alone decides. Otherwise the holder name is compared with
        // eu, so a renamed colleague can still match by name.
        val alMeu = if (euId != null && table.heldById != null) {
            table.heldById == euId
        } else {
            table.heldByName == eu
        }
        // Only occupied tables handed over by someone other than me, within the last 15 minutes,
        // count. For example, 15 minutes ago is included and 16 is not. A key already in vazute is
        // never announced twice.
        table.occupied &&
            alMeu &&
            table.handedOverByName != null &&
            table.handedOverByName != eu &&
            at != null &&
            Duration.between(at, now).toMinutes() <= PREDARE_FEREASTRA_MIN &&
            cheiePredare(table) !in vazute
    }
}

/** Mesajul de anunț pentru predările noi; null dacă nu există. */
fun mesajPredare(noi: List<WaiterTable>): String? = when {
    noi.isEmpty() -> null
    // A single handover names the colleague. Several handovers list only the table codes.
    noi.size == 1 -> "${noi[0].code} ți-a fost predată de ${noi[0].handedOverByName}."
    else -> "Ți-au fost predate: " + noi.joinToString(", ") { it.code } + "."
}

/** Prenumele urmat de inițiala celui de-al doilea nume („Ana M."). */
fun numeScurt(nume: String?): String? {
    // Extra whitespace is dropped, so "  ana   maria " gives "ana M.". A null or blank name gives
    // null.
    val parti = nume?.trim()?.split(Regex("\\s+"))?.filter { it.isNotBlank() } ?: emptyList()
    return when {
        parti.isEmpty() -> null
        parti.size == 1 -> parti[0]
        else -> "${parti[0]} ${parti[1].first().uppercaseChar()}."
    }
}

/** Eticheta de ocupare afișată pentru o masă. */
fun etichetaOcupare(table: WaiterTable, stare: OspatarTableState): String = when (stare) {
    OspatarTableState.MINE -> "Tu"
    // If the holder has no usable name, the generic label is shown.
    OspatarTableState.OTHERS -> numeScurt(holderName(table)) ?: "Ocupată"
    OspatarTableState.FREE -> "Liberă"
    else -> stare.label
}
