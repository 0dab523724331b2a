/*
 * Holds one order line as serializable data: decoding needs only name and quantity, and any other
 * field that is missing takes its default.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable
data class OrderLineDto(
    val name: String,
    val variant: String? = null,
    val section: String? = null,
    val quantity: Int,
    val note: String? = null,
    val takeaway: Boolean = false,
    val included: List<IncludedDto> = emptyList(),
    val added: List<AddedDto> = emptyList(),
    val changed: List<ChangedDto> = emptyList(),
)
