package ro.mirivio.staff.features.pin

data class PinUiState(
    val tenants: List<TenantChoice> = emptyList(),
    val tenant: TenantChoice? = null,
    val pin: String = "",
    val loading: Boolean = false,
    val error: String? = null,
    val lockedSeconds: Int? = null,
    val welcome: String? = null,
    val goTo: String? = null, // a route to navigate to once, on success
)
