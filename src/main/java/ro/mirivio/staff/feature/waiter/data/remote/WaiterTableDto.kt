package ro.mirivio.staff.feature.waiter.data.remote

import kotlinx.serialization.Serializable

/** One table on the floor as the backend sees it. */
@Serializable
data class WaiterTableDto(
    val id: Long,
    val service_area_id: Long,
    val code: String,
    val name: String,
    val capacity: Int? = null,
    val display_order: Int = 0,
    val is_active: Boolean = true,
    val is_bookable: Boolean = true,
    val status: String,
    val session_id: Long? = null,
    val session_status: String? = null,
    val operational_status: String = "FREE",
    val can_resume: Boolean = false,
    val version: Long = 1,
    val is_visible: Boolean = false,
    val can_open: Boolean = false,
    val responsibility: String = "UNASSIGNED",
    val bill_requested_at: String? = null,
    val last_order_at: String? = null,
    val next_reservation: WaiterReservationDto? = null,
    val responsible_waiter: WaiterResponsibleDto? = null,
    val opened_by: WaiterOpenedByDto? = null,
    val held_by: WaiterOpenedByDto? = null,
    val merged_into_session_id: Long? = null,
    val handed_over_at: String? = null,
    val handed_over_by_name: String? = null,
    val waves: WaiterWavesDto = WaiterWavesDto(),
)
