package ro.mirivio.staff.core.auth

import android.content.Context
import android.os.Build
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Storage for the bearer token and session metadata, backed by the preferences
 * returned by [SecurePrefs] under the name "staff_secure".
 */
@Singleton
class TokenStore @Inject constructor(@ApplicationContext context: Context) {

    private val prefs = SecurePrefs.open(context, "staff_secure")

    var token: String?
        get() = prefs.getString(KEY_TOKEN, null)
        private set(value) = prefs.edit().putString(KEY_TOKEN, value).apply()

    var role: String?
        get() = prefs.getString(KEY_ROLE, null)
        private set(value) = prefs.edit().putString(KEY_ROLE, value).apply()

    /** Snapshot cached at login, stored as a sorted comma-separated list. */
    var abilities: Set<String>
        get() = prefs.getString(KEY_ABILITIES, null)?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() }?.toSet() ?: emptySet()
        /**
         * An empty list is stored as "" and reads back as an empty set, and duplicates collapse on
         * read.
         */
        private set(value) = prefs.edit().putString(KEY_ABILITIES, value.sorted().joinToString(",")).apply()

    /**
     * Marks the cached [abilities] as possibly out of date. Reset to false by [save]
     * and set through [updateSession].
     */
    var abilitiesStale: Boolean
        get() = prefs.getBoolean(KEY_ABILITIES_STALE, false)
        private set(value) = prefs.edit().putBoolean(KEY_ABILITIES_STALE, value).apply()

    /** Push notification token of this device. */
    var pushToken: String?
        get() = prefs.getString(KEY_PUSH_TOKEN, null)
        set(value) = prefs.edit().putString(KEY_PUSH_TOKEN, value).apply()

    /** Human-readable device label: manufacturer, model and, in parens, a random UUID
     *  fragment generated and persisted once per install. */
    val deviceName: String
        get() {
            // Generated on first read and never removed by clear(), so the label survives logout.
            // It keeps only the first UUID group, 8 hex chars, e.g. "MANUFACTURER MODEL
            // (1a2b3c4d)".
            val deviceId = prefs.getString(KEY_DEVICE_ID, null) ?: run {
                val generated = UUID.randomUUID().toString().substringBefore('-')
                prefs.edit().putString(KEY_DEVICE_ID, generated).apply()
                generated
            }
            return "${Build.MANUFACTURER} ${Build.MODEL} ($deviceId)"
        }

    fun save(token: String, role: String, abilities: List<String>) {
        // One editor batch, so the token, role, abilities and stale flag are committed together.
        prefs.edit()
            .putString(KEY_TOKEN, token)
            .putString(KEY_ROLE, role)
            .putString(KEY_ABILITIES, abilities.sorted().joinToString(","))
            .putBoolean(KEY_ABILITIES_STALE, false) // fresh login = fresh abilities
            .apply()
    }

    /** Refreshes role and abilities without touching the token. */
    fun updateSession(role: String, abilities: List<String>, stale: Boolean = false) {
        // The token is kept, and stale defaults to false.
        prefs.edit()
            .putString(KEY_ROLE, role)
            .putString(KEY_ABILITIES, abilities.sorted().joinToString(","))
            .putBoolean(KEY_ABILITIES_STALE, stale)
            .apply()
    }

    /**
     * The push token and device id are kept.
     */
    fun clear() {
        prefs.edit().remove(KEY_TOKEN).remove(KEY_ROLE).remove(KEY_ABILITIES).remove(KEY_ABILITIES_STALE).apply()
    }

    /** Empties this store ONLY if a token is still present and returns true in that case;
     *  false (no-op) when nothing is set. */
    @Synchronized
    fun clearIfPresent(): Boolean {
        // Synchronized so concurrent callers of this method cannot interleave the check and the
        // clear, and only one of them sees true.
        if (token == null) return false
        clear()
        return true
    }

    private companion object {
        const val KEY_TOKEN = "token"
        const val KEY_ROLE = "role"
        const val KEY_ABILITIES = "abilities"
        const val KEY_PUSH_TOKEN = "push_token"
        const val KEY_ABILITIES_STALE = "abilities_stale"
        const val KEY_DEVICE_ID = "device_id"
    }
}
