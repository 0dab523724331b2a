package ro.mirivio.staff.features.login

/**
 * A non-null goTo holds a graph route and should trigger exactly one navigation, until onNavigated
 * clears it.
 */
data class LoginUiState(
    val email: String = "",
    val password: String = "",
    val loading: Boolean = false, // a login call is in flight
    val error: String? = null,
    val existing: List<ExistingAccount> = emptyList(),
    /** Set when navigation should proceed; consumed (reset to null) by the screen. */
    val goTo: String? = null,
)

/** An account already signed in on this device, offered for entering without a password. */
data class ExistingAccount(val id: String, val name: String)
