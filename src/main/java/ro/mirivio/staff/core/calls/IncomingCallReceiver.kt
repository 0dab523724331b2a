/*
 * Broadcast receiver for phone-state changes: while ringing it passes the incoming number to the
 * injected lookup and keeps the broadcast alive asynchronously; on idle it notifies the lookup.
 */
package ro.mirivio.staff.core.calls

import android.content.Context
import android.content.Intent
import android.telephony.TelephonyManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/** Ascultă PHONE_STATE și îi predă soneria lui [CallerLookup]. */
@AndroidEntryPoint
class IncomingCallReceiver : Hilt_IncomingCallReceiver() {

    @Inject lateinit var lookup: CallerLookup

    override fun onReceive(context: Context, intent: Intent) {
        // The Hilt base class injects lookup in super.onReceive, so this call must come before
        // lookup is used.
        super.onReceive(context, intent)
        if (intent.action != TelephonyManager.ACTION_PHONE_STATE_CHANGED) return
        when (intent.getStringExtra(TelephonyManager.EXTRA_STATE)) {
            TelephonyManager.EXTRA_STATE_RINGING -> {
                val pending = goAsync()
                // May be null when the extra is absent; it is passed on unchanged.
                val number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER)
                // finish() e apelat de lookup la final, sau aici dacă predarea eșuează.
                runCatching { lookup.onRinging(number) { pending.finish() } }
                    .onFailure { pending.finish() }
            }
            TelephonyManager.EXTRA_STATE_IDLE -> lookup.onIdle()
        }
    }
}
