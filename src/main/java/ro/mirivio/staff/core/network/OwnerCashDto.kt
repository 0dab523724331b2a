/*
 * Serializable owner cash summary holding the unhanded amount plus nested open-session and
 * closed-difference objects.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable
data class OwnerCashDto(
    val unhanded: Double,
    val open_sessions: OwnerOpenSessionsDto,
    val closed_differences: OwnerClosedDifferencesDto,
)
