/*
 * Keeps the foreground print service running only while the policy allows it. sync gathers four
 * inputs and passes them to PrintServicePolicy.shouldRun: whether an account is active, that
 * account's abilities, whether a printer address is saved and whether Bluetooth is permitted. It
 * then starts or stops the service from the answer. Neither path reports failure to callers,
 * because start logs exceptions and stop discards them.
 */
package ro.mirivio.staff.core.printing

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.core.content.ContextCompat
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import ro.mirivio.staff.core.auth.AccountStore
import ro.mirivio.staff.core.session.UserScopedStore

/**
 * Porneşte/opreşte [PrintService] după contul activ, atribuirile lui,
 * imprimanta configurată şi permisiunea Bluetooth ([PrintServicePolicy]).
 *
 * Ca [UserScopedStore], la golirea sesiunii opreşte serviciul.
 */
@Singleton
class PrintServiceSupervisor @Inject constructor(
    @ApplicationContext private val context: Context,
    private val accounts: AccountStore,
    private val printerStore: PrinterStore,
) : UserScopedStore {
    override val storeName: String = "serviciul de tipărire"

    fun sync() {
        // With no active account the abilities fall back to an empty set, so the policy always
        // receives a non-null set.
        val running = PrintServicePolicy.shouldRun(
            signedIn = accounts.active != null,
            abilities = accounts.active?.abilities?.toSet() ?: emptySet(),
            printerConfigured = printerStore.configured,
            bluetoothPermitted = bluetoothPermitted(),
        )
        // Calling sync while the service already runs sends the start intent again, and stopping
        // when nothing runs just logs nothing.
        if (running) start() else stop()
    }

    override fun clear() {
        stop()
    }

    private fun start() {
        try {
            ContextCompat.startForegroundService(
                context,
                Intent(context, PrintService::class.java),
            )
            Log.i(TAG, "Serviciul de tipărire: cerut pornit.")
        } catch (exception: Exception) {
            Log.w(
                TAG,
                "Serviciul de tipărire nu a putut porni: " +
                    "${exception.javaClass.simpleName}: ${exception.message}",
            )
        }
    }

    private fun stop() {
        runCatching { context.stopService(Intent(context, PrintService::class.java)) }
            .onSuccess { stopped ->
                if (stopped) Log.i(TAG, "Serviciul de tipărire: oprit.")
            }
    }

    /**
     * BLUETOOTH_CONNECT is a runtime permission only from Android 12 (API S), so older versions
     * count as permitted.
     */
    private fun bluetoothPermitted(): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) ==
            PackageManager.PERMISSION_GRANTED

    private companion object {
        const val TAG = "PrintService"
    }
}
