package ro.mirivio.staff.feature.waiter.domain.model

/** Waiter identity. */
data class WaiterUser(
    val id: String,
    val name: String,
    val roles: List<String>,
)
