package ro.mirivio.staff.feature.waiter.domain.model

/**
 * A table as the waiter sees it: its status, the open session on it (if any) and who is
 * responsible for it.
 */
data class WaiterTable(
    val id: String,
    val areaId: String,
    val code: String,
    val name: String,
    val capacity: Int?,
    val displayOrder: Int,
    val status: TableStatus,
    val sessionId: String?,
    val occupied: Boolean,
    val canResume: Boolean,
    val version: Long,
    val visible: Boolean,
    val canOpen: Boolean,
    val responsibility: TableResponsibility,
    val responsible: WaiterResponsible?,
    val openedByName: String? = null,
    val readyWaves: Int = 0,
    val wavesInProgress: Int = 0,
    val billRequestedAt: String? = null,
    val lastOrderAt: String? = null,
    val reservation: WaiterReservation? = null,
    val heldByName: String? = null,
    val handedOverAt: String? = null,
    val handedOverByName: String? = null,
    val mergedIntoSessionId: String? = null,
    val heldById: String? = null,
    val openedById: String? = null,
)
