package ro.mirivio.staff.core.calls

/** What the in-app caller banner shows. */
sealed interface CallerCard {
    /** A known saved customer. [phone] is the normalized number (the record is "phone X is this customer"). */
    data class Known(
        val customerId: Long,
        val name: String,
        val statusLabel: String,
        val ordersLabel: String,
        val address: String?,
        val phone: String,
    ) : CallerCard

    /** Several saved customers share the number; [count] > 1 is how many (the match list isn't shown). */
    data class Multiple(val phone: String, val count: Int) : CallerCard

    /** No saved customer for the number. */
    data class Unknown(val phone: String) : CallerCard

    /** The lookup failed or gave no result — can't tell known from new. */
    data class Unverified(val phone: String) : CallerCard

    /** The caller number couldn't be normalized (hidden or unusable number). */
    data object Hidden : CallerCard
}
