package ro.mirivio.staff.core.push

/** Înregistrarea tabletei pentru notificări push. */
interface DeviceRegistrationApi {
    /** Înregistrează tabletei tokenul curent. */
    suspend fun register(fcmToken: String)

    /** Scoate tokenul tabletei din înregistrare. */
    suspend fun unregister(fcmToken: String)
}
