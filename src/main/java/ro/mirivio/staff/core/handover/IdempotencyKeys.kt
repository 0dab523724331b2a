package ro.mirivio.staff.core.handover

/** Sursa cheilor de idempotență. */
interface IdempotencyKeys {
    /**
     * Each queued entry keeps its key and sends it with the request.
     */
    fun next(): String
}
