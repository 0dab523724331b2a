package ro.mirivio.staff.feature.waiter.domain.model

/**
 * serviceAreaId and serviceAreaName are nullable independently. Nothing here keeps them set
 * together.
 */
data class TableSessionTable(
    val id: String,
    val code: String,
    val name: String,
    val locationId: String,
    val serviceAreaId: String?,
    val serviceAreaName: String?,
    /**
     * Optional table capacity; null when it is not known.
     */
    val capacity: Int? = null,
)
