package ro.mirivio.staff.feature.waiter.domain.model

/** Alocare pe o sub-notă. */
data class NoteAllocation(
    val orderItemId: String?,
    val name: String?,
    val quantity: Int,
    val shares: Int,
    val amount: Double,
)
