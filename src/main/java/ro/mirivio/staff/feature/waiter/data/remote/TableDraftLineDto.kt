package ro.mirivio.staff.feature.waiter.data.remote

import kotlinx.serialization.Serializable

/** A single line on a table draft. */
@Serializable
data class TableDraftLineDto(
    val line_key: String,
    val product_id: String,
    val variant_id: String? = null,
    val name: String,
    val config_label: String? = null,
    val variant_name: String? = null,
    val options: List<TableDraftOptionDto> = emptyList(),
    val option_ids: List<List<Int>> = emptyList(),
    val quantity: Int,
    val unit_price: Double,
    val line_total: Double,
    val available: Boolean = true,
    val note: String? = null,
    val takeaway: Boolean = false,
    val table_note_id: String? = null,
)
