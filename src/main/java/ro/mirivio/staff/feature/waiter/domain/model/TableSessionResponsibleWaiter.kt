/*
 * Same shape as TableSessionOpenedBy, used for TableSession.responsibleWaiter.
 */
package ro.mirivio.staff.feature.waiter.domain.model

data class TableSessionResponsibleWaiter(
    val id: String,
    val name: String?,
)
