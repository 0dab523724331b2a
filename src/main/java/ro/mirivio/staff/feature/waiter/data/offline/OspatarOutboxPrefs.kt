package ro.mirivio.staff.feature.waiter.data.offline

import android.content.Context
import android.content.SharedPreferences
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.builtins.ListSerializer
import ro.mirivio.staff.core.session.UserScopedStore

/**
 * Implementarea [OspatarOutboxStore] pe SharedPreferences: lista de intrări este
 * păstrată ca JSON sub o singură cheie. Un JSON care nu se poate citi dă o listă goală.
 */
@Singleton
class OspatarOutboxPrefs @Inject constructor(
    @ApplicationContext context: Context,
) : OspatarOutboxStore, UserScopedStore {

    private val prefs: SharedPreferences =
        context.getSharedPreferences("ospatar_outbox", Context.MODE_PRIVATE)

    override val storeName = "coada offline a ospătarului"

    override fun load(): List<OutboxEntry> {
        val raw = prefs.getString(KEY, null) ?: return emptyList()
        // Unreadable JSON becomes an empty list, so the next save overwrites the stored entries.
        return runCatching { outboxJson.decodeFromString(ListSerializer(OutboxEntry.serializer()), raw) }
            .getOrDefault(emptyList())
    }

    override fun save(entries: List<OutboxEntry>) {
        // apply() writes to disk asynchronously. Reads through prefs see the new value at once.
        prefs.edit().putString(KEY, outboxJson.encodeToString(ListSerializer(OutboxEntry.serializer()), entries)).apply()
    }

    override fun clear() {}

    private companion object {
        const val KEY = "entries"
    }
}
