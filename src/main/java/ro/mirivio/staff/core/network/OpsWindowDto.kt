package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

// Current window vs baseline.
@Serializable
data class OpsWindowDto(
    val current: OpsWindowSideDto,
    val baseline: OpsWindowSideDto,
)
