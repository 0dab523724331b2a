/*
 * Serializable payload carrying only the target table id as a Long.
 */
package ro.mirivio.staff.feature.waiter.data.offline

import kotlinx.serialization.Serializable

@Serializable data class MovePayload(val targetTableId: Long)
