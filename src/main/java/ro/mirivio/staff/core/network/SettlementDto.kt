package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

/**
 * Date de decontare; toate câmpurile sunt opționale.
 */
@Serializable
data class SettlementDto(
    val paid_online: String? = null,
    val paid_online_label: String? = null,
    val due: String? = null,
    val due_bani: Int? = null,
    val direction: String? = null,
    val label: String? = null,
    val state: String? = null,
    val method: String? = null,
    val settled_at: String? = null,
    val deferred_to_owner_at: String? = null,
)
