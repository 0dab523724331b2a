/*
 * Sends one queued handover through HandoverApi, choosing the endpoint by kind, wrapping the raw
 * body as JSON and returning the response text inside staffCall's StaffResult.
 */
package ro.mirivio.staff.core.handover

import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import ro.mirivio.staff.core.result.StaffResult
import ro.mirivio.staff.core.result.staffCall

/** [HandoverGateway] peste [HandoverApi]. */
@Singleton
class RetrofitHandoverGateway @Inject constructor(
    private val api: HandoverApi,
) : HandoverGateway {

    override suspend fun send(
        publicId: String,
        idempotencyKey: String,
        body: String,
        kind: HandoverKind,
    ): StaffResult<String> = staffCall {
        val requestBody = body.toRequestBody(JSON)
        // As an expression this when must cover every HandoverKind, so adding a kind forces a new
        // endpoint branch here.
        val response = when (kind) {
            HandoverKind.HANDOVER -> api.handover(publicId, idempotencyKey, requestBody)
            HandoverKind.UNDELIVERED -> api.undelivered(publicId, idempotencyKey, requestBody)
        }
        // Reads the whole response body as text.
        response.string()
    }

    private companion object {
        val JSON: MediaType = "application/json".toMediaType()
    }
}
