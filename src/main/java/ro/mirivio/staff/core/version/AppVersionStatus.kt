/*
 * Maps raw version-check status strings to app version states.
 */
package ro.mirivio.staff.core.version

enum class AppVersionStatus {
    Ok,
    UpdateAvailable,
    Blocked;

    companion object {
        /**
         * Null and any unrecognised string fall back to Ok.
         */
        fun from(raw: String?): AppVersionStatus = when (raw) {
            "update_available" -> UpdateAvailable
            "blocked" -> Blocked
            else -> Ok
        }
    }
}
