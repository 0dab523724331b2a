package ro.mirivio.staff.core.push

/**
 * Cererea dialogului POST_NOTIFICATIONS: doar pe Android 13+, doar dupa ce
 * sesiunea a ajuns pe un ecran real, si doar o data.
 */
object NotificationPermission {
    /**
     * 33 is Android 13; a null zone means no real screen yet.
     */
    fun shouldRequest(
        sdkInt: Int,
        currentZone: String?,
        granted: Boolean,
        alreadyRequested: Boolean,
    ): Boolean =
        sdkInt >= 33 && currentZone != null && !granted && !alreadyRequested
}
