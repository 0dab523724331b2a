package ro.mirivio.staff.core.gateway

import kotlinx.coroutines.flow.Flow

/** Contractul subsistemului push. */
interface PushGateway {
    /** Înregistrează aparatul pentru notificări push. */
    suspend fun register()

    /**
     * Semnale de reîmprospătare primite prin push.
     */
    val refreshSignals: Flow<Unit>

    /** Anulează înregistrarea pentru notificări push. */
    suspend fun unregister()
}
