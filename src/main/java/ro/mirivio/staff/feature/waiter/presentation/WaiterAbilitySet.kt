/*
 * Wraps ability strings; `has` checks whether the set contains a value exactly.
 */
package ro.mirivio.staff.feature.waiter.presentation

data class WaiterAbilitySet(
    val values: Set<String>,
) {
    fun has(value: String): Boolean = value in values
}
