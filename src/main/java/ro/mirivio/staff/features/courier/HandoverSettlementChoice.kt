package ro.mirivio.staff.features.courier

/** The predeclared settlement for the undeclared remainder. "settle" carries
 *  a method; "defer_to_owner" leaves it to the owner. */
data class HandoverSettlementChoice(
    val action: String,
    val method: String? = null,
) {
    /**
     * Values for action, passed unchanged into the settlement DTO.
     */
    companion object {
        const val SETTLE = "settle"
        const val DEFER = "defer_to_owner"
    }
}
