/*
 * Builds a table's order on a per-session draft addressed by line keys, and every draft edit
 * returns the whole TableDraft. send turns the chosen lines into a TableWave, and waves and
 * cancelWave read or cancel those waves. Exactly two members have bodies. changeGarnish yields
 * StaffResult.Offline unless it is overridden. addItemPentruGrup forwards to addItem, drops
 * tableNoteId and forces takeaway to false.
 */
package ro.mirivio.staff.feature.waiter.domain.repository

import ro.mirivio.staff.core.network.ProductDto
import ro.mirivio.staff.core.result.StaffResult
import ro.mirivio.staff.feature.waiter.domain.model.TableDraft
import ro.mirivio.staff.feature.waiter.domain.model.TableWave

interface TableOrderRepository {
    /** Catalogul de produse. */
    suspend fun catalog(): StaffResult<List<ProductDto>>

    /**
     * Options travel as Int pairs, and note and takeaway default to null and false.
     */
    suspend fun addItem(
        sessionId: String,
        productId: Long,
        variantId: Long?,
        options: List<Pair<Int, Int>>,
        note: String? = null,
        takeaway: Boolean = false
    ): StaffResult<TableDraft>

    suspend fun updateQuantity(sessionId: String, lineKey: String, quantity: Int): StaffResult<TableDraft>

    suspend fun removeItem(sessionId: String, lineKey: String): StaffResult<TableDraft>

    suspend fun draft(sessionId: String): StaffResult<TableDraft>

    /**
     * Only the listed line keys are sent, with one optional notes string for the batch and a key
     * supplied by the caller.
     */
    suspend fun send(sessionId: String, lineKeys: List<String>, notes: String?, idempotencyKey: String): StaffResult<TableWave>

    suspend fun waves(sessionId: String): StaffResult<List<TableWave>>

    suspend fun cancelWave(sessionId: String, orderId: String): StaffResult<TableWave>

    /** Schimbă garnitura unui preparat comandat. */
    suspend fun changeGarnish(sessionId: String, itemId: String, optionId: Long, idempotencyKey: String): StaffResult<TableWave> =
        StaffResult.Offline

    /** Adaugă un articol pentru o notă de masă; implicit ignoră nota și adaugă articolul normal. */
    suspend fun addItemPentruGrup(
        sessionId: String,
        productId: Long,
        variantId: Long?,
        options: List<Pair<Int, Int>>,
        note: String?,
        tableNoteId: Long?
    ): StaffResult<TableDraft> = addItem(sessionId, productId, variantId, options, note, false)
}
