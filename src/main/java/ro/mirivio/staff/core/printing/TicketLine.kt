package ro.mirivio.staff.core.printing

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A line as printed on a ticket. */
@Serializable
data class TicketLine(
    val name: String = "—",
    @SerialName("variant_name") val variantName: String? = null,
    val recipe: List<String>? = null,
    val added: List<String>? = null,
    val changed: List<String>? = null,
    val options: List<String> = emptyList(),
    val note: String? = null,
    val takeaway: Boolean = false,
    val quantity: Int = 1,
    @SerialName("is_reward") val isReward: Boolean = false,
    // Optional pricing labels.
    @SerialName("unit_price_label") val unitPriceLabel: String? = null,
    @SerialName("line_total_label") val lineTotalLabel: String? = null,
    @SerialName("added_priced") val addedPriced: List<TicketPricedExtra>? = null,
)
