/*
 * Serializable draft option; absent portion and kind decode to null, price to zero, qty to one.
 */
package ro.mirivio.staff.feature.waiter.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class TableDraftOptionDto(
    val name: String,
    val portion: String? = null,
    val price: Double = 0.0,
    val qty: Int = 1,
    val kind: String? = null,
)
