package ro.mirivio.staff.core.gateway

import ro.mirivio.staff.core.location.CapturedPin
import ro.mirivio.staff.core.network.AddressPinOutcomeDto
import ro.mirivio.staff.core.network.DeliveryDetailDto
import ro.mirivio.staff.core.network.DeliveryDto
import ro.mirivio.staff.core.result.StaffResult

/**
 * Portul curierului (livrări, preluare, eliberare și progres).
 */
interface CourierGateway {
    /**
     * ID-ul restaurantului curierului.
     */
    suspend fun restaurantId(): StaffResult<Long?>
    /**
     * transition returns the list-level DeliveryDto, while progress returns the full
     * DeliveryDetailDto.
     */
    suspend fun deliveries(): StaffResult<Rows<DeliveryDto>>
    suspend fun detail(publicId: String): StaffResult<DeliveryDetailDto>
    suspend fun claim(publicId: String): StaffResult<DeliveryDto>
    /**
     * release returns only Unit, unlike claim, which returns the updated delivery.
     */
    suspend fun release(publicId: String): StaffResult<Unit>
    suspend fun transition(publicId: String, to: String): StaffResult<DeliveryDto>

    /**
     * kind, note and pin default to null. progressWithCause forwards here and drops its cause
     * unless an implementation overrides it.
     */
    suspend fun progress(
        publicId: String,
        to: String,
        kind: String? = null,
        note: String? = null,
        pin: CapturedPin? = null,
    ): StaffResult<DeliveryDetailDto>

    // Cause-aware progress. Defaulted to plain `progress` (the cause is ignored) so
    // implementations that only override `progress` keep compiling.
    suspend fun progressWithCause(
        publicId: String,
        to: String,
        kind: String? = null,
        note: String? = null,
        pin: CapturedPin? = null,
        cause: String? = null,
    ): StaffResult<DeliveryDetailDto> = progress(
        publicId, to, kind, note, pin,
    )

    /**
     * Confirmă PIN-ul GPS pe adresa livrării. Implicit nu e implementat.
     */
    suspend fun confirmAddressPin(
        publicId: String,
        pin: CapturedPin,
    ): StaffResult<AddressPinOutcomeDto> = throw NotImplementedError(
        "confirmAddressPin nu e implementat de ${this::class.simpleName}",
    )
}
