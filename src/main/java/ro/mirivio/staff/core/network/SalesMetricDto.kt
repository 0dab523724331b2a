package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

/** Un KPI cu comparație față de perioada precedentă. */
@Serializable
data class SalesMetricDto(
    val current: Double,
    val previous: Double,
    val delta: Double,
    val percent: Double? = null,
    /** Media pe zi deschisă din perioada curentă. */
    val per_open_day: Double? = null,
    /** Media pe zi deschisă din perioada precedentă. */
    val per_open_day_previous: Double? = null
)
