package ro.mirivio.staff.feature.waiter.domain.model

/**
 * One area row, with its place in the area hierarchy.
 */
data class WaiterArea(
    val id: String,
    val parentId: String?,
    val name: String,
    val shortName: String?,
    val code: String?,
    val type: String,
    val depth: Int,
    val displayOrder: Int,
    val version: Long,
)
