/*
 * Each cue builds a ToneGenerator inside a coroutine on the main dispatcher, so callers return at
 * once. runCatching and the SupervisorJob keep one failing cue from crashing the app or cancelling
 * later cues.
 */
package ro.mirivio.staff.core.sound

import android.media.AudioManager
import android.media.ToneGenerator
import android.util.Log
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Singleton class ToneSoundPlayer @Inject constructor() : SoundPlayer {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Three 350 ms tones start 500 ms apart, about 1.5 s in all, on the alarm stream at volume
     * 100.
     */
    override fun newOrderAlarm() { scope.launch { runCatching {
        // Ton 97 repetat de 3 ori pe fluxul de alarmă
        val g = ToneGenerator(AudioManager.STREAM_ALARM, 100); repeat(3) { g.startTone(97, 350); delay(500) }; g.release(); Log.i("KitchenSound", "SUNET comanda noua")
    } } }
    /**
     * A single 250 ms beep plays on the notification stream at volume 80, and the 400 ms wait lets
     * it finish before release.
     */
    override fun newDeliveryBeep() { scope.launch { runCatching { ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80).run { startTone(ToneGenerator.TONE_PROP_BEEP2, 250); delay(400); release() }; Log.i("CourierSound", "SUNET livrare disponibila") } } }
}
