package ro.mirivio.staff.feature.waiter.data.remote

import kotlinx.serialization.Serializable

/** Ospătarul responsabil de masă. */
@Serializable
data class WaiterResponsibleDto(
    val id: Long,
    val name: String? = null,
    val operational_role: String? = null,
)
