/*
 * Serializable delivery reputation: status and label required; absent reasons default to null,
 * problems to empty.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable
data class DeliveryReputationDto(
  val status: String,
  val label: String,
  val reason: String? = null,
  val override_reason: String? = null,
  val recent_problems: List<RecentProblemDto> = emptyList(),
)
