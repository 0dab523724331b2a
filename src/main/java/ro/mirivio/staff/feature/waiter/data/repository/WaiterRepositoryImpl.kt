/*
 * Implements the waiter repository by calling the staff API, mapping each DTO to its domain model
 * and keeping JSON copies of the bootstrap and floor responses in WaiterCache. Bootstrap and floor
 * fall back to their cached copy, marked stale, only when the error maps to Offline or Timeout and
 * the stored JSON still decodes. Shift, join, break, resume and leave calls go through staffCall
 * with no cache fallback.
 */
package ro.mirivio.staff.feature.waiter.data.repository

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import ro.mirivio.staff.core.network.ApiService
import ro.mirivio.staff.core.result.StaffResult
import ro.mirivio.staff.core.result.StaffResultMapper
import ro.mirivio.staff.core.result.staffCall
import ro.mirivio.staff.feature.waiter.data.local.CachedWaiterBootstrap
import ro.mirivio.staff.feature.waiter.data.local.CachedWaiterFloor
import ro.mirivio.staff.feature.waiter.data.local.WaiterCache
import ro.mirivio.staff.feature.waiter.data.mapper.toDomain
import ro.mirivio.staff.feature.waiter.data.remote.WaiterBootstrapDto
import ro.mirivio.staff.feature.waiter.data.remote.WaiterFloorDto
import ro.mirivio.staff.feature.waiter.data.remote.WaiterJoinRequestDto
import ro.mirivio.staff.feature.waiter.domain.model.WaiterBootstrap
import ro.mirivio.staff.feature.waiter.domain.model.WaiterFloor
import ro.mirivio.staff.feature.waiter.domain.model.WaiterMembership
import ro.mirivio.staff.feature.waiter.domain.model.WaiterShift
import ro.mirivio.staff.feature.waiter.domain.model.WaiterShiftSummary
import ro.mirivio.staff.feature.waiter.domain.repository.WaiterRepository

@Singleton
class WaiterRepositoryImpl @Inject constructor(
    private val api: ApiService,
    private val cache: WaiterCache
) : WaiterRepository {
    /**
     * ignoreUnknownKeys lets decoding skip JSON keys that the DTO classes do not declare, so
     * cached entries with extra fields still parse.
     */
    private val json = Json { ignoreUnknownKeys = true }

    override suspend fun bootstrap(): StaffResult<WaiterBootstrap> = runCatching {
        // The raw DTO is encoded and saved with the current time before mapping, so the cache
        // holds the response as received.
        api.waiterBootstrap().data.also { dto ->
            cache.saveBootstrap(CachedWaiterBootstrap(json.encodeToString(dto), System.currentTimeMillis()))
        }.toDomain()
    }.fold({ StaffResult.Success(it) }) { error ->
        val failure = StaffResultMapper.failure(error)
        // In the check below, && binds tighter than ||, so the failure is returned when nothing is
        // cached or when it is neither Offline nor Timeout; a Timeout with a cached entry goes on
        // to the decode.
        val cached = cache.loadBootstrap()
        // Offline or timed out: serve the cached copy if it still parses
        if (cached == null || failure !is StaffResult.Offline && failure !is StaffResult.Timeout) failure
        else runCatching { StaffResult.Success(json.decodeFromString<WaiterBootstrapDto>(cached.json).toDomain().copy(isStale = true)) }.getOrElse { failure }
    }

    override suspend fun shiftSummary(): StaffResult<WaiterShiftSummary> =
        staffCall { api.waiterShiftSummary().data.toDomain() }

    override suspend fun shifts(locationId: String): StaffResult<List<WaiterShift>> =
        staffCall { api.waiterShifts(locationId.toLong()).data.map { it.toDomain() } }

    override suspend fun join(shiftId: String, role: String, idempotencyKey: String): StaffResult<WaiterMembership> =
        staffCall { api.joinWaiterShift(shiftId.toLong(), idempotencyKey, WaiterJoinRequestDto(role)).data.membership.toDomain() }

    override suspend fun breakShift(membershipId: String): StaffResult<WaiterMembership> =
        staffCall { api.startWaiterBreak(membershipId.toLong()).data.membership.toDomain() }

    override suspend fun resume(membershipId: String): StaffResult<WaiterMembership> =
        staffCall { api.resumeWaiterShift(membershipId.toLong()).data.membership.toDomain() }

    override suspend fun leave(membershipId: String): StaffResult<WaiterMembership> =
        staffCall { api.leaveWaiterShift(membershipId.toLong()).data.membership.toDomain() }

    override suspend fun floor(locationId: String, allowCache: Boolean): StaffResult<WaiterFloor> {
        // The location is stored before the request, so it is recorded even when the fetch fails.
        cache.saveSelectedLocation(locationId)
        return runCatching {
            api.waiterFloor(locationId.toLong()).data.let { dto ->
                val mapped = dto.toDomain()
                // The version fields come from the mapped model, so the cache records the same
                // versions the caller receives.
                cache.saveFloor(CachedWaiterFloor(
                    json = json.encodeToString(dto),
                    locationId = locationId,
                    structureVersion = mapped.structureVersion,
                    assignmentVersion = mapped.assignmentVersion,
                    generatedAt = mapped.generatedAt,
                    savedAt = System.currentTimeMillis()
                ))
                mapped
            }
        }.fold({ StaffResult.Success(it) }) { error ->
            val failure = StaffResultMapper.failure(error)
            // With allowCache false, even an Offline failure is returned as is; with it true, only
            // Offline or Timeout reach the cache.
            if (!allowCache || failure !is StaffResult.Offline && failure !is StaffResult.Timeout) return failure
            val cached = cache.loadFloor() ?: return failure
            // If the cached JSON no longer decodes, the caller gets the original network failure
            // rather than the decode error.
            runCatching { StaffResult.Success(json.decodeFromString<WaiterFloorDto>(cached.json).toDomain().copy(isStale = true)) }
                .getOrElse { failure }
        }
    }

    override suspend fun clearLocal() {
        // Clearing is left entirely to WaiterCache.
        cache.clear()
    }
}
