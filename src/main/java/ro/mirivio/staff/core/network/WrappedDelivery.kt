package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

/** Rezultat de tip [data][DeliveryDto]. */
@Serializable
data class WrappedDelivery(
    val data: DeliveryDto,
)
