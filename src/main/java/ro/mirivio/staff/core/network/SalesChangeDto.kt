/*
 * Carries one decoded sales-change payload, grouping the window, sales and orders metrics, aov,
 * explanation, day view, rules and optional extras.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

/**
 * When decoding, daily, mix and demo_disclosure may be absent and default to empty lists or null;
 * any other missing field makes decoding fail.
 */
@Serializable
data class SalesChangeDto(
    val window: SalesWindowDto,
    val sales: SalesMetricDto,
    val orders: SalesMetricDto,
    val aov: SalesAovDto,
    val explanation: SalesExplanationDto,
    val open_day_view: SalesOpenDayViewDto,
    val daily: List<SalesDayDto> = emptyList(),
    val mix: List<SalesMixDto> = emptyList(),
    val rules: SalesRulesDto,
    val demo_disclosure: OwnerDemoDisclosureDto? = null
)
