package ro.mirivio.staff.core.result

/**
 * Sealed result type used across the Staff application for API error handling.
 */
sealed interface StaffResult<out T> {
    /**
     * Representing a successful API response container.
     */
    data class Success<T>(val value: T) : StaffResult<T>
    
    /**
     * Representing field / form validation errors (422).
     */
    data class ValidationError(
        val fieldErrors: Map<String, List<String>> = emptyMap(),
        val message: String? = null,
        val code: String? = null
    ) : StaffResult<Nothing>
    
    /**
     * Representing an authentication failure (401). It means the session expired.
     */
    data object Unauthorized : StaffResult<Nothing>
    
    /**
     * Representing an authorization refusal (403).
     */
    data class Forbidden(val code: String? = null, val message: String? = null) : StaffResult<Nothing>
    
    /**
     * Representing a conflict (409).
     */
    data class Conflict(val code: String? = null, val message: String) : StaffResult<Nothing>
    
    /**
     * Representing server errors (5xx) and any other unmapped HTTP status.
     */
    data class ServerError(val statusCode: Int? = null, val message: String? = null) : StaffResult<Nothing>
    
    /**
     * Representing local connectivity failure (no network).
     */
    data object Offline : StaffResult<Nothing>
    
    /**
     * Representing timeouts or interrupted requests.
     */
    data object Timeout : StaffResult<Nothing>
    
    /**
     * Default catch-all.
     */
    data class UnknownError(val cause: Throwable? = null) : StaffResult<Nothing>
}

/**
 * Returns a safe, user-friendly Romanian error message for snackbars or alerts.
 */
fun StaffResult<*>.humanMessage(): String {
    // Success maps to an empty string. Validation falls back to the first field error, then
    // generic text; Conflict always carries its own message.
    return when (this) {
        is StaffResult.Success<*> -> ""
        is StaffResult.ValidationError -> message ?: fieldErrors.values.flatten().firstOrNull() ?: "Datele nu sunt valide."
        is StaffResult.Conflict -> message
        is StaffResult.Forbidden -> message ?: "Nu ai acces la această acțiune."
        StaffResult.Unauthorized -> "Sesiunea a expirat. Autentifică-te din nou."
        StaffResult.Offline -> "Nu există conexiune la internet."
        StaffResult.Timeout -> "Cererea a expirat. Verifică starea înainte de a repeta acțiunea."
        is StaffResult.ServerError -> message ?: "Serverul nu a putut procesa cererea."
        is StaffResult.UnknownError -> "A apărut o eroare neașteptată."
    }
}

/** The same message as [StaffResult.humanMessage], called as a plain function. */
@JvmName("humanMessageOf")
fun humanMessage(r: StaffResult<*>): String = r.humanMessage()
