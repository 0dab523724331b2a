package ro.mirivio.staff.feature.waiter.domain.model

/**
 * Modificarea numărului de persoane al unei mese: `din`/`la` pot fi null.
 */
data class SchimbarePersoane(
    val din: Int?,
    val la: Int?,
    val sursa: String,
    val cine: String?,
    val cand: String?,
)
