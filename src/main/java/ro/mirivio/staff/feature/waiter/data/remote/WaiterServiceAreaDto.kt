/*
 * Carries one waiter service area decoded from remote JSON, with property names serving directly
 * as the keys.
 */
package ro.mirivio.staff.feature.waiter.data.remote

import kotlinx.serialization.Serializable

/**
 * Only id, name and type are required; any other absent key takes its declared default.
 */
@Serializable
data class WaiterServiceAreaDto(
    val id: Long,
    val parent_id: Long? = null,
    val name: String,
    val short_name: String? = null,
    val code: String? = null,
    val type: String,
    val depth: Int = 0,
    val display_order: Int = 0,
    val is_active: Boolean = true,
    val is_visible_to_waiters: Boolean = true,
    val version: Long = 1
)
