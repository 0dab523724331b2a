package ro.mirivio.staff.core.gateway

import javax.inject.Inject
import ro.mirivio.staff.core.network.ApiService
import ro.mirivio.staff.core.network.OrderDetailDto
import ro.mirivio.staff.core.network.OrderSummaryDto
import ro.mirivio.staff.core.network.RejectRequest
import ro.mirivio.staff.core.result.StaffResult
import ro.mirivio.staff.core.result.staffCall

/**
 * Live [OperatorOrdersGateway] over the Retrofit [ApiService]. The reject
 * response's `data` is unwrapped here, so callers get the order detail directly.
 */
class RetrofitOperatorOrdersGateway @Inject constructor(
    private val api: ApiService,
) : OperatorOrdersGateway {

    /**
     * Rows keeps the response's skipped value together with data, so unwrapping the list does not
     * drop it.
     */
    override suspend fun activeOrders(): StaffResult<Rows<OrderSummaryDto>> =
        staffCall { api.orders().let { Rows(it.data, it.skipped) } }

    /**
     * A null note is passed into RejectRequest unchanged, and the caller receives the order detail
     * from the response's data.
     */
    override suspend fun reject(
        publicId: String,
        reason: String,
        note: String?,
    ): StaffResult<OrderDetailDto> =
        staffCall { api.rejectOrder(publicId, RejectRequest(reason, note)).data }
}
