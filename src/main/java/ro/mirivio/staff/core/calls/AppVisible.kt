package ro.mirivio.staff.core.calls

/**
 * Whether the app is currently started (in the foreground).
 */
object AppVisible {
    /**
     * Volatile, so a write on one thread is seen by readers on other threads.
     */
    @Volatile var started: Boolean = false
}
