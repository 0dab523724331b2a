package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

/**
 * Wire shape for a navigation target. Only [source] is required; the
 * remaining fields are optional.
 */
@Serializable
data class NavigateToDto(
    val source: String,
    val lat: Double? = null,
    val lng: Double? = null,
    val conf: String? = null,
    val query: String? = null,
    val label: String? = null,
)
