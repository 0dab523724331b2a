/*
 * Reads the waiter's cash-close context as a WaiterCashCloseContextDto, and preda submits a
 * CloseWaiterCashRequest that yields a CashSessionDto.
 */
package ro.mirivio.staff.feature.waiter.domain.repository

import ro.mirivio.staff.core.network.CashSessionDto
import ro.mirivio.staff.core.network.CloseWaiterCashRequest
import ro.mirivio.staff.core.network.WaiterCashCloseContextDto
import ro.mirivio.staff.core.result.StaffResult

interface PlicCashRepository {
    suspend fun context(): StaffResult<WaiterCashCloseContextDto>
    suspend fun preda(request: CloseWaiterCashRequest): StaffResult<CashSessionDto>
}
