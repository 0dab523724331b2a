package ro.mirivio.staff.feature.waiter.domain.model

/** One option of a table draft line. */
data class TableDraftOption(
    val name: String,
    /** Portion slug, or null for a whole-item option. */
    val portion: String?,
    val price: Double,
    val qty: Int,
    /** Server option kind. */
    val kind: String?
)
