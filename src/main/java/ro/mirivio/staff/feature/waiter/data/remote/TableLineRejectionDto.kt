/*
 * Serializable rejection record whose three nullable fields all default to null, so an empty
 * object decodes.
 */
package ro.mirivio.staff.feature.waiter.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class TableLineRejectionDto(
    val reason_code: String? = null,
    val reason_text: String? = null,
    val suggested_product_id: String? = null,
)
