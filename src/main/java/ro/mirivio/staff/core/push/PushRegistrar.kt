package ro.mirivio.staff.core.push

import android.util.Log
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Înregistrează dispozitivul la push — și știe să îl și scoată, pe același
 * token cu care a fost înscris.
 *
 * Best-effort: erorile sunt doar logate, nu se aruncă mai departe.
 */
@Singleton
class PushRegistrar @Inject constructor(
    private val tokens: FcmTokenSource,
    private val api: DeviceRegistrationApi,
    private val store: PushTokenStore,
) {

    suspend fun register(token: String? = null) {
        runCatching {
            val fcm = token ?: tokens.current()
            api.register(fcm)
            // Saved only after the server accepted the token, so unregister removes exactly the
            // token that was enrolled.
            store.lastRegistered = fcm
            Log.i(TAG, "Dispozitiv înregistrat pentru push.")
        }.onFailure { Log.w(TAG, "Înregistrarea push a eșuat: ${it.message}") }
    }

    suspend fun unregister() {
        val fcm = store.lastRegistered ?: run {
            Log.i(TAG, "Niciun dispozitiv înregistrat — nimic de scos.")
            return
        }
        runCatching {
            api.unregister(fcm)
            // Cleared only after a successful removal. If it fails, the token is kept and a later
            // unregister retries it.
            store.lastRegistered = null
            Log.i(TAG, "Dispozitiv scos de la push.")
        }.onFailure { Log.w(TAG, "Scoaterea de la push a eșuat: ${it.message}") }
    }

    private companion object {
        const val TAG = "PushRegistrar"
    }
}
