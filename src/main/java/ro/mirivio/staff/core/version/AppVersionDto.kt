package ro.mirivio.staff.core.version

import kotlinx.serialization.Serializable

/** Wire shape of the app version response. Field names match the serialized keys (snake_case). */
@Serializable
data class AppVersionDto(
    val current_version: String? = null,
    val current_code: Int? = null,
    val min_version: String? = null,
    val min_code: Int? = null,
    val download_url: String? = null,
    val notes: String? = null,
    val status: String = "ok",
    val channel: String? = null,
) {
    /** No versions entered — nothing to enforce yet. */
    val isUnconfigured: Boolean
        get() = current_version == null && current_code == null &&
            min_version == null && min_code == null && download_url == null
}
