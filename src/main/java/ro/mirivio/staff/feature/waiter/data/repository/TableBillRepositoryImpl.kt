/*
 * Serves a table session's bill and payments, records a payment and closes the session, with every
 * API call wrapped by call into a StaffResult. Only bill uses NotaCache. Each successful bill
 * fetch is saved as JSON under the "bill" key with the current time. When the live fetch ends as
 * Offline or Timeout, the saved copy is decoded and returned with cachedAt set. Payments and close
 * pass the intent's idempotency key to the API and never read or write the cache.
 */
package ro.mirivio.staff.feature.waiter.data.repository

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.json.Json
import ro.mirivio.staff.core.network.ApiService
import ro.mirivio.staff.core.result.StaffResult
import ro.mirivio.staff.core.result.StaffResultMapper
import ro.mirivio.staff.feature.waiter.data.local.NotaCache
import ro.mirivio.staff.feature.waiter.data.mapper.toDomain
import ro.mirivio.staff.feature.waiter.data.remote.CloseSessionRequest
import ro.mirivio.staff.feature.waiter.data.remote.RecordPaymentRequest
import ro.mirivio.staff.feature.waiter.data.remote.TableBillDto
import ro.mirivio.staff.feature.waiter.domain.model.CloseIntent
import ro.mirivio.staff.feature.waiter.domain.model.ClosedSession
import ro.mirivio.staff.feature.waiter.domain.model.PaymentIntent
import ro.mirivio.staff.feature.waiter.domain.model.SessionPayment
import ro.mirivio.staff.feature.waiter.domain.model.TableBill
import ro.mirivio.staff.feature.waiter.domain.repository.TableBillRepository

/**
 * Nota sesiunii are fallback la cache-ul local când serverul nu e accesibil.
 * Plățile și SCRIERILE nu merg prin cache.
 */
@Singleton
class TableBillRepositoryImpl @Inject constructor(
    private val api: ApiService,
    private val cache: NotaCache,
) : TableBillRepository {

    override suspend fun bill(sessionId: String): StaffResult<TableBill> {
        val live = call {
            val dto = api.tableBill(sessionId).data
            // The raw DTO is cached before it is mapped. Because the save runs inside call, an
            // exception from it turns the whole fetch into a failure.
            cache.save("bill", sessionId, CacheJson.encodeToString(TableBillDto.serializer(), dto),
                System.currentTimeMillis())
            dto.toDomain()
        }
        if (live is StaffResult.Success) return live
        // Doar pentru „nu ajung la server" contează un ecran stale; eroarea reală
        // (4xx/5xx) rămâne eroare, ca să nu ascundem un bug cu date vechi.
        val stale = cache.load("bill", sessionId)
            ?.takeIf { live is StaffResult.Offline || live is StaffResult.Timeout }
            ?.let { (raw, at) ->
                runCatching {
                    // A corrupt or incompatible cache entry becomes null through runCatching, so
                    // the original live failure is returned.
                    CacheJson.decodeFromString(TableBillDto.serializer(), raw).toDomain().copy(cachedAt = at)
                }.getOrNull()
            }
        return stale?.let { StaffResult.Success(it) } ?: live
    }

    override suspend fun payments(sessionId: String): StaffResult<List<SessionPayment>> =
        call { api.sessionPayments(sessionId).data.map { it.toDomain() } }

    override suspend fun pay(sessionId: String, intent: PaymentIntent): StaffResult<SessionPayment> =
        call {
            // The idempotency key is sent as its own argument, so retrying the same PaymentIntent
            // reuses the same key.
            api.recordPayment(
                sessionId, intent.idempotencyKey,
                RecordPaymentRequest(intent.amount, intent.method.wire, intent.tableNoteId, intent.noteRemainingSeen),
            ).data.toDomain()
        }

    override suspend fun close(sessionId: String, intent: CloseIntent): StaffResult<ClosedSession> =
        call {
            api.closeSession(
                sessionId, intent.idempotencyKey,
                CloseSessionRequest(reason = intent.reason),
            ).data.toDomain()
        }

    /** Rulează blocul și transformă orice excepție în eșecul corespunzător. */
    private inline fun <T> call(block: () -> T): StaffResult<T> =
        try {
            StaffResult.Success(block())
        } catch (e: Throwable) {
            // Throwable is caught, so errors from mapping or caching also become failures. bill's
            // stale fallback depends on which failure type this mapping produces.
            StaffResultMapper.failure(e)
        }

    private companion object {
        /**
         * ignoreUnknownKeys lets cached entries that contain fields unknown to TableBillDto still
         * decode.
         */
        val CacheJson = Json { ignoreUnknownKeys = true }
    }
}
