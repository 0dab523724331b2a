package ro.mirivio.staff.feature.waiter.data.offline

import kotlinx.serialization.Serializable

/**
 * lineKeys = listă de line_keys ale liniilor trimise în acest wave.
 */
@Serializable
data class SendWavePayload(
    val lineKeys: List<String>,
    val notes: String? = null
)
