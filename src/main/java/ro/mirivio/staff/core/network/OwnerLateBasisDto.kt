package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

/** The late-flag rule under which the counters were computed. */
@Serializable
data class OwnerLateBasisDto(
    val rule: String,
    val grace_minutes: Int,
    val promised: Int,
    val without_promise: Int,
    val excluded_types: List<String> = emptyList(),
)
