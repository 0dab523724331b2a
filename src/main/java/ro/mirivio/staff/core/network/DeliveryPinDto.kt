package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

/**
 * Delivery pin recorded for an order.
 *
 * Fields:
 *  - `lat`, `lng`: coordinates of the pin.
 *  - `accuracy_m`: location accuracy in metres.
 *  - `captured_at`: when the pin was captured.
 */
@Serializable
data class DeliveryPinDto(
    val lat: Double,
    val lng: Double,
    val accuracy_m: Int = 0,
    /** Capture time; null when not provided. */
    val captured_at: String? = null,
)
