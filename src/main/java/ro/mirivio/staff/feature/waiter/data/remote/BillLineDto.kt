/*
 * Serializable bill line whose snake_case property names serve directly as JSON keys; fields with
 * defaults may be absent from the payload and still decode.
 */
package ro.mirivio.staff.feature.waiter.data.remote

import kotlinx.serialization.Serializable
import ro.mirivio.staff.core.network.ChangedDto

@Serializable
data class BillLineDto(
    val name: String,
    val variant_name: String? = null,
    val quantity: Int,
    val line_total: Double,
    val note: String? = null,
    val takeaway: Boolean = false,
    val changed: List<ChangedDto> = emptyList(),
)
