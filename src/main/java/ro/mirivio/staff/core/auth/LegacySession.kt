package ro.mirivio.staff.core.auth

/** A stored session's token, role and abilities. */
data class LegacySession(
    val token: String?,
    val role: String?,
    val abilities: List<String>,
    val abilitiesStale: Boolean,
)
