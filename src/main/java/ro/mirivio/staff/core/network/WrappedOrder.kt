package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

/** Rezultat de tip [data][OrderDetailDto]. */
@Serializable
data class WrappedOrder(
    val data: OrderDetailDto,
)
