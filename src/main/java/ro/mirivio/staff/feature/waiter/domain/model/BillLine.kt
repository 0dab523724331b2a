package ro.mirivio.staff.feature.waiter.domain.model

/**
 * O linie a unei runde de pe notă. `lineTotal` e totalul rândului.
 */
data class BillLine(
    val name: String,
    val variantName: String?,
    val quantity: Int,
    val lineTotal: Double,
    val note: String? = null,
    val takeaway: Boolean = false,
    val modifiers: List<String> = emptyList(),
)
