/*
 * Record for one responsible person, with a required id and an optional name and role.
 */
package ro.mirivio.staff.feature.waiter.domain.model

data class WaiterResponsible(
    val id: String,
    val name: String?,
    val role: String?,
)
