package ro.mirivio.staff.feature.waiter.domain.model

/**
 * One line of a wave.
 */
data class TableWaveLine(
    val id: String?,
    val state: WaveLineState?,
    val rejection: WaveLineRejection?,
    val name: String,
    val variantName: String?,
    val quantity: Int,
    val lineTotal: Double,
    /** Optional line details; default to empty when absent. */
    val note: String? = null,
    val takeaway: Boolean = false,
    val modifiers: List<String> = emptyList(),
    val garnish: WaveLineGarnish? = null,
    val sizeLabel: String? = null,
)
