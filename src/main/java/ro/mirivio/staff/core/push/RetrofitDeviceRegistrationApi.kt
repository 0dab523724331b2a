/*
 * Implements DeviceRegistrationApi by sending the FCM token to ApiService's register or unregister
 * call. Any non-success HTTP status becomes an IllegalStateException carrying the code.
 */
package ro.mirivio.staff.core.push

import javax.inject.Inject

import retrofit2.Response

import ro.mirivio.staff.core.network.ApiService
import ro.mirivio.staff.core.network.DeviceTokenRequest

/** Adaptor peste ApiService — orice răspuns HTTP fără succes devine excepție. */
class RetrofitDeviceRegistrationApi @Inject constructor(
    private val api: ApiService,
) : DeviceRegistrationApi {

    override suspend fun register(fcmToken: String) {
        api.registerDevice(DeviceTokenRequest(fcmToken)).orFail()
    }

    override suspend fun unregister(fcmToken: String) {
        api.unregisterDevice(DeviceTokenRequest(fcmToken)).orFail()
    }

    /**
     * A 500 response throws "HTTP 500". Only the status is checked.
     */
    private fun Response<Unit>.orFail() {
        if (!isSuccessful) throw IllegalStateException("HTTP ${code()}")
    }
}
