/*
 * Decodes one stats cell: median and p90 minutes may be absent, while n and sufficient are
 * required.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable
data class OpsCellDto(
    val median_minutes: Double? = null,
    val p90_minutes: Double? = null,
    val n: Int,
    val sufficient: Boolean,
    val silent_reason: String? = null,
)
