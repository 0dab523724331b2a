package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

/** Wrapper cu `data` optional, fara `skipped`. */
@Serializable
data class WrappedCashSession(
    val data: CashSessionDto? = null,
)
