package ro.mirivio.staff.core.ui.orders

/**
 * One rejection-reason row. [customerMessage] is the catalog's optional
 * customer-facing text for the reason.
 */
data class RejectionReason(
    val code: String,
    val label: String,
    val internalOnly: Boolean,
    val customerMessage: String?,
) {
    /** A reason is customer-facing unless it is internal only. */
    val visibleToCustomer: Boolean get() = !internalOnly

    /** A note is required for customer-visible reasons without a customerMessage. */
    val requiresNote: Boolean get() = visibleToCustomer && customerMessage == null
}
