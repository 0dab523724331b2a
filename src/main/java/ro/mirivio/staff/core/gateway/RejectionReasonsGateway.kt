package ro.mirivio.staff.core.gateway

import ro.mirivio.staff.core.network.RejectionReasonDto
import ro.mirivio.staff.core.result.StaffResult

/**
 * Read-only source of the configurable reasons offered when a driver rejects an assignment.
 */
interface RejectionReasonsGateway {
    /** The reasons to choose from. */
    suspend fun reasons(): StaffResult<List<RejectionReasonDto>>
}
