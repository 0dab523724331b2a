package ro.mirivio.staff.feature.waiter.data.remote

import kotlinx.serialization.Serializable

/**
 * Sugestii pentru nota de plată; orice field lipsă cade pe listă goală.
 */
@Serializable
data class NoteSuggestionsDto(
    val data: List<String> = emptyList(),
    val bar: List<String> = emptyList(),
)
