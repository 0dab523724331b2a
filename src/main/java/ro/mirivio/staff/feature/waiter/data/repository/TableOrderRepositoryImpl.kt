/*
 * Carries out the waiter's table-order operations through ApiService, converting each response's
 * data into a domain TableDraft or TableWave and wrapping it in StaffResult. Every method catches
 * any Throwable and returns StaffResultMapper.failure, so callers receive a result value instead
 * of an exception. Adding, updating and removing draft items each return the whole draft as the
 * server now holds it, while sending, cancelling and garnish changes return a wave. The only state
 * is the injected API client.
 */
package ro.mirivio.staff.feature.waiter.data.repository

import javax.inject.Inject
import javax.inject.Singleton
import ro.mirivio.staff.core.network.ApiService
import ro.mirivio.staff.core.network.ProductDto
import ro.mirivio.staff.core.network.allProducts
import ro.mirivio.staff.core.result.StaffResult
import ro.mirivio.staff.core.result.StaffResultMapper
import ro.mirivio.staff.feature.waiter.data.mapper.toDomain
import ro.mirivio.staff.feature.waiter.data.remote.AddDraftItemRequest
import ro.mirivio.staff.feature.waiter.data.remote.ChangeGarnishRequest
import ro.mirivio.staff.feature.waiter.data.remote.SendWaveRequest
import ro.mirivio.staff.feature.waiter.data.remote.UpdateDraftItemRequest
import ro.mirivio.staff.feature.waiter.domain.model.TableDraft
import ro.mirivio.staff.feature.waiter.domain.model.TableWave
import ro.mirivio.staff.feature.waiter.domain.repository.TableOrderRepository

@Singleton
class TableOrderRepositoryImpl @Inject constructor(
    private val api: ApiService,
) : TableOrderRepository {

    /**
     * Requests all products with canal set to "sala", using its own try/catch that behaves the
     * same as call.
     */
    override suspend fun catalog(): StaffResult<List<ProductDto>> =
        try { StaffResult.Success(api.allProducts(canal = "sala").data) } catch (t: Throwable) { StaffResultMapper.failure(t) }

    override suspend fun draft(sessionId: String): StaffResult<TableDraft> =
        try { StaffResult.Success(api.tableDraft(sessionId).data.toDomain()) } catch (t: Throwable) { StaffResultMapper.failure(t) }

    /**
     * Each option pair becomes a two-element list, so (3, 7) is sent as [3, 7]. The note is
     * trimmed, and a blank or whitespace-only note is sent as null.
     */
    override suspend fun addItem(
        sessionId: String, productId: Long, variantId: Long?,
        options: List<Pair<Int, Int>>, note: String?, takeaway: Boolean,
    ): StaffResult<TableDraft> = call {
        api.addTableDraftItem(
            sessionId,
            AddDraftItemRequest(
                product_id = productId,
                variant_id = variantId,
                option_ids = options.map { listOf(it.first, it.second) },
                note = note?.trim()?.takeIf { it.isNotEmpty() },
                takeaway = takeaway,
            ),
        ).data.toDomain()
    }

    /**
     * Builds the same request as addItem but sets table_note_id instead of takeaway, which keeps
     * AddDraftItemRequest's default.
     */
    override suspend fun addItemPentruGrup(
        sessionId: String, productId: Long, variantId: Long?,
        options: List<Pair<Int, Int>>, note: String?, tableNoteId: Long?,
    ): StaffResult<TableDraft> = call {
        api.addTableDraftItem(
            sessionId,
            AddDraftItemRequest(
                product_id = productId,
                variant_id = variantId,
                option_ids = options.map { listOf(it.first, it.second) },
                note = note?.trim()?.takeIf { it.isNotEmpty() },
                table_note_id = tableNoteId,
            ),
        ).data.toDomain()
    }

    /**
     * The line is addressed by its lineKey, and the body carries only the new quantity.
     */
    override suspend fun updateQuantity(
        sessionId: String, lineKey: String, quantity: Int,
    ): StaffResult<TableDraft> = call {
        api.updateTableDraftItem(sessionId, lineKey, UpdateDraftItemRequest(quantity)).data.toDomain()
    }

    override suspend fun removeItem(sessionId: String, lineKey: String): StaffResult<TableDraft> = call {
        api.removeTableDraftItem(sessionId, lineKey).data.toDomain()
    }

    /**
     * idempotencyKey goes to the API as its own argument, outside the body, which holds only the
     * chosen line keys and the optional notes.
     */
    override suspend fun send(
        sessionId: String, lineKeys: List<String>, notes: String?, idempotencyKey: String,
    ): StaffResult<TableWave> = call {
        api.sendTableWave(sessionId, idempotencyKey, SendWaveRequest(lineKeys, notes)).data.toDomain()
    }

    /**
     * Each wave in the response is mapped separately, so an empty response yields an empty list.
     */
    override suspend fun waves(sessionId: String): StaffResult<List<TableWave>> = call {
        api.tableWaves(sessionId).data.map { it.toDomain() }
    }

    override suspend fun cancelWave(sessionId: String, orderId: String): StaffResult<TableWave> = call {
        api.cancelTableWave(sessionId, orderId).data.toDomain()
    }

    override suspend fun changeGarnish(
        sessionId: String, itemId: String, optionId: Long, idempotencyKey: String,
    ): StaffResult<TableWave> = call {
        api.changeLineGarnish(
            session = sessionId,
            item = itemId,
            idempotencyKey = idempotencyKey,
            body = ChangeGarnishRequest(optionId),
        ).data.toDomain()
    }

    /**
     * Being inline lets block call suspend API functions from the enclosing suspend method.
     */
    private inline fun <T> call(block: () -> T): StaffResult<T> =
        try { StaffResult.Success(block()) } catch (t: Throwable) { StaffResultMapper.failure(t) }
}
