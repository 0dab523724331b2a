/*
 * Decodes one serialized payload into a single object that groups several nested DTOs, one per
 * field.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

/**
 * Only now and demo_disclosure have defaults, so they may be absent from the input; decoding fails
 * if any other field is missing.
 */
@Serializable
data class OwnerHomeDto(
    val day: OwnerDayDto,
    val revenue: OwnerRevenueDto,
    val orders: OwnerOrdersDto,
    val active: OwnerActiveDto,
    val cash: OwnerCashDto,
    val now: List<OwnerAlertDto> = emptyList(),
    val next: OwnerNextDto,
    val payment_mix: OwnerPaymentMixDto,
    val demo_disclosure: OwnerDemoDisclosureDto? = null,
)
