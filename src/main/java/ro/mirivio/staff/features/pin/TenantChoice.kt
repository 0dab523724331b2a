package ro.mirivio.staff.features.pin

/** A restaurant this device can sign in to. */
data class TenantChoice(val slug: String, val name: String)
