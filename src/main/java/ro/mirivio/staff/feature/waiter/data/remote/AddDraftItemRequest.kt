package ro.mirivio.staff.feature.waiter.data.remote

import kotlinx.serialization.Serializable

/**
 * Property names are the serialized JSON keys, so renaming one changes the request field.
 */
@Serializable
data class AddDraftItemRequest(
    val product_id: Long,
    val variant_id: Long? = null,
    /** Matrice de grupe de opțiuni: fiecare grupă = listă de id-uri. */
    val option_ids: List<List<Int>> = emptyList(),
    val note: String? = null,
    val takeaway: Boolean = false,
    val table_note_id: Long? = null
)
