/*
 * Read-only record of one table session; heldBy, guestCount and seatsAtOpen default to null and
 * may be omitted, while closedAt and responsibleWaiter must always be passed, even as null.
 */
package ro.mirivio.staff.feature.waiter.domain.model

data class TableSession(
    val id: String,
    val table: TableSessionTable,
    val openedInServiceShiftId: String,
    val status: TableSessionStatus,
    val openedAt: String,
    val closedAt: String?,
    val openedBy: TableSessionOpenedBy,
    val responsibleWaiter: TableSessionResponsibleWaiter?,
    val accessMode: String,
    val assignmentVersionAtOpen: Long,
    val currentAssignmentVersion: Long,
    val heldBy: TableSessionOpenedBy? = null,
    val guestCount: Int? = null,
    val seatsAtOpen: Int? = null,
)
