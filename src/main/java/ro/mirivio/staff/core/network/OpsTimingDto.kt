/*
 * Serializable timing payload holding a window, type list and rules, plus two optional sections.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable
data class OpsTimingDto(
    val window: OpsWindowDto,
    val types: List<OpsTypeDto>,
    val problem_of_week: OpsProblemDto? = null,
    val rules: OpsRulesDto,
    val demo_disclosure: OwnerDemoDisclosureDto? = null,
)
