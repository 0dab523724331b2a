package ro.mirivio.staff.core.calls

import ro.mirivio.staff.core.network.CustomerHitDto
import ro.mirivio.staff.core.phone.PhoneNormalizer
import ro.mirivio.staff.core.ui.components.ppbReputationStatus

/**
 * Pure decision logic for the incoming-call caller banner, kept free of Android/Compose
 * dependencies so the number-handling rules are unit-testable.
 */
object CallerDisplay {

    /** Whether the banner should query the server for [rawNumber]. Only a number that normalizes
     *  is looked up — so a hidden number ([allowed]=true but unusable) and a gated call
     *  ([allowed]=false) never hit the server. */
    fun shouldLookUp(rawNumber: String, allowed: Boolean): Boolean =
        allowed && PhoneNormalizer.normalize(rawNumber) != null

    /** Maps a lookup outcome to the card to render; a missing outcome (null) is shown the same
     *  as a failed lookup. Returns null when the caller banner isn't allowed. */
    fun decide(rawNumber: String, allowed: Boolean, outcome: CallerLookupOutcome?): CallerCard? {
        // The gate is checked before normalizing, so a gated call gets no card even for a hidden
        // number.
        if (!allowed) return null
        // An unusable number is Hidden whatever the outcome, as there is no number to show.
        val e164 = PhoneNormalizer.normalize(rawNumber) ?: return CallerCard.Hidden
        return when (outcome) {
            null, CallerLookupOutcome.Failed -> CallerCard.Unverified(e164)
            is CallerLookupOutcome.Hits -> when (outcome.hits.size) {
                // An empty hit list is a confirmed new caller, unlike a failed lookup, which stays
                // Unverified.
                0 -> CallerCard.Unknown(e164)
                1 -> outcome.hits.first().toKnown(e164)
                else -> CallerCard.Multiple(e164, outcome.hits.size)
            }
        }
    }

    /**
     * The card's phone is the normalized caller number passed in.
     */
    private fun CustomerHitDto.toKnown(phone: String) = CallerCard.Known(
        customerId = id,
        name = name ?: "(fără nume)",
        statusLabel = ppbReputationStatus(reputation_status).label,
        ordersLabel = "$orders_count comenzi",
        address = default_address?.street,
        phone = phone,
    )
}
