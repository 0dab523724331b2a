/*
 * Immutable value grouping a waiter's startup data: user, locations, shifts, abilities and a
 * nullable active membership.
 */
package ro.mirivio.staff.feature.waiter.domain.model

/**
 * Omitted flags default to not stale, classic UIs and no invoice.
 */
data class WaiterBootstrap(
    val user: WaiterUser,
    val restaurantName: String,
    val locations: List<WaiterLocation>,
    val shifts: List<WaiterShift>,
    val activeMembership: WaiterMembership?,
    val abilities: Set<String>,
    val structureVersion: Long,
    val isStale: Boolean = false,
    val waiterUi: String = "classic",
    val waiterPaymentUi: String = "classic",
    val waiterInvoice: Boolean = false,
)
