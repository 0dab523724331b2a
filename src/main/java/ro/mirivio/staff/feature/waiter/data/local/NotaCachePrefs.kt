/*
 * Stores NotaCache blobs in a private SharedPreferences file, keeping each capture time beside its
 * blob. Calling clear wipes all kinds and sessions together.
 */
package ro.mirivio.staff.feature.waiter.data.local

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import ro.mirivio.staff.core.session.UserScopedStore

@Singleton
class NotaCachePrefs
    @Inject
    constructor(
        @ApplicationContext context: Context,
    ) : NotaCache,
        UserScopedStore {
        override val storeName = "nota ținută pe telefon"
        private val prefs = context.getSharedPreferences("ospatar_nota_cache", Context.MODE_PRIVATE)

        // One editor batch writes both keys, so saving again overwrites both; kind notes with
        // session 42 gives the keys notes:42 and notes:42:at.
        override fun save(kind: String, sessionId: String, json: String, atMillis: Long) {
            prefs.edit()
                .putString("$kind:$sessionId", json)
                .putLong("$kind:$sessionId:at", atMillis)
                .apply()
        }

        override fun load(kind: String, sessionId: String): Pair<String, Long>? {
            // Only the blob decides whether an entry exists; a missing timestamp reads as 0.
            val json = prefs.getString("$kind:$sessionId", null) ?: return null
            return json to prefs.getLong("$kind:$sessionId:at", 0L)
        }

        override fun clear() {
            prefs.edit().clear().apply()
        }
    }
