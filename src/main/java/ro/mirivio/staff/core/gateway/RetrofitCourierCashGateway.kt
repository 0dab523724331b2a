/*
 * Implements CourierCashGateway over ApiService, running each request inside staffCall and
 * returning the response's data field.
 */
package ro.mirivio.staff.core.gateway

import javax.inject.Inject
import ro.mirivio.staff.core.network.ApiService
import ro.mirivio.staff.core.network.CashCloseContextDto
import ro.mirivio.staff.core.network.CashSessionDto
import ro.mirivio.staff.core.network.CloseCashSessionRequest
import ro.mirivio.staff.core.result.StaffResult
import ro.mirivio.staff.core.result.staffCall

class RetrofitCourierCashGateway @Inject constructor(
    private val api: ApiService,
) : CourierCashGateway {

    /**
     * A null data here is passed on as a normal result, meaning no session.
     */
    override suspend fun cashSession(): StaffResult<CashSessionDto?> =
        staffCall { api.cashSession().data }

    override suspend fun cashCloseContext(): StaffResult<CashCloseContextDto?> =
        staffCall { api.cashCloseContext().data }

    override suspend fun closeCashSession(
        handedOver: Double,
        note: String?,
    ): StaffResult<CashSessionDto> = staffCall {
        // Unlike the two reads, a null data throws IllegalStateException through error inside the
        // staffCall block, so the result type stays non-null.
        api
            .closeCashSession(CloseCashSessionRequest(handed_over = handedOver, note = note))
            .data ?: error("close a întors data: null — încălcare de contract D-248")
    }
}
