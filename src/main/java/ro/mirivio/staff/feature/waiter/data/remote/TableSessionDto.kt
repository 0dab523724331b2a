/*
 * Holds one table session decoded from JSON, with property names matching the snake_case keys so
 * no renaming is needed.
 */
package ro.mirivio.staff.feature.waiter.data.remote

import kotlinx.serialization.Serializable

/**
 * The last four properties default to null, so payloads without those keys still decode.
 */
@Serializable
data class TableSessionDto(
    val id: String,
    val restaurant_table: TableSessionTableDto,
    val opened_in_service_shift_id: String,
    val status: String,
    val opened_at: String,
    val closed_at: String?,
    val opened_by: TableSessionOpenedByDto,
    val responsible_waiter: TableSessionResponsibleWaiterDto?,
    val access_mode: String,
    val assignment_version_at_open: Long,
    val current_assignment_version: Long,
    val held_by: TableSessionOpenedByDto? = null,
    val guest_count: Int? = null,
    val guest_count_set_at: String? = null,
    val seats_at_open: Int? = null,
)
