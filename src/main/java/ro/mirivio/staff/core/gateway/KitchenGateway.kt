package ro.mirivio.staff.core.gateway

import ro.mirivio.staff.core.network.OrderDetailDto
import ro.mirivio.staff.core.result.StaffResult

/**
 * Portul bucătăriei.
 */
interface KitchenGateway {

    /** ID-ul restaurantului activ. */
    suspend fun restaurantId(): StaffResult<Long?>

    /** Comenzile active, cu liniile lor. */
    suspend fun activeOrdersWithLines(): StaffResult<Rows<OrderDetailDto>>

    /** Marchează o secțiune a comenzii ca gata. */
    suspend fun markSectionReady(publicId: String, section: String): StaffResult<OrderDetailDto?>

    /**
     * estimatedMinutes is optional. The result is nullable, so a success may carry no order.
     */
    suspend fun transition(
        publicId: String,
        to: String,
        estimatedMinutes: Int? = null,
    ): StaffResult<OrderDetailDto?>

    /**
     * reason is required and note has no default, so callers must pass null explicitly.
     */
    suspend fun reject(
        publicId: String,
        reason: String,
        note: String?,
    ): StaffResult<OrderDetailDto?>
}
