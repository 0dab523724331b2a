/*
 * Serializable pair of current and previous open-day counts; both integers are required.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable
data class SalesOpenDaysDto(val current: Int, val previous: Int)
