package ro.mirivio.staff.core.auth

import kotlinx.serialization.Serializable

/**
 * One signed-in staff session, stored as a serializable entry.
 *
 * Required fields are id, base URL, bearer token, role and abilities. The remaining
 * fields are optional and default to false/null when absent from the serialized form.
 */
@Serializable
data class StaffAccount(
    val id: String, // built by accountId: "${restaurantId ?: 0}@${baseUrl}"
    val baseUrl: String,
    val token: String, // bearer token
    val role: String, // operator role slug
    val abilities: List<String>,
    val abilitiesStale: Boolean = false, // cached abilities may be out of date
    val restaurantId: Long? = null,
    val restaurantName: String? = null,
    val brand: Map<String, String>? = null,
    val operationProfile: String? = null,
) {
    // Account ids combine the restaurant id (0 when unknown) with the base URL.
    companion object {
        /**
         * A null restaurantId yields the same id as 0, e.g. null with base "b" gives "0@b", the
         * same as 0 with "b". Restaurant 12 with "b" gives "12@b".
         */
        fun accountId(restaurantId: Long?, baseUrl: String): String = "${restaurantId ?: 0L}@$baseUrl"
    }
}
