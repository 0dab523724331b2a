package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

/** Rezultat de tip [data][DeliveryDetailDto]. */
@Serializable
data class WrappedDeliveryDetail(
    val data: DeliveryDetailDto,
)
