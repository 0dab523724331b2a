/*
 * Maps StaffResult outcomes to fixed Romanian user messages. forResult handles general actions and
 * checks specific Conflict codes before the generic Conflict text. forOpenTable checks
 * table-opening Forbidden and Conflict codes first, then falls back to forResult, so both share
 * the same offline, timeout and session texts.
 */
package ro.mirivio.staff.feature.waiter.presentation

import ro.mirivio.staff.core.result.StaffResult

object WaiterMessages {
    /**
     * Neither function returns this text, so callers must reference it directly.
     */
    const val SHIFT_UPDATED = "Starea turei a fost actualizat\u0103."

    /**
     * Branches are tried top to bottom, so each coded Conflict must stay above the bare Conflict
     * branch or it becomes unreachable. Any unlisted result, including success, gets the else
     * text.
     */
    fun forResult(r: StaffResult<*>): String = when {
        r is StaffResult.Conflict && r.code == "IDEMPOTENCY_CONFLICT" ->
            "Cererea exist\u0103 deja sau este \u00eenc\u0103 procesat\u0103."
        r is StaffResult.Conflict && r.code == "SHIFT_JOIN_REQUIRES_APPROVAL" ->
            "Cererea a fost trimis\u0103 spre aprobare."
        r is StaffResult.Conflict && r.code == "SHIFT_NOT_OPEN" ->
            "Tura nu mai este deschis\u0103."
        r is StaffResult.Conflict && r.code == "SHIFT_ROLE_NOT_ALLOWED" ->
            "Rolul ales nu este permis pentru contul t\u0103u."
        r is StaffResult.Conflict && r.code == "SHIFT_JOIN_REQUIRES_ASSIGNMENT" ->
            "Aceast\u0103 tur\u0103 este disponibil\u0103 doar persoanelor prealocate."
        r is StaffResult.Conflict ->
            "Ac\u021biunea nu a putut fi finalizat\u0103."
        r is StaffResult.ValidationError ->
            "Datele trimise nu sunt valide."
        // These three are compared with ==, so they match as single values rather than by type.
        r == StaffResult.Offline ->
            "E\u0219ti offline. Este afi\u0219at ultimul snapshot disponibil."
        r == StaffResult.Timeout ->
            "Serverul nu a r\u0103spuns. \u00cencearc\u0103 din nou."
        r == StaffResult.Unauthorized ->
            "Sesiunea a expirat."
        else ->
            "Datele nu au putut fi \u00eenc\u0103rcate."
    }

    fun forOpenTable(r: StaffResult<*>): String = when {
        r is StaffResult.Forbidden && r.code == "SHIFT_MEMBERSHIP_INACTIVE" ->
            "Nu ai o tur\u0103 activ\u0103. Intr\u0103 \u00een tur\u0103 pentru a deschide mese."
        r is StaffResult.Forbidden && r.code == "WAITER_ON_BREAK" ->
            "E\u0219ti \u00een pauz\u0103. Reia activitatea \u00eenainte s\u0103 deschizi mese."
        r is StaffResult.Forbidden && r.code == "TABLE_NOT_ACCESSIBLE" ->
            "Masa nu \u00ee\u021bi este alocat\u0103 \u00een aceast\u0103 tur\u0103."
        r is StaffResult.Forbidden && r.code == "TABLE_SESSION_FORBIDDEN" ->
            "Sesiunea mesei este deschis\u0103 de alt osp\u0103tar \u0219i nu \u00ee\u021bi este accesibil\u0103."
        // Catches a Forbidden result with any other code before the Conflict checks run.
        r is StaffResult.Forbidden ->
            "Nu ai acces la aceast\u0103 mas\u0103."
        // Conflict results never reach forResult from here. For example, a SHIFT_NOT_OPEN Conflict
        // gets the generic table text below, not forResult's shift text.
        r is StaffResult.Conflict && r.code == "STALE_ASSIGNMENT_VERSION" ->
            "Harta meselor s-a schimbat \u00eentre timp. Am re\u00eenc\u0103rcat-o \u2014 \u00eencearc\u0103 din nou."
        r is StaffResult.Conflict && r.code == "IDEMPOTENCY_CONFLICT" ->
            "Cererea anterioar\u0103 este \u00eenc\u0103 procesat\u0103. A\u0219teapt\u0103 o clip\u0103."
        r is StaffResult.Conflict ->
            "Masa nu a putut fi deschis\u0103."
        else ->
            forResult(r)
    }
}
