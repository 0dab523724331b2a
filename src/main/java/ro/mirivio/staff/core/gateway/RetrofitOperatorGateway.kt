/*
 * Adapts the injected ApiService to OperatorGateway for a staff ordering flow: searching
 * customers, listing products, zones and schedule options, opening and editing a cart, placing an
 * order and saving an address. Each outcome is returned as a StaffResult built by staffCall. The
 * class keeps no state beyond api, so it imposes no call order of its own.
 */
package ro.mirivio.staff.core.gateway

import javax.inject.Inject
import ro.mirivio.staff.core.network.AddCartItemRequest
import ro.mirivio.staff.core.network.AddressDto
import ro.mirivio.staff.core.network.ApiService
import ro.mirivio.staff.core.network.CartDto
import ro.mirivio.staff.core.network.CartOpenedDto
import ro.mirivio.staff.core.network.allProducts
import ro.mirivio.staff.core.network.CustomerDto
import ro.mirivio.staff.core.network.CustomerHitDto
import ro.mirivio.staff.core.network.PlaceCallOrderRequest
import ro.mirivio.staff.core.network.PlacedOrderDto
import ro.mirivio.staff.core.network.ProductDto
import ro.mirivio.staff.core.network.SaveAddressRequest
import ro.mirivio.staff.core.network.ScheduleOptionsDto
import ro.mirivio.staff.core.network.UpdateCartItemRequest
import ro.mirivio.staff.core.network.ZoneDto
import ro.mirivio.staff.core.result.StaffResult
import ro.mirivio.staff.core.result.staffCall

/**
 * Pass-through delegate to [ApiService]. Each method is a thin
 * `staffCall { api.x(...).data }` — the response envelope is unwrapped,
 * so the gateway exposes the inner payload directly.
 */
class RetrofitOperatorGateway @Inject constructor(
    private val api: ApiService,
) : OperatorGateway {
    override suspend fun searchCustomers(phone: String): StaffResult<List<CustomerHitDto>> =
        staffCall { api.searchCustomers(phone).data }

    override suspend fun customer(id: Long): StaffResult<CustomerDto> =
        staffCall { api.customer(id).data }

    /**
     * Products come from allProducts, an extension function imported from the network package
     * rather than a member of ApiService, and the query is passed through unchanged.
     */
    override suspend fun products(query: String): StaffResult<List<ProductDto>> =
        staffCall { api.allProducts(query).data }

    override suspend fun deliveryZones(): StaffResult<List<ZoneDto>> =
        staffCall { api.deliveryZones().data }

    override suspend fun scheduleOptions(): StaffResult<ScheduleOptionsDto> =
        staffCall { api.scheduleOptions().data }

    override suspend fun openCart(): StaffResult<CartOpenedDto> =
        staffCall { api.openCart().data }

    /**
     * A null zoneId is forwarded as is, and type is passed as a raw string.
     */
    override suspend fun cart(id: Long, type: String, zoneId: Long?): StaffResult<CartDto> =
        staffCall { api.cart(id, type, zoneId).data }

    /**
     * The cart mutations drop any response and return Unit, so a caller must call cart again to
     * see the updated lines.
     */
    override suspend fun addCartItem(id: Long, body: AddCartItemRequest): StaffResult<Unit> =
        staffCall { api.addCartItem(id, body); Unit }

    /**
     * lineKey selects a line within cart id, the same key that removeCartItem takes.
     */
    override suspend fun updateCartItem(id: Long, lineKey: String, body: UpdateCartItemRequest): StaffResult<Unit> =
        staffCall { api.updateCartItem(id, lineKey, body); Unit }

    override suspend fun removeCartItem(id: Long, lineKey: String): StaffResult<Unit> =
        staffCall { api.removeCartItem(id, lineKey); Unit }

    /**
     * The caller supplies idempotencyKey and the gateway neither generates nor stores it, so a
     * retry must pass the key itself.
     */
    override suspend fun placeCallOrder(
        id: Long,
        idempotencyKey: String,
        body: PlaceCallOrderRequest,
    ): StaffResult<PlacedOrderDto> =
        staffCall { api.placeCallOrder(id, idempotencyKey, body).data }

    /**
     * Keyed by customerId rather than a cart id, and returns the saved AddressDto.
     */
    override suspend fun saveCustomerAddress(customerId: Long, body: SaveAddressRequest): StaffResult<AddressDto> =
        staffCall { api.saveCustomerAddress(customerId, body).data }
}
