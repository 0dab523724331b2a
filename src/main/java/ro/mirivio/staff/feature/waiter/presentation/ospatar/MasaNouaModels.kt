package ro.mirivio.staff.feature.waiter.presentation.ospatar

import ro.mirivio.staff.feature.waiter.domain.model.TableSession
import ro.mirivio.staff.feature.waiter.domain.model.WaiterArea
import ro.mirivio.staff.feature.waiter.domain.model.WaiterTable

/** Limita superioară a numărului de persoane acceptat. */
const val PERSOANE_MAX = 50

/** Limita inferioară a numărului de persoane acceptat. */
const val PERSOANE_MIN = 1

/** Repere rapide: 1–8 persoane, cu pas 1. */
val PERSOANE_RAPIDE: List<Int> = (1..8).toList()

/** Numărul de persoane e valid dacă e dat și se află între limite. */
fun persoaneValide(n: Int?): Boolean = n != null && n in PERSOANE_MIN..PERSOANE_MAX

/**
 * O masă e deschidibilă dacă nu e ocupată, nu ține deja o sesiune, poate fi deschisă
 * și nu e fuzionată în alta.
 */
fun esteLiberaDeDeschis(table: WaiterTable): Boolean =
    !table.occupied && table.sessionId == null && table.canOpen && table.mergedIntoSessionId == null

/**
 * Zonele care au măcar o masă liberă, în ordinea afișajului, apoi după id-ul numeric.
 */
fun zoneCuMeseLibere(areas: List<WaiterArea>, tables: List<WaiterTable>): List<WaiterArea> {
    // A set, so an area with several free tables is listed once.
    val zoneIds = tables.filter(::esteLiberaDeDeschis).map { it.areaId }.toSet()
    // Ids compare as numbers, so "2" sorts before "10". Ids that are not numeric sort last within
    // the same displayOrder.
    return areas.filter { it.id in zoneIds }
        .sortedWith(compareBy({ it.displayOrder }, { it.id.toLongOrNull() ?: Long.MAX_VALUE }))
}

/** Mesele libere din zona dată, ordonate de display-order apoi după cod. */
fun meseLibereDinZona(areaId: String, tables: List<WaiterTable>): List<WaiterTable> =
    tables.filter { it.areaId == areaId && esteLiberaDeDeschis(it) }
        .sortedWith(compareBy({ it.displayOrder }, { it.code }))

/**
 * Deschiderea e a mea dacă `heldBy` (sau, lipsind, `openedBy`) are id-ul meu.
 */
fun deschidereaEAMea(session: TableSession, myId: String?): Boolean {
    // A null or blank own id never matches, even when the session's holder id is blank.
    if (myId.isNullOrBlank()) return false
    // A blank heldBy id counts as missing, so openedBy decides.
    val tinator = session.heldBy?.id?.takeIf { it.isNotBlank() } ?: session.openedBy.id
    return tinator == myId
}

/** Numele celui care ține masa, sau „un coleg” dacă nu se știe. */
fun cineTineMasa(session: TableSession): String =
    session.heldBy?.name?.takeIf { it.isNotBlank() }
        ?: session.openedBy.name?.takeIf { it.isNotBlank() }
        ?: "un coleg"

/** Peste ce prag cerem confirmare înainte de a deschide masa. */
const val PERSOANE_PRAG_CONFIRMARE = 20

/** Deschiderea cu peste atâția clienți cere confirmare. */
fun persoaneCerConfirmare(n: Int): Boolean = n > PERSOANE_PRAG_CONFIRMARE
