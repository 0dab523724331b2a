package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

/**
 * Envelope pentru raspunsurile API: `data` plus contorul `skipped`,
 * serializat prin [WrappedSerializer].
 */
@Serializable(with = WrappedSerializer::class)
data class Wrapped<T>(
    val data: T,
    val skipped: Int = 0,
)
