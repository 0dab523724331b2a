package ro.mirivio.staff.core.calls

import ro.mirivio.staff.core.network.CustomerHitDto

/** What the customer search answered for a ringing number. */
sealed interface CallerLookupOutcome {
    /** The search did not answer: known and new callers can't be told apart. */
    data object Failed : CallerLookupOutcome

    /** The customers saved with the number; empty for a new caller. */
    data class Hits(val hits: List<CustomerHitDto>) : CallerLookupOutcome
}
