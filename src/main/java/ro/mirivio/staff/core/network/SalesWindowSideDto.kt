package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable
/** One side of a sales window. */
data class SalesWindowSideDto(
    val from: String,
    val to: String,
    val days: Int,
    val open_days: Int,
)
