/*
 * Sends the two settlement requests for an order through ApiService. Each returns the nullable
 * settlement from the response body, wrapped in StaffResult by staffCall. Each method makes one
 * call and keeps no state.
 */
package ro.mirivio.staff.core.gateway

import javax.inject.Inject
import ro.mirivio.staff.core.network.ApiService
import ro.mirivio.staff.core.network.SettleRequest
import ro.mirivio.staff.core.network.SettlementDto
import ro.mirivio.staff.core.result.StaffResult
import ro.mirivio.staff.core.result.staffCall

/**
 * Production [CourierSettlementGateway]: the two settlement calls from
 * [ApiService] reduced to [StaffResult].
 */
class RetrofitCourierSettlementGateway @Inject constructor(
    private val api: ApiService,
) : CourierSettlementGateway {

    override suspend fun settle(
        publicId: String,
        method: String,
        direction: String,
        note: String?,
    ): StaffResult<SettlementDto?> = staffCall {
        // method, direction and note go into SettleRequest by position, so their order must match
        // its constructor; note may be null.
        api.settleOrder(publicId, SettleRequest(method, direction, note)).data.settlement
    }

    /**
     * Only the order id is sent; no method, direction or note.
     */
    override suspend fun deferToOwner(publicId: String): StaffResult<SettlementDto?> = staffCall {
        api.deferSettlementToOwner(publicId).data.settlement
    }
}
