package ro.mirivio.staff.feature.waiter.data.remote

import kotlinx.serialization.Serializable

/** Următoarea rezervare a mesei. */
@Serializable
data class WaiterReservationDto(
    val at: String? = null,
    val name: String? = null,
    val party_size: Int,
)
