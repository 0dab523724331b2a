/*
 * Fetches the rejection reasons in one ApiService call wrapped by staffCall, returning the
 * response's data field with no caching or filtering here.
 */
package ro.mirivio.staff.core.gateway

import javax.inject.Inject
import ro.mirivio.staff.core.network.ApiService
import ro.mirivio.staff.core.network.RejectionReasonDto
import ro.mirivio.staff.core.result.StaffResult
import ro.mirivio.staff.core.result.staffCall

class RetrofitRejectionReasonsGateway @Inject constructor(private val api: ApiService) : RejectionReasonsGateway {
    override suspend fun reasons(): StaffResult<List<RejectionReasonDto>> = staffCall {
        api.rejectionReasons().data
    }
}
