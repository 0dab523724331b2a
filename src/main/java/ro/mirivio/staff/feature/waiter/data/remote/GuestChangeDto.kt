package ro.mirivio.staff.feature.waiter.data.remote

import kotlinx.serialization.Serializable

/** O schimbare a numărului de persoane din istoricul mesei. */
@Serializable
data class GuestChangeDto(
    val from: Int? = null,
    val to: Int? = null,
    val source: String,
    val by: WaiterOpenedByDto? = null,
    val at: String? = null,
)
