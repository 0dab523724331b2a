/*
 * Kotlinx-serializable value pairing an integer id with a name string.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable
data class PinUser(val id: Int, val name: String)
