/*
 * Describes one location as decoded by kotlinx.serialization, whose property names must match the
 * snake_case keys exactly.
 */
package ro.mirivio.staff.feature.waiter.data.remote

import kotlinx.serialization.Serializable

/**
 * An absent code decodes as null, and absent versions decode as zero.
 */
@Serializable
data class WaiterLocationDto(
    val id: Long,
    val name: String,
    val code: String? = null,
    val shift_join_mode: String,
    val structure_version: Long = 0L,
    val assignment_version: Long = 0L
)
