package ro.mirivio.staff.core.ui

/** Rezultatul validării configuratorului, cu erori per grup și o eroare generală. */
data class ConfiguratorValidationResult(
    val valid: Boolean,
    val groupErrors: Map<Long, String> = emptyMap(),
    val generalError: String? = null,
) {
    /** Primul mesaj de eroare disponibil. */
    val firstMessage: String?
        get() = generalError ?: groupErrors.values.firstOrNull()
}
