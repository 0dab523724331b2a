package ro.mirivio.staff.core.handover

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import ro.mirivio.staff.core.gateway.CourierDeliveryStore
import ro.mirivio.staff.core.location.CapturedPin
import ro.mirivio.staff.core.location.OneShotLocation
import ro.mirivio.staff.core.result.StaffResult

/**
 * Persistent queue of delivery handovers. Every submission is stored first and then sent by
 * [drain], one eligible row at a time, until the walk stops on an offline or retryable verdict.
 * Rows refused by the server stay in the queue as blocked until they are discarded.
 */
@Singleton
class HandoverQueue @Inject constructor(
    private val gateway: HandoverGateway,
    private val store: HandoverQueueStore,
    private val roadQueue: CourierDeliveryStore,
    private val location: OneShotLocation,
    private val keys: IdempotencyKeys,
) {

    private val mutex = Mutex()
    private val json = Json { ignoreUnknownKeys = true }

    private val _state = MutableStateFlow(HandoverQueueState())

    /** Pending + blocked counts, for the queue-backed screens. */
    val state: StateFlow<HandoverQueueState> = _state

    private val _events =
        MutableSharedFlow<Pair<String, HandoverOutcome>>(extraBufferCapacity = 32)

    /** Outcome of every attempt, as pairs of `(publicId, outcome)`. */
    val events: SharedFlow<Pair<String, HandoverOutcome>> = _events

    init {
        // Counts are restored from disk as soon as the queue is created, before any drain.
        publish(store.load())
    }

    /** Captures the current position into the body, then queues the handover and drains. */
    suspend fun submit(publicId: String, body: JsonObject): HandoverOutcome {
        // The position is taken at submission, so a row sent later still carries where the courier
        // stood when submitting.
        val pin = location.capture()
        val entry = QueuedHandover(
            publicId = publicId,
            idempotencyKey = keys.next(),
            body = freeze(body, pin),
        )
        return enqueue(entry)
    }

    /** Queues a handover under an idempotency key supplied by the caller. */
    suspend fun submitFrozen(publicId: String, idempotencyKey: String, body: JsonObject): HandoverOutcome =
        submitFrozen(publicId, idempotencyKey, freeze(body, null))

    /** Same, with the body already serialized. */
    suspend fun submitFrozen(publicId: String, idempotencyKey: String, body: String): HandoverOutcome =
        enqueue(QueuedHandover(publicId, idempotencyKey, body))

    /** Queues an undelivered handover under a fresh idempotency key. */
    suspend fun submitUndelivered(publicId: String, body: JsonObject): HandoverOutcome =
        enqueue(
            QueuedHandover(
                publicId = publicId,
                idempotencyKey = keys.next(),
                body = freeze(body, null),
                kind = HandoverKind.UNDELIVERED,
            ),
        )

    private suspend fun enqueue(entry: QueuedHandover): HandoverOutcome {
        mutate { it + entry }
        // An entry reads Queued when the walk stopped before reaching it or when another drain
        // held the lock; it never comes back without an outcome.
        return drain()[entry.idempotencyKey] ?: HandoverOutcome.Queued
    }

    /** Drains the queue if any stored row is eligible. */
    suspend fun retryPending() {
        // This checks eligibility first, so an idle queue never takes the lock.
        if (store.load().any(::eligible)) drain()
    }

    fun pending(): List<QueuedHandover> = store.load()

    fun blocked(): List<QueuedHandover> = store.load().filter { it.blocked }

    /** Removes a row, but only if it is blocked. */
    fun discard(idempotencyKey: String): Boolean {
        val row = store.load().find { it.idempotencyKey == idempotencyKey } ?: return false
        if (!row.blocked) return false
        drop(row)
        return true
    }

    // --- the walk ----------------------------------------------------------------------------

    private suspend fun drain(): Map<String, HandoverOutcome> {
        val settled = mutableMapOf<String, HandoverOutcome>()
        // tryLock does not wait. If a drain is already running, this returns an empty map at once,
        // and the caller's row is sent by that running walk when it reaches the row.
        if (!mutex.tryLock()) return settled // another drain is already running
        try {
            while (true) {
                // The store is read again on every pass, so rows added or changed during the walk
                // are seen. Rows go in stored order, and a row held back by road actions is passed
                // over without holding up later rows.
                val next = store.load().firstOrNull(::eligible) ?: break
                if (!attempt(next, settled)) break
            }
        } finally {
            // Unlock comes before the final publish, so a drain starting now can run, and the
            // published counts reflect the store as it stands then.
            mutex.unlock()
            publish(store.load())
        }
        return settled
    }

    /** `false` = stop the walk. */
    private suspend fun attempt(row: QueuedHandover, settled: MutableMap<String, HandoverOutcome>): Boolean {
        when (val result = gateway.send(row.publicId, row.idempotencyKey, row.body, row.kind)) {
            is StaffResult.Success -> {
                drop(row)
                emit(row, HandoverOutcome.Done(result.value), settled)
                return true
            }
            StaffResult.Offline, StaffResult.Timeout -> return false
            // The row stays queued for the next attempt.
            StaffResult.Unauthorized -> return false
            is StaffResult.Conflict -> return conflict(row, result, settled)
            is StaffResult.ValidationError -> {
                // A refused row is set aside as blocked, so the rows after it still get sent.
                block(row, result.code, result.message ?: "Predarea a fost refuzată de server.", settled)
                return true
            }
            is StaffResult.Forbidden -> block(row, result.code, result.message ?: "Contul curent nu poate preda livrarea.", settled)
            else -> return false // any other verdict: stop the walk, keep the row
        }
        return true
    }

    private fun conflict(
        row: QueuedHandover,
        result: StaffResult.Conflict,
        settled: MutableMap<String, HandoverOutcome>,
    ): Boolean {
        when (result.code) {
            CODE_IDEMPOTENCY_CONFLICT -> {
                // The count is saved with the row, so it keeps growing across walks and restarts.
                // With the notice at 24, the 23rd conflict shows the server message and the 24th
                // shows the supervisor text.
                val attempts = row.attempts + 1
                replace(row.copy(attempts = attempts))
                // Reported as in-flight; from CONFLICT_NOTICE_AFTER attempts on, the message
                // asks for a supervisor.
                val message = if (attempts >= CONFLICT_NOTICE_AFTER) {
                    "Predarea nu se închide de $attempts încercări. Arată ecranul unui responsabil."
                } else {
                    result.message
                }
                emit(row, HandoverOutcome.InFlight(message), settled)
                // This one row is still unsettled, so later rows wait for the next drain.
                return false // stop the walk; the row stays queued
            }
            CODE_ALREADY_DONE, CODE_CLOSE_ALREADY_DONE -> {
                drop(row)
                emit(row, HandoverOutcome.AlreadyDone(result.message), settled)
                return true
            }
        }
        // Any other conflict code blocks the row, and the walk moves on.
        block(row, result.code, result.message, settled)
        return true
    }

    // --- mechanics ---------------------------------------------------------------------------

    /**
     * A row waits while it is blocked or while its delivery still has queued road actions.
     * The check reads from disk, so it holds across process death.
     */
    private fun eligible(row: QueuedHandover): Boolean =
        !row.blocked && roadQueue.loadQueue(row.publicId).isEmpty()

    private fun drop(row: QueuedHandover) =
        mutate { list -> list.filterNot { it.idempotencyKey == row.idempotencyKey } }

    private fun replace(row: QueuedHandover) =
        mutate { list -> list.map { if (it.idempotencyKey == row.idempotencyKey) row else it } }

    private fun block(
        row: QueuedHandover,
        code: String?,
        message: String,
        settled: MutableMap<String, HandoverOutcome>,
    ) {
        replace(row.copy(blocked = true, blockedMessage = message))
        emit(row, HandoverOutcome.Blocked(code, message), settled)
    }

    /** Saves to disk before the new state is published. */
    private fun mutate(change: (List<QueuedHandover>) -> List<QueuedHandover>) {
        val next = change(store.load())
        store.save(next)
        publish(next)
    }

    private fun emit(
        row: QueuedHandover,
        outcome: HandoverOutcome,
        settled: MutableMap<String, HandoverOutcome>,
    ) {
        settled[row.idempotencyKey] = outcome
        // tryEmit never suspends. The 32 extra slots absorb outcomes while collectors lag, and
        // callers of enqueue get their outcome from settled instead.
        _events.tryEmit(row.publicId to outcome)
    }

    private fun publish(rows: List<QueuedHandover>) {
        _state.value = HandoverQueueState(
            pending = rows.count { !it.blocked },
            blocked = rows.count { it.blocked },
        )
    }

    /**
     * Serializes the body. When a position is given, its `lat`, `lng` and `accuracy_m` are
     * added to the body first; without one the body is serialized as is.
     */
    private fun freeze(body: JsonObject, preCaptured: CapturedPin?): String {
        val pin = preCaptured ?: return json.encodeToString(JsonObject.serializer(), body)
        // The map on the right wins, so any lat, lng or accuracy_m already in the body is replaced
        // by the captured pin.
        val stamped = JsonObject(
            body + mapOf(
                "lat" to JsonPrimitive(pin.lat),
                "lng" to JsonPrimitive(pin.lng),
                "accuracy_m" to JsonPrimitive(pin.accuracyM),
            ),
        )
        return json.encodeToString(JsonObject.serializer(), stamped)
    }

    private companion object {
        const val CODE_IDEMPOTENCY_CONFLICT = "idempotency_conflict"
        const val CODE_ALREADY_DONE = "handover_already_done"
        const val CODE_CLOSE_ALREADY_DONE = "close_already_done"

        /** Attempt count from which the in-flight message asks for a supervisor. */
        const val CONFLICT_NOTICE_AFTER = 24
    }
}
