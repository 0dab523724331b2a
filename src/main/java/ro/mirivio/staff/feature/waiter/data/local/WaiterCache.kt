/*
 * Keeps one floor, one bootstrap and the selected location in a private SharedPreferences file
 * under fixed keys, so each save replaces the last value. Floor and bootstrap pass through kotlinx
 * JSON, and clear drops all three.
 */
package ro.mirivio.staff.feature.waiter.data.local

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import ro.mirivio.staff.core.session.UserScopedStore

@Singleton
class WaiterCache @Inject constructor(
    @ApplicationContext context: Context,
) : UserScopedStore {
    override val storeName = "floor-ul ospătarului"
    private val prefs = context.getSharedPreferences("waiter_read_cache", Context.MODE_PRIVATE)
    /**
     * Lets stored blobs that carry fields the current classes lack still decode instead of
     * failing.
     */
    private val json = Json { ignoreUnknownKeys = true }

    fun saveFloor(value: CachedWaiterFloor) {
        prefs.edit().putString("floor", json.encodeToString(value)).apply()
    }

    /**
     * A blob that fails to decode is treated like an absent one and yields null rather than
     * throwing.
     */
    fun loadFloor(): CachedWaiterFloor? =
        prefs.getString("floor", null)?.let { stored ->
            runCatching { json.decodeFromString<CachedWaiterFloor>(stored) }.getOrNull()
        }

    fun saveBootstrap(value: CachedWaiterBootstrap) {
        prefs.edit().putString("bootstrap", json.encodeToString(value)).apply()
    }

    fun loadBootstrap(): CachedWaiterBootstrap? =
        prefs.getString("bootstrap", null)?.let { stored ->
            runCatching { json.decodeFromString<CachedWaiterBootstrap>(stored) }.getOrNull()
        }

    /**
     * apply writes to disk in the background, but reads in this process see the new value at once.
     */
    fun saveSelectedLocation(id: String) {
        prefs.edit().putString("selected_location", id).apply()
    }

    fun selectedLocation(): String? = prefs.getString("selected_location", null)

    override fun clear() {
        prefs.edit().clear().apply()
    }
}
