@file:JvmName("StaffResultKt")

package ro.mirivio.staff.core.result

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
