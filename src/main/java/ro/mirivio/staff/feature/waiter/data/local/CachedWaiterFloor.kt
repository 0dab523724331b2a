/*
 * Serializable record pairing a raw floor JSON string with its location, version counters and save
 * time.
 */
package ro.mirivio.staff.feature.waiter.data.local

import kotlinx.serialization.Serializable

@Serializable
data class CachedWaiterFloor(
    val json: String,
    val locationId: String,
    val structureVersion: Long,
    val assignmentVersion: Long,
    val generatedAt: String,
    val savedAt: Long,
)
