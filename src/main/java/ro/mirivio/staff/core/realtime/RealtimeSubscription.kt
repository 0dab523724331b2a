package ro.mirivio.staff.core.realtime

/** The handle of one realtime subscription; [cancel] ends it. */
interface RealtimeSubscription {
    fun cancel()
}
