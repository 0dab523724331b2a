package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

/**
 * Răspunsul la un re-print. Toate câmpurile sunt opționale în JSON și au valori
 * implicite (0, listă goală, false, null).
 */
@Serializable
data class ReprintResultDto(
    val queued: Int = 0,
    val sections: List<String> = emptyList(),
    val generating: Boolean = false,
    val outcome: String? = null,
    val message: String? = null,
)
