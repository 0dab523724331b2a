/*
 * Models the open-day sales view for kotlinx serialization; only available is required, because
 * every other property defaults to null when its key is absent.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable
data class SalesOpenDayViewDto(
    val available: Boolean,
    val reason: String? = null,
    val open_days: SalesOpenDaysDto? = null,
    val sales: SalesMetricDto? = null,
    val orders: SalesMetricDto? = null,
    val aov: SalesAovDto? = null,
    val explanation: SalesExplanationDto? = null,
)
