/*
 * Serializable record for one type, holding order counts, per-stage entries and an optional total.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

/**
 * Only total has a default, so JSON may omit it; every other key must be present.
 */
@Serializable
data class OpsTypeDto(
    val type: String,
    val orders: OpsOrderCountsDto,
    val stages: List<OpsStageDto>,
    val total: OpsStageDto? = null,
    val total_meaning: String,
)
