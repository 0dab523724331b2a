/*
 * Serializable record for one status-to-status stage, pairing its current and baseline cells with
 * optional deltas and flags.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

/**
 * Only the two delta fields have defaults, so decoding tolerates their absence but fails when any
 * other field is missing.
 */
@Serializable
data class OpsStageDto(
    val key: String,
    val from_status: String,
    val to_status: String,
    val meaning: String,
    val current: OpsCellDto,
    val baseline: OpsCellDto,
    val delta_minutes: Double? = null,
    val delta_pct: Double? = null,
    val degraded: Boolean,
    val instant: Boolean,
)
