/*
 * Wraps the courier endpoints of ApiService as suspend calls. Each one runs a single request
 * inside staffCall and returns the response's unwrapped data as a StaffResult. The class keeps no
 * state beyond the injected api, so the calls can be made in any order. Every progress update goes
 * through progressWithCause.
 */
package ro.mirivio.staff.core.gateway

import javax.inject.Inject
import retrofit2.HttpException
import ro.mirivio.staff.core.location.CapturedPin
import ro.mirivio.staff.core.network.ApiService
import ro.mirivio.staff.core.network.ConfirmAddressPinRequest
import ro.mirivio.staff.core.network.DeliveryDetailDto
import ro.mirivio.staff.core.network.DeliveryDto
import ro.mirivio.staff.core.network.ProgressRequest
import ro.mirivio.staff.core.network.TransitionRequest
import ro.mirivio.staff.core.result.StaffResult
import ro.mirivio.staff.core.result.staffCall
import ro.mirivio.staff.core.network.AddressPinOutcomeDto

/**
 * Production [CourierGateway]: the courier calls from [ApiService] reduced
 * to [StaffResult], with the response unwrapped and the delivery feed
 * wrapped in [Rows] oldest-first.
 */
class RetrofitCourierGateway @Inject constructor(
    private val api: ApiService,
) : CourierGateway {

    /**
     * The restaurant id comes from the profile returned by me(), not from any delivery.
     */
    override suspend fun restaurantId(): StaffResult<Long> = staffCall {
        api.me().data.restaurant.id
    }

    /**
     * The skipped count from the body goes into Rows unchanged. sortedBy is stable, so deliveries
     * with equal placed_at keep the server's order.
     */
    override suspend fun deliveries(): StaffResult<Rows<DeliveryDto>> = staffCall {
        val body = api.deliveries()
        // Oldest first by placement time.
        Rows(body.data.sortedBy { it.placed_at }, body.skipped)
    }

    override suspend fun claim(publicId: String): StaffResult<DeliveryDto> = staffCall {
        api.claimDelivery(publicId).data
    }

    override suspend fun release(publicId: String): StaffResult<Unit> = staffCall {
        // Only the status is checked; the body of a successful response is never read.
        val response = api.releaseDelivery(publicId)
        // A refused release is thrown, so it maps to the same failure as the other calls.
        if (!response.isSuccessful) throw HttpException(response)
    }

    override suspend fun transition(publicId: String, to: String): StaffResult<DeliveryDto> = staffCall {
        api.transitionDelivery(publicId, TransitionRequest(to)).data
    }

    override suspend fun detail(publicId: String): StaffResult<DeliveryDetailDto> = staffCall {
        api.deliveryDetail(publicId).data
    }

    /**
     * Sends the pin's latitude, longitude and accuracy with the same fixed version string and
     * build number that progress updates send.
     */
    override suspend fun confirmAddressPin(publicId: String, pin: CapturedPin): StaffResult<AddressPinOutcomeDto> = staffCall {
        api.confirmAddressPin(publicId, ConfirmAddressPinRequest(
            pin.lat, pin.lng, pin.accuracyM,
            "0.30.2", 331,
        )).data
    }

    /**
     * Passing null as cause means this path never sends at_customer_scan_cause.
     */
    override suspend fun progress(publicId: String, to: String, kind: String?, note: String?, pin: CapturedPin?): StaffResult<DeliveryDetailDto> =
        progressWithCause(publicId, to, kind, note, pin, null)

    override suspend fun progressWithCause(
        publicId: String,
        to: String,
        kind: String?,
        note: String?,
        pin: CapturedPin?,
        cause: String?,
    ): StaffResult<DeliveryDetailDto> = staffCall {
        // kind is sent as the receipt field. For example, a null pin with a cause sends null
        // coordinates plus the cause, while a present pin sends its coordinates and drops any
        // cause.
        api.progressDelivery(publicId, ProgressRequest(
            to = to,
            receipt = kind,
            note = note,
            // The cause is only sent when there is no location fix.
            lat = pin?.lat, lng = pin?.lng, accuracyM = pin?.accuracyM,
            at_customer_scan_cause = if (pin == null) cause else null,
            app_version = "0.30.2", build_code = 331,
        )).data
    }
}
