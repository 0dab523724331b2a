/*
 * Serializable category group record, where a missing sort_order is decoded as 0.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable
data class CategoryGroupDto(val id: Long, val name: String, val sort_order: Int = 0)
