/*
 * Wraps the two waiter cash-handover API calls, fetching the close context and submitting the
 * close request. Each call runs inside staffCall, which yields a StaffResult.
 */
package ro.mirivio.staff.feature.waiter.data.repository

import javax.inject.Inject
import javax.inject.Singleton
import ro.mirivio.staff.core.network.ApiService
import ro.mirivio.staff.core.network.CashSessionDto
import ro.mirivio.staff.core.network.CloseWaiterCashRequest
import ro.mirivio.staff.core.network.WaiterCashCloseContextDto
import ro.mirivio.staff.core.result.StaffResult
import ro.mirivio.staff.core.result.staffCall
import ro.mirivio.staff.feature.waiter.domain.repository.PlicCashRepository

/** Datele + predarea cash-ului de ospătar. */
@Singleton
class PlicCashRepositoryImpl @Inject constructor(
    private val api: ApiService,
) : PlicCashRepository {

    override suspend fun context(): StaffResult<WaiterCashCloseContextDto> = staffCall {
        // A response without data throws an IllegalStateException through error inside the
        // staffCall block, instead of returning a null result.
        api.waiterCashCloseContext().data ?: error("context fără data")
    }

    override suspend fun preda(request: CloseWaiterCashRequest): StaffResult<CashSessionDto> = staffCall {
        // The same rule applies here: a close response with no data is thrown as an error and not
        // returned.
        api.closeWaiterCash(request).data ?: error("close fără data")
    }
}
