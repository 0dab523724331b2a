/*
 * Gives the operator the active orders as Rows of summaries, and a reject call taking a reason and
 * an optional note that returns the order detail, which may be null.
 */
package ro.mirivio.staff.core.gateway

import ro.mirivio.staff.core.network.OrderDetailDto
import ro.mirivio.staff.core.network.OrderSummaryDto
import ro.mirivio.staff.core.result.StaffResult

/**
 * Comenzile active văzute de operator și respingerea lor.
 */
interface OperatorOrdersGateway {

    suspend fun activeOrders(): StaffResult<Rows<OrderSummaryDto>>

    suspend fun reject(
        publicId: String,
        reason: String,
        note: String?,
    ): StaffResult<OrderDetailDto?>
}
