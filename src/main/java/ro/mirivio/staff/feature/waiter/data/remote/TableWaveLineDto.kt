package ro.mirivio.staff.feature.waiter.data.remote

import kotlinx.serialization.Serializable
import ro.mirivio.staff.core.network.AddedDto
import ro.mirivio.staff.core.network.ChangedDto
import ro.mirivio.staff.core.network.IncludedDto

/**
 * A single line of a table order wave.
 *
 * Lifecycle fields (`state` + optional `rejection`) are optional and stay null when absent.
 */
@Serializable
data class TableWaveLineDto(
    val id: String? = null,
    val state: String? = null,
    val rejection: TableLineRejectionDto? = null,
    val name: String,
    val variant_name: String? = null,
    val size_label: String? = null,
    val quantity: Int,
    val line_total: Double,
    val note: String? = null,
    val takeaway: Boolean = false,
    val included: List<IncludedDto> = emptyList(),
    val added: List<AddedDto> = emptyList(),
    val changed: List<ChangedDto> = emptyList(),
    val garnish: TableGarnishDto? = null,
)
