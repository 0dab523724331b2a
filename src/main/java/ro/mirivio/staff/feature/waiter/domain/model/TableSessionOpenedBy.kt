/*
 * Required id with a nullable name; TableSession uses it for openedBy and heldBy.
 */
package ro.mirivio.staff.feature.waiter.domain.model

data class TableSessionOpenedBy(
    val id: String,
    val name: String?,
)
