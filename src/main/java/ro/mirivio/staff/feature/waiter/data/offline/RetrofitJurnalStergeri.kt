/*
 * Sends an outbox entry to the deletion-journal endpoint, building the request from the entry and,
 * when its payload decodes as a payment, from that payment as well. Responses that are not
 * successful are thrown inside staffCall, so they end up in the returned StaffResult.
 */
package ro.mirivio.staff.feature.waiter.data.offline

import javax.inject.Inject
import javax.inject.Singleton

import retrofit2.HttpException

import ro.mirivio.staff.core.network.ApiService
import ro.mirivio.staff.core.result.StaffResult
import ro.mirivio.staff.core.result.staffCall

@Singleton
class RetrofitJurnalStergeri @Inject constructor(
    private val api: ApiService,
    private val outbox: OspatarOutbox,
) : JurnalStergeri {

    override suspend fun raporteaza(entry: OutboxEntry): StaffResult<Unit> = staffCall {
        // Reconstruim DTO-ul din payload-ul outbox-ului când decodarea
        // reușește; altfel mergem doar cu metadata.
        val payload = runCatching {
            // Any decode failure becomes null, so the report still goes out with metadata only.
            outboxJson.decodeFromString<PaymentPayload>(entry.payload)
        }.getOrNull()
        val cerere = entry.cerereDin(payload)
        val response = api.jurnalizeazaStergere(cerere)
        // isSuccessful is false for any code outside 200–299, for example 404.
        if (!response.isSuccessful) {
            throw HttpException(response)
        }
    }
}
