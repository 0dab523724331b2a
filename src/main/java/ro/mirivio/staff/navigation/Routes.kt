/*
 * Keeps the app's navigation route strings in two forms: constant templates whose {name}
 * placeholders mark path segments or query arguments, and builder functions that put concrete
 * values into the same shapes. Most builders mirror one template exactly, so a template and its
 * builder have to change together. Optional arguments are still written out with an empty value
 * rather than left off the query.
 */
package ro.mirivio.staff.navigation

import android.net.Uri

/** Rute stabile ale ecranelor fixe + builder-e de path-uri parametrizate. */
object Routes {
    // Ecranele de bootstrap și auth (fixe).
    const val BOOTSTRAP = "bootstrap"
    const val LOGIN = "login"

    // Root-uri ale zonelor (aceleași valori ca Zone.route).
    const val BAR = "bar"
    const val KITCHEN = "kitchen"
    const val COURIER = "courier"
    const val WAITER = "waiter"
    const val OPERATOR = "operator"
    const val OWNER = "owner"

    // Ecrane curier.
    const val COURIER_DELIVERY = "courier/delivery/{publicId}"
    const val COURIER_HANDOVER = "courier/delivery/{publicId}/handover"
    const val COURIER_UNDELIVERED = "courier/delivery/{publicId}/undelivered"
    const val COURIER_CASH = "courier/cash"

    // Ecrane owner.
    const val OWNER_OPS = "owner/ops"
    const val OWNER_SALES = "owner/sales"
    const val OWNER_PEAK = "owner/peak"
    const val OWNER_DELIVERIES = "owner/deliveries"
    const val OWNER_ZONES = "owner/zones-late"
    const val OWNER_ATTENTION = "owner/attention"

    // Ecrane ospătar (mese, sesiuni, comenzi, note, plăți).
    const val WAITER_TABLE_SESSION = "waiter/table/{tableId}?versiune={assignmentVersion}"
    /** confirmare: mesajul mutării/unirii, arătat pe ecranul mesei (gol dacă lipsește). */
    const val OSPATAR_MASA =
        "waiter/masa/{tableId}?versiune={assignmentVersion}&masa={tableCode}&confirmare={confirmare}"
    /**
     * The table id travels as the masa query argument, not as a path segment, so this screen can
     * also open without one.
     */
    const val OSPATAR_MASA_NOUA = "waiter/masa-noua?masa={tableId}"

    const val OSPATAR_CONT = "waiter/cont"
    const val OSPATAR_PLATA =
        "waiter/sesiune/{sessionId}/plata?nota={noteId}"
    const val OSPATAR_NOTA = "waiter/sesiune/{sessionId}/nota?masa={tableCode}"
    const val OSPATAR_COMANDA_MASA =
        "waiter/masa/{tableId}/comanda?versiune={assignmentVersion}&masa={tableCode}&sesiune={sessionId}"
    const val OSPATAR_COMANDA =
        "waiter/sesiune/{sessionId}/comanda?masa={tableCode}&val={waveNumber}&rezolva={resolveItemId}"

    // Rol valid, dar fără zone disponibile.
    const val NO_ZONES = "no-zones"

    /**
     * Appends the raw role as a path segment after the NO_ZONES prefix, so noZones("cook") gives
     * "no-zones/cook"; the role is inserted as given.
     */
    fun noZones(rawRole: String): String = "no-zones/$rawRole"
    fun courierDelivery(publicId: String): String = "courier/delivery/$publicId"
    fun courierHandover(publicId: String): String = "courier/delivery/$publicId/handover"
    fun courierUndelivered(publicId: String): String = "courier/delivery/$publicId/undelivered"

    fun waiterTableSession(
        tableId: String,
        assignmentVersion: Long,
    ): String = "waiter/table/$tableId?versiune=$assignmentVersion"

    /**
     * A null tableId becomes an empty masa value: ospatarMasaNoua() yields
     * "waiter/masa-noua?masa=".
     */
    fun ospatarMasaNoua(tableId: String? = null): String =
        "waiter/masa-noua?masa=${tableId.orEmpty()}"

    /**
     * Only confirmare passes through Uri.encode, so spaces or & in the free-text message stay
     * inside its query value; for example, "Masa unita" is sent as "Masa%20unita".
     */
    fun ospatarMasa(
        tableId: String,
        assignmentVersion: Long,
        tableCode: String = "",
        confirmare: String = "",
    ): String =
        "waiter/masa/$tableId?versiune=$assignmentVersion&masa=$tableCode&confirmare=${Uri.encode(confirmare)}"

    /**
     * The defaults produce a first-wave link with no item to resolve: ospatarComanda("s1") gives
     * "waiter/sesiune/s1/comanda?masa=&val=1&rezolva=".
     */
    fun ospatarComanda(
        sessionId: String,
        tableCode: String = "",
        waveNumber: Int = 1,
        resolveItemId: String? = null,
    ): String = "waiter/sesiune/$sessionId/comanda?masa=$tableCode&val=$waveNumber&rezolva=${resolveItemId.orEmpty()}"

    /**
     * A null sessionId is written as an empty sesiune value, so the query always has the same
     * three keys.
     */
    fun ospatarComandaMasa(
        tableId: String,
        assignmentVersion: Long,
        tableCode: String = "",
        sessionId: String? = null,
    ): String = "waiter/masa/$tableId/comanda?versiune=$assignmentVersion&masa=$tableCode&sesiune=${sessionId.orEmpty()}"

    fun ospatarNota(sessionId: String, tableCode: String = ""): String = "waiter/sesiune/$sessionId/nota?masa=$tableCode"

    /**
     * With noteId null, the path ends in plata?nota= with an empty value.
     */
    fun ospatarPlata(sessionId: String, noteId: String? = null): String =
        "waiter/sesiune/$sessionId/plata?nota=${noteId.orEmpty()}"
}
