/*
 * Payment methods carry wire strings; from trims raw input, and null or unmatched values, such as
 * "visa", become OTHER.
 */
package ro.mirivio.staff.feature.waiter.domain.model

/** Metoda de plată. */
enum class PaymentMethod(val wire: String) {
    CASH("cash"),
    CARD("card"),
    OTHER("other"),
    ;

    companion object {
        fun from(raw: String?): PaymentMethod =
            entries.firstOrNull { it.wire == raw?.trim() } ?: OTHER
    }
}
