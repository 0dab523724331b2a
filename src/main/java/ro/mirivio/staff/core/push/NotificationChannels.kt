/*
 * Declares the app's five notification channels as fixed definitions and registers them with the
 * system NotificationManager through ensure. The public id constants are the channel ids, so
 * notifications posted under them take that channel's sound, vibration and importance. These
 * channels exist only once ensure has run, and calling it again re-registers the same list.
 */
package ro.mirivio.staff.core.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.net.Uri

/** Canalele de notificări ale aplicației, cu sunetul și vibrația fiecăruia. */
object NotificationChannels {

    const val LIVRARI = "livrari"
    const val COMENZI = "comenzi"
    const val MESE = "mese"
    const val APELURI = "apeluri"
    const val IMPRIMANTA = "imprimanta"

    /**
     * The default notification sound, shared by every channel whose sunet flag is true.
     */
    private val SUNET: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
    private val ATRIBUTE = AudioAttributes.Builder()
        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
        .build()

    /**
     * Importance defaults to high; only IMPRIMANTA lowers it.
     */
    private class Definitie(
        val id: String,
        val nume: String,
        val descriere: String,
        val vibratie: LongArray?,
        val sunet: Boolean = true,
        val importanta: Int = NotificationManager.IMPORTANCE_HIGH,
    )

    /**
     * Vibration patterns alternate off and on durations in milliseconds. For example, 0, 200, 150,
     * 200 means no delay, buzz 200 ms, pause 150 ms, then buzz 200 ms.
     */
    private val CANALE = listOf(
        Definitie(
            id = LIVRARI, nume = "Livrări",
            descriere = "O livrare nouă e gata de luat.",
            vibratie = longArrayOf(0, 200, 150, 200),
        ),
        Definitie(
            id = COMENZI, nume = "Comenzi noi",
            descriere = "A intrat o comandă la bucătărie sau la bar.",
            vibratie = longArrayOf(0, 500),
        ),
        Definitie(
            id = MESE, nume = "Mese",
            descriere = "S-a întâmplat ceva la una dintre mesele tale.",
            vibratie = longArrayOf(0, 120, 100, 120, 100, 120),
        ),
        Definitie(
            id = APELURI, nume = "Cine sună",
            descriere = "Cine e la telefon, cât încă sună.",
            vibratie = null,
            sunet = false,
        ),
        Definitie(
            id = IMPRIMANTA, nume = "Imprimanta bucătăriei",
            descriere = "Bonurile se tipăresc și când tableta doarme. Arată de când n-a mai ieșit unul.",
            vibratie = null,
            sunet = false,
            importanta = NotificationManager.IMPORTANCE_LOW,
        ),
    )

    /** Idempotent: recrearea cu aceeași importanță nu atinge nimic. */
    fun ensure(context: Context) {
        // Without a NotificationManager this returns quietly and creates no channels.
        val manager = context.getSystemService(NotificationManager::class.java) ?: return
        for (c in CANALE) {
            val canal = NotificationChannel(c.id, c.nume, c.importanta).apply {
                description = c.descriere
                // Passing null for both sound and attributes leaves the channel silent.
                setSound(
                    if (c.sunet) SUNET else null,
                    if (c.sunet) ATRIBUTE else null,
                )
                // Fără model de vibrație, canalul nu vibrează deloc.
                enableVibration(c.vibratie != null)
                c.vibratie?.let { vibrationPattern = it }
            }
            // For an id that is already registered, the system keeps sound and vibration settings
            // the user may have changed, so editing a definition here may not reach existing
            // installs.
            manager.createNotificationChannel(canal)
        }
    }
}
