package ro.mirivio.staff.feature.waiter.data.offline

import ro.mirivio.staff.core.result.StaffResult

/** Jurnalul de pe server al intrărilor scoase din coada offline. */
interface JurnalStergeri {
    suspend fun raporteaza(entry: OutboxEntry): StaffResult<Unit>
}
