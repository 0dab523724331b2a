/*
 * Decodes one zones response; absent zones become an empty list and an absent demo disclosure
 * becomes null.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable
data class OwnerZonesDto(
    val window: ZonesWindowDto,
    val totals: ZonesTotalsDto,
    val zones: List<ZoneRowDto> = emptyList(),
    val sort: String,
    val rules: ZonesRulesDto,
    val demo_disclosure: OwnerDemoDisclosureDto? = null,
)
