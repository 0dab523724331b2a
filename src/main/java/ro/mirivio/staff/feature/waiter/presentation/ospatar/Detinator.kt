package ro.mirivio.staff.feature.waiter.presentation.ospatar

/** Deținătorul unei notițe. */
data class Detinator(
    /** Id-ul notiței. */
    val noteId: String,
    /** Textul afișat. */
    val label: String,
    /** Cantitatea. */
    val quantity: Int,
)
