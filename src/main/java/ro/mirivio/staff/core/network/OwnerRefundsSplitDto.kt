/*
 * Holds two Double amounts; table_reversals keeps snake_case because the property name becomes the
 * serialized key.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable
data class OwnerRefundsSplitDto(val orders: Double, val table_reversals: Double)
