package ro.mirivio.staff.core.gateway

import javax.inject.Inject
import ro.mirivio.staff.core.network.ApiService
import ro.mirivio.staff.core.network.RejectRequest
import ro.mirivio.staff.core.network.TransitionRequest
import ro.mirivio.staff.core.result.staffCall

/**
 * Real [KitchenGateway]: the kitchen endpoints of the staff API.
 *
 * Every call is wrapped in [staffCall], which turns the response into a typed
 * staff result.
 */
class RetrofitKitchenGateway @Inject constructor(
    private val api: ApiService,
) : KitchenGateway {

    /**
     * Only the restaurant id is kept from the me response.
     */
    override suspend fun restaurantId() = staffCall { api.me().data.restaurant.id }

    override suspend fun activeOrdersWithLines() = staffCall {
        // sortedBy is stable, so orders with equal placed_at keep the order they arrived in. The
        // skipped value is passed on unchanged beside the sorted rows.
        val parsed = api.ordersWithLines()
        // Oldest order first.
        Rows(parsed.data.sortedBy { it.placed_at }, parsed.skipped)
    }

    /**
     * A null estimatedMinutes goes into the request as null.
     */
    override suspend fun transition(publicId: String, to: String, estimatedMinutes: Int?) =
        staffCall { api.transition(publicId, TransitionRequest(to, estimatedMinutes)).data }

    override suspend fun reject(publicId: String, reason: String, note: String?) =
        staffCall { api.rejectOrder(publicId, RejectRequest(reason, note)).data }

    override suspend fun markSectionReady(publicId: String, section: String) =
        staffCall { api.markSectionReady(publicId, section).data }
}
