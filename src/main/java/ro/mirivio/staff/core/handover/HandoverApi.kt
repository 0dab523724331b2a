/*
 * Declares the two POST endpoints for a delivery, addressed by its public id; each sends a
 * caller-built body with an Idempotency-Key header and returns the unparsed response body.
 */
package ro.mirivio.staff.core.handover

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/** Retrofit surface for the two delivery mutations. */
interface HandoverApi {
    @POST("deliveries/{publicId}/handover")
    suspend fun handover(
        @Path("publicId") publicId: String,
        @Header("Idempotency-Key") idempotencyKey: String,
        @Body body: RequestBody,
    ): ResponseBody

    /**
     * Same header and body contract as handover; only the path differs.
     */
    @POST("deliveries/{publicId}/undelivered")
    suspend fun undelivered(
        @Path("publicId") publicId: String,
        @Header("Idempotency-Key") idempotencyKey: String,
        @Body body: RequestBody,
    ): ResponseBody
}
