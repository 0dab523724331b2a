package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

/**
 * Bilanțul reputațional al comenzii. `status` e implicit "normal";
 * `history` = intrările istoricului (implicit listă goală).
 */
@Serializable
data class ReputationDto(
    val status: String = "normal",
    val history: List<ReputationEntryDto> = emptyList(),
)
