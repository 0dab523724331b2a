package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

/** Ready flag for one section, with when and by whom it was set. */
@Serializable
data class SectionStatusDto(
    val section: String,
    val ready: Boolean = false,
    val ready_at: String? = null,
    val ready_by: String? = null,
)
