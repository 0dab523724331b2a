package ro.mirivio.staff.feature.waiter.data.remote

import kotlinx.serialization.Serializable

/**
 * Răspuns la mutare: sesiunea înregistrată sub noua masă.
 */
@Serializable
data class MovedSessionDto(
    val session_id: String,
    val table_id: String,
    val table_code: String,
)
