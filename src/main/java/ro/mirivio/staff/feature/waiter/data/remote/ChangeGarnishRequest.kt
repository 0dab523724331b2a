/*
 * Serializable request body whose JSON holds a single option_id key with a Long value.
 */
package ro.mirivio.staff.feature.waiter.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class ChangeGarnishRequest(val option_id: Long)
