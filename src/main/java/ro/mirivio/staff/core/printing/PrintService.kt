package ro.mirivio.staff.core.printing

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import ro.mirivio.staff.R
import ro.mirivio.staff.core.push.NotificationChannels

/**
 * Serviciul de prim-plan care ține coada de tipărire pornită și când tableta doarme. Notificarea
 * lui (canalul [NotificationChannels.IMPRIMANTA]) arată de cât timp n-a mai ieșit un bon.
 */
@AndroidEntryPoint
class PrintService : Hilt_PrintService() {

    @Inject lateinit var queue: PrintQueue

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private var refresh: Job? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        NotificationChannels.ensure(this)
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE
        } else {
            0
        }
        ServiceCompat.startForeground(this, NOTIFICATION_ID, notification(), type)
        queue.start()
        // Textul „de când" se reface la fiecare schimbare a imprimantei și o dată pe minut.
        refresh = scope.launch {
            launch { queue.printerState.collect { update() } }
            while (isActive) {
                delay(MINUTE_MS)
                update()
            }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_STICKY

    override fun onDestroy() {
        refresh?.cancel()
        scope.cancel()
        queue.stop()
        super.onDestroy()
    }

    private fun update() {
        getSystemService(NotificationManager::class.java)?.notify(NOTIFICATION_ID, notification())
    }

    private fun notification(): Notification {
        val state = queue.printerState.value
        val open = packageManager.getLaunchIntentForPackage(packageName)?.let {
            PendingIntent.getActivity(this, 0, it, PendingIntent.FLAG_IMMUTABLE)
        }
        return NotificationCompat.Builder(this, NotificationChannels.IMPRIMANTA)
            .setSmallIcon(R.drawable.ic_ppb_notificare)
            .setContentTitle(state.label)
            .setContentText(sinceLastTicket(state.lastPrintedAtMillis, System.currentTimeMillis()))
            .setContentIntent(open)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setSilent(true)
            .build()
    }

    internal companion object {
        const val NOTIFICATION_ID = 4201
        private const val MINUTE_MS = 60_000L

        /** „Niciun bon încă", „Ultimul bon: acum" sau „Ultimul bon: acum N min" / „acum N h M min". */
        fun sinceLastTicket(lastPrintedAtMillis: Long?, nowMillis: Long): String {
            val last = lastPrintedAtMillis ?: return "Niciun bon tipărit încă"
            val minutes = ((nowMillis - last) / MINUTE_MS).coerceAtLeast(0)
            return when {
                minutes < 1 -> "Ultimul bon: chiar acum"
                minutes < 60 -> "Ultimul bon: acum $minutes min"
                else -> "Ultimul bon: acum ${minutes / 60} h ${minutes % 60} min"
            }
        }
    }
}
