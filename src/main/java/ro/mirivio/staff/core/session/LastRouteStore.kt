package ro.mirivio.staff.core.session

import android.content.Context
import android.content.SharedPreferences
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Ultima masă deschisă, pentru revenirea automată.
 *
 * Ținută per cont: [AccountSwitch] și [SessionLogout] o golesc prin [UserScopedStore].
 */
@Singleton
class LastRouteStore @Inject constructor(
    @ApplicationContext context: Context,
) : UserScopedStore, LastRoute {

    override val storeName: String = "ultima masă deschisă"

    /**
     * Fișier propriu de preferințe.
     */
    private val prefs = context.getSharedPreferences("last_route", Context.MODE_PRIVATE)

    /**
     * Ține minte masa deschisă acum.
     */
    override fun saveOpenTable(tableId: String, sessionId: String, nowMillis: Long) {
        prefs.edit()
            .putString(KEY_TABLE, tableId)
            .putString(KEY_SESSION, sessionId)
            .putLong(KEY_AT, nowMillis)
            .apply()
    }

    /**
     * Masa la care să-l întorci pe ospătar sau `null`, dacă a fost uitată
     * sau a trecut prea mult timp.
     */
    override fun openTable(nowMillis: Long): OpenTable? {
        // Both ids must be present. If either is missing, this returns null without clearing the
        // file.
        val tableId = prefs.getString(KEY_TABLE, null) ?: return null
        val sessionId = prefs.getString(KEY_SESSION, null) ?: return null
        val savedAt = prefs.getLong(KEY_AT, 0L)
        // A missing timestamp reads as 0 and counts as stale. For example, a table saved at
        // 1,000,000 ms and read at 11,800,001 ms is past the 10,800,000 ms window, so it is
        // dropped.
        if (savedAt <= 0L || nowMillis - savedAt > MAX_AGE_MILLIS) {
            // Prea veche sau fără moment salvat: uită masa.
            clear()
            return null
        }
        return OpenTable(tableId, sessionId, savedAt)
    }

    /** Masa nu mai e deschisă. */
    override fun forgetOpenTable() = clear()

    /**
     * Intrarea din [UserScopedStore]: golește tot, la schimbarea contului și la logout.
     */
    override fun clear() {
        // Wipes the whole "last_route" file, so all three keys go together.
        prefs.edit().clear().apply()
    }

    data class OpenTable(val tableId: String, val sessionId: String, val savedAtMillis: Long)

    private companion object {
        const val KEY_TABLE = "table_id"
        const val KEY_SESSION = "session_id"
        const val KEY_AT = "saved_at"

        /**
         * Fereastra de revenire automată: 3 ore.
         */
        const val MAX_AGE_MILLIS = 3L * 60 * 60 * 1000
    }
}
