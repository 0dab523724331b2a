package ro.mirivio.staff.feature.waiter.domain.model

/** The table's notes for a session.
 *
 *  [cachedAt] is non-null when the data was served from the cache. */
data class TableNotes(
    val sessionId: String,
    val total: Double,
    val unallocated: Double,
    val allNotesCovered: Boolean,
    val notes: List<TableNote>,
    val cachedAt: Long? = null
)
