package ro.mirivio.staff.core.auth

/**
 * Raportată când un fișier de preferințe criptate trebuie resetat.
 */
internal class SecurePrefsReset(message: String, cause: Throwable) : Exception(message, cause)
