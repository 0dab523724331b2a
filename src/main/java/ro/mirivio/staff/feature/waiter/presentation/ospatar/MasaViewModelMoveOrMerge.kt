package ro.mirivio.staff.feature.waiter.presentation.ospatar

import kotlinx.coroutines.flow.update
import ro.mirivio.staff.core.result.StaffResult

/** Muta sesiunea pe o masa libera sau o uneste cu sesiunea mesei tinta. */
private suspend fun MasaViewModel.moveOrMerge(
    target: MoveTarget,
    id: String,
    cheie: String,
    acum: String,
    sesiuneTinta: Long?,
    deUnde: String,
    onDone: (Aterizare) -> Unit,
) {
    val rez = if (target.free) {
        // A target id that is not a number is sent as 0.
        ospatar.move(id, target.id.toLongOrNull() ?: 0L, cheie, acum)
    } else {
        // A missing target session is sent as 0.
        ospatar.merge(id, sesiuneTinta ?: 0L, cheie, acum)
    }
    // An Unauthorized result also marks the session as expired. The flag, once set, is never
    // cleared here.
    if (rez !is StaffResult.Success) {
        eroareLipita = true
        state.update {
            it.copy(
                sessionExpired = rez is StaffResult.Unauthorized || it.sessionExpired,
                busy = false,
                errorRaw = descrieVerb(rez),
            )
        }
        return
    }
    state.update {
        it.copy(busy = false)
    }
    val dest = aterizare(rez.value, target, deUnde)
    // If the landing names a table, the caller opens it, so nothing is reloaded here.
    if (dest.tableId != null) {
        onDone(dest)
        return
    }
    reloadWaves()
    val l = locationId
    val t = tableId
    // The floor is read again only when both location and table are known.
    if (l != null && t != null) citestePodeaua(l, t.toString(), false)
    onDone(dest)
}
