/*
 * Serializable attention snapshot pairing a signal list with severity counts; fields missing from
 * input decode as empty, zeroed or null.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable
data class AttentionDto(
    val generated_at: String? = null,
    val signals: List<AttentionSignalDto> = emptyList(),
    val counts: AttentionCountsDto = AttentionCountsDto(),
    val rules: AttentionRulesDto? = null,
    val demo_disclosure: OwnerDemoDisclosureDto? = null,
)
