package ro.mirivio.staff.core.push

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.util.Log

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import ro.mirivio.staff.MainActivity
import ro.mirivio.staff.R
import ro.mirivio.staff.core.auth.AccountStore

/**
 * Primește mesajele FCM. Tokenul se înregistrează doar când există un cont activ.
 */
@AndroidEntryPoint
class StaffFcmService : Hilt_StaffFcmService() {

    private companion object {
        const val TAG = "StaffFcmService"
    }

    @Inject lateinit var accounts: AccountStore
    @Inject lateinit var registrar: PushRegistrar

    /**
     * SupervisorJob keeps one failed registration from cancelling the scope, so later launches
     * still run.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onNewToken(token: String) {
        // Fără cont activ nu avem cui lega dispozitivul.
        if (accounts.active == null) return
        scope.launch { registrar.register(token) }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val spec = PushRouting.spec(message.data)
        // Covers unknown types and livrare_acceptata without a positive `minute`; both are only
        // logged.
        if (spec == null) {
            Log.i(TAG, "Semnal FCM cu tip necunoscut: ${message.data["tip"]}")
            return
        }
        // Ecranul vizibil arată deja evenimentul: doar reîncărcăm datele, fără notificare.
        if (PushPolicy.suppresses(AppForeground.visibleScreen, spec.tip)) {
            RefreshSignal.emit()
            return
        }
        showNotification(spec)
    }

    private fun showNotification(spec: PushSpec) {
        val nm = getSystemService(NotificationManager::class.java) ?: return
        // On Android 8 and later, a notification posted to a channel that does not exist is not
        // shown.
        NotificationChannels.ensure(this)
        // requestCode = hash-ul tipului: tapurile pe tipuri diferite nu își suprascriu extras-urile.
        val rq = spec.tip.hashCode()
        val intent = Intent(this, MainActivity::class.java).apply {
            // CLEAR_TOP reuses a MainActivity already in the task instead of stacking another on
            // top.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra("ppb_deep_link", spec.zoneRoute)
        }
        val tap = PendingIntent.getActivity(
            this,
            rq,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        val notificare = NotificationCompat.Builder(this, spec.channel)
            .setSmallIcon(R.drawable.ic_ppb_notificare)
            .setContentTitle(spec.title)
            .setContentText(spec.body)
            .setAutoCancel(true)
            .setContentIntent(tap)
            .build()
        // id fix per tip: o notificare nouă de același tip o înlocuiește pe cea veche.
        nm.notify(spec.notificationId, notificare)
    }
}
