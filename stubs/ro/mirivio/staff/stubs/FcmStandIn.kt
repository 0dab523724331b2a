package ro.mirivio.staff.stubs

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.robolectric.Robolectric
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Stand-in for Firebase Cloud Messaging in runs (the real service can't be had here; Firebase stays
 * uninitialised): a Robolectric shadow of [FirebaseMessaging] (`@Config(shadows = [FcmStandIn::class])`)
 * whose `getInstance().token` is this device's current token, and FCM's side of a delivery: a new
 * token ([newToken]) and a data message ([deliver]) handed to the app's messaging service, as FCM
 * hands them on a phone.
 */
@Implements(FirebaseMessaging::class)
class FcmStandIn {
    @Implementation
    fun getToken(): Task<String> = Tasks.forResult(token)

    companion object {
        /** The token FCM gave this device. */
        @Volatile var token: String = "fcm-device-1"

        @JvmStatic
        @Implementation
        fun getInstance(): FirebaseMessaging {
            // The real instance needs an initialised FirebaseApp: one is made without its constructor,
            // then given this shadow (Robolectric's init of an instrumented object).
            val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
            val instance = unsafe.javaClass.getMethod("allocateInstance", Class::class.java)
                .invoke(unsafe, FirebaseMessaging::class.java) as FirebaseMessaging
            FirebaseMessaging::class.java.getDeclaredMethod("\$\$robo\$init").apply { isAccessible = true }.invoke(instance)
            return instance
        }

        /** FCM rotates the token: the service's onNewToken gets it. */
        fun <S : FirebaseMessagingService> newToken(service: Class<S>, newToken: String) {
            token = newToken
            Robolectric.buildService(service).create().get().onNewToken(newToken)
        }

        /** A data message for this device, handed to the service's onMessageReceived. */
        fun <S : FirebaseMessagingService> deliver(service: Class<S>, data: Map<String, String>) {
            val message = RemoteMessage.Builder("$token@fcm.googleapis.com").setData(data).build()
            Robolectric.buildService(service).create().get().onMessageReceived(message)
        }
    }
}
