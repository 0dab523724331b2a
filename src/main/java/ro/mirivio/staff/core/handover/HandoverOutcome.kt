package ro.mirivio.staff.core.handover

/** The possible results of a hand-over or undelivered request. */
sealed interface HandoverOutcome {

    /** The request was queued. */
    data object Queued : HandoverOutcome

    /** Applied; [body] is the raw response body. */
    data class Done(val body: String) : HandoverOutcome

    /** The same request is still running. */
    data class InFlight(val message: String) : HandoverOutcome

    /** The request had already taken effect. */
    data class AlreadyDone(val message: String) : HandoverOutcome

    /** The request was refused, with an optional [code] and a [message]. */
    data class Blocked(val code: String?, val message: String) : HandoverOutcome
}
