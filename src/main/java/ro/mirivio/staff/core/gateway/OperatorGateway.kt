/*
 * Declares the suspending calls the operator's phone-order flow needs, each returning its payload
 * inside StaffResult. Lookup calls for products, customers, zones and schedule options feed the
 * form. Cart calls take the cart id as a parameter, and placeCallOrder also takes a
 * caller-supplied idempotency key.
 */
package ro.mirivio.staff.core.gateway

import ro.mirivio.staff.core.network.AddCartItemRequest
import ro.mirivio.staff.core.network.AddressDto
import ro.mirivio.staff.core.network.CartDto
import ro.mirivio.staff.core.network.CartOpenedDto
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

/**
 * Portul operatorului: produse, clienți, zone, coș și plasarea comenzii telefonice.
 */
interface OperatorGateway {
    suspend fun products(query: String): StaffResult<List<ProductDto>?>
    suspend fun customer(id: Long): StaffResult<CustomerDto?>
    suspend fun saveCustomerAddress(customerId: Long, body: SaveAddressRequest): StaffResult<AddressDto?>
    /**
     * Phone search returns lightweight CustomerHitDto entries, while customer(id) loads the full
     * CustomerDto.
     */
    suspend fun searchCustomers(phone: String): StaffResult<List<CustomerHitDto>?>
    suspend fun deliveryZones(): StaffResult<List<ZoneDto>?>
    suspend fun scheduleOptions(): StaffResult<ScheduleOptionsDto?>
    suspend fun openCart(): StaffResult<CartOpenedDto?>
    /**
     * The three item mutators return a nullable StaffResult<Unit>?, unlike every other method
     * here. Callers must therefore handle a null result as well as the wrapped outcome.
     */
    suspend fun addCartItem(id: Long, body: AddCartItemRequest): StaffResult<Unit>?
    suspend fun updateCartItem(id: Long, lineKey: String, body: UpdateCartItemRequest): StaffResult<Unit>?
    suspend fun removeCartItem(id: Long, lineKey: String): StaffResult<Unit>?
    suspend fun cart(id: Long, type: String = "delivery", zoneId: Long? = null): StaffResult<CartDto?>
    /**
     * The idempotency key is passed apart from the request body, so the caller decides which key a
     * repeated placement reuses.
     */
    suspend fun placeCallOrder(id: Long, idempotencyKey: String, body: PlaceCallOrderRequest): StaffResult<PlacedOrderDto?>
}
