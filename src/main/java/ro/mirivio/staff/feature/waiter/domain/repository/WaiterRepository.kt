/*
 * Covers the waiter's shift lifecycle. bootstrap loads the starting state, and shifts and floor
 * are read per location. join returns a WaiterMembership for a shift and role, and breakShift,
 * resume and leave then act on that membership by its id. clearLocal is the only member that
 * returns no StaffResult.
 */
package ro.mirivio.staff.feature.waiter.domain.repository

import ro.mirivio.staff.core.result.StaffResult
import ro.mirivio.staff.feature.waiter.domain.model.WaiterBootstrap
import ro.mirivio.staff.feature.waiter.domain.model.WaiterFloor
import ro.mirivio.staff.feature.waiter.domain.model.WaiterMembership
import ro.mirivio.staff.feature.waiter.domain.model.WaiterShift
import ro.mirivio.staff.feature.waiter.domain.model.WaiterShiftSummary

interface WaiterRepository {
    suspend fun bootstrap(): StaffResult<WaiterBootstrap>
    suspend fun shifts(locationId: String): StaffResult<List<WaiterShift>>
    /**
     * allowCache defaults to true, so a caller must pass false explicitly to disallow it.
     */
    suspend fun floor(locationId: String, allowCache: Boolean = true): StaffResult<WaiterFloor>
    suspend fun join(shiftId: String, role: String, idempotencyKey: String): StaffResult<WaiterMembership>
    suspend fun breakShift(membershipId: String): StaffResult<WaiterMembership>
    suspend fun resume(membershipId: String): StaffResult<WaiterMembership>
    suspend fun leave(membershipId: String): StaffResult<WaiterMembership>
    /** Bilanțul shift-ului curent. */
    suspend fun shiftSummary(): StaffResult<WaiterShiftSummary>
    /** Șterge datele locale. */
    suspend fun clearLocal()
}
