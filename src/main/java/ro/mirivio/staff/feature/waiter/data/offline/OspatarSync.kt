/*
 * Replays queued waiter actions against the order, bill and waiter repositories once the device is
 * online. start subscribes to connectivity changes and runs drain on each online signal. drain
 * walks the outbox entries under a mutex, send decodes each payload by its kind, and OutboxVerdict
 * classifies the result. Successful entries are removed, dead ones are marked with a reason and
 * code taken from the error, and a retryable result records a readable description and ends the
 * pass.
 */
package ro.mirivio.staff.feature.waiter.data.offline

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import ro.mirivio.staff.core.result.StaffResult
import ro.mirivio.staff.feature.waiter.domain.model.MessageTarget
import ro.mirivio.staff.feature.waiter.domain.model.PaymentIntent
import ro.mirivio.staff.feature.waiter.domain.model.PaymentMethod
import ro.mirivio.staff.feature.waiter.domain.model.RejectionResolution
import ro.mirivio.staff.feature.waiter.domain.repository.OspatarRepository
import ro.mirivio.staff.feature.waiter.domain.repository.TableBillRepository
import ro.mirivio.staff.feature.waiter.domain.repository.TableOrderRepository

/** Trimite intrările din outbox în ordine, cât timp există rețea. */
@Singleton
class OspatarSync @Inject constructor(
    private val outbox: OspatarOutbox,
    private val connectivity: Connectivity,
    private val orders: TableOrderRepository,
    private val bills: TableBillRepository,
    private val ospatar: OspatarRepository,
) {
    /**
     * Lets only one drain pass run at a time, whether the connectivity collector or a direct
     * caller started it.
     */
    private val mutex = Mutex()

    fun start(scope: CoroutineScope) {
        scope.launch {
            // collectLatest cancels a running drain when a new connectivity value arrives, so the
            // pass stops at its next suspension point, and a later true starts a fresh pass.
            connectivity.observe().collectLatest { online -> if (online) drain() }
        }
    }

    suspend fun drain(): Unit = mutex.withLock {
        for (e in outbox.drainable()) {
            // This is checked again before each entry, so the pass stops as soon as the network
            // drops and leaves the remaining entries for the next pass.
            if (!connectivity.isOnline()) break
            val result = send(e)
            when (OutboxVerdict.of(result)) {
                OutboxVerdict.DONE -> outbox.remove(e.id)
                OutboxVerdict.DEAD -> outbox.markDead(e.id, deadReason(result), deadCode(result))
                // Returning here instead of moving on means no later entry is sent in this pass
                // ahead of the one that must be retried.
                OutboxVerdict.RETRY -> { outbox.markRetryable(e.id, describe(result)); return }
            }
        }
    }

    /**
     * Each kind decodes its own payload type with the shared outboxJson and passes the entry's
     * stored idempotencyKey, so every attempt for one entry carries the same key.
     */
    private suspend fun send(e: OutboxEntry): StaffResult<*> = when (e.kind) {
        OutboxKind.SEND_WAVE -> {
            val p = outboxJson.decodeFromString(SendWavePayload.serializer(), e.payload)
            orders.send(e.sessionId, p.lineKeys, p.notes, e.idempotencyKey)
        }
        OutboxKind.PAYMENT -> {
            val p = outboxJson.decodeFromString(PaymentPayload.serializer(), e.payload)
            // Wire strings for method, target and action are mapped back to enum values by
            // matching wire, and first throws NoSuchElementException when no value matches.
            bills.pay(
                e.sessionId,
                PaymentIntent(
                    p.amount,
                    PaymentMethod.entries.first { it.wire == p.method },
                    e.idempotencyKey,
                    p.tableNoteId,
                    p.noteRemainingSeen,
                ),
            )
        }
        OutboxKind.MESSAGE -> {
            val p = outboxJson.decodeFromString(MessagePayload.serializer(), e.payload)
            ospatar.sendMessage(
                e.sessionId,
                MessageTarget.entries.first { it.wire == p.target },
                p.presetKey, p.body, e.idempotencyKey, e.clientSentAt,
            )
        }
        OutboxKind.RESOLVE_LINE -> {
            val p = outboxJson.decodeFromString(ResolvePayload.serializer(), e.payload)
            ospatar.resolveRejected(
                e.sessionId, p.itemId,
                RejectionResolution.entries.first { it.wire == p.action },
                p.productId, e.idempotencyKey, e.clientSentAt,
            )
        }
        OutboxKind.MOVE -> {
            val p = outboxJson.decodeFromString(MovePayload.serializer(), e.payload)
            ospatar.move(e.sessionId, p.targetTableId, e.idempotencyKey, e.clientSentAt)
        }
        OutboxKind.MERGE -> {
            val p = outboxJson.decodeFromString(MergePayload.serializer(), e.payload)
            ospatar.merge(e.sessionId, p.otherSessionId, e.idempotencyKey, e.clientSentAt)
        }
        OutboxKind.CANCEL -> {
            val p = outboxJson.decodeFromString(CancelPayload.serializer(), e.payload)
            ospatar.cancelSession(e.sessionId, p.reasonText, p.reasonCode, e.idempotencyKey, e.clientSentAt)
        }
    }

    /**
     * The reason prefers the error message, but for validation and forbidden errors a null message
     * falls back to the code. A ValidationError with no message therefore yields its code, while a
     * Conflict with no message yields null.
     */
    private fun deadReason(r: StaffResult<*>): String? = when (r) {
        is StaffResult.ValidationError -> r.message ?: r.code
        is StaffResult.Conflict -> r.message
        is StaffResult.Forbidden -> r.message ?: r.code
        else -> null
    }

    /**
     * Only these three error kinds supply a code, so any other result marks the entry dead with a
     * null code.
     */
    private fun deadCode(r: StaffResult<*>): String? = when (r) {
        is StaffResult.ValidationError -> r.code
        is StaffResult.Conflict -> r.code
        is StaffResult.Forbidden -> r.code
        else -> null
    }

    /**
     * This text is stored on a retryable entry. Offline, Timeout and Unauthorized get specific
     * messages, and every other result gets the generic server-error text.
     */
    private fun describe(r: StaffResult<*>): String = when (r) {
        is StaffResult.Offline -> "fără rețea"
        is StaffResult.Timeout -> "serverul nu a răspuns"
        is StaffResult.Unauthorized -> "sesiune expirată"
        else -> "serverul a răspuns cu o eroare"
    }
}
