/*
 * Keeps the handover queue as one JSON array string under a single key in its own private
 * SharedPreferences file. save replaces the whole stored list, load rebuilds it tolerantly, and
 * clear, required by UserScopedStore, empties the file.
 */
package ro.mirivio.staff.core.handover

import android.content.Context
import android.content.SharedPreferences
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import ro.mirivio.staff.core.session.UserScopedStore

/**
 * SharedPreferences-backed [HandoverQueueStore] (fără `EncryptedSharedPreferences`).
 */
@Singleton
class HandoverStore @Inject constructor(
    @ApplicationContext context: Context,
) : UserScopedStore, HandoverQueueStore {

    override val storeName: String = "predările curierului"

    private val prefs: SharedPreferences =
        context.getSharedPreferences("courier_handover_queue", Context.MODE_PRIVATE)

    private val json: Json = Json { ignoreUnknownKeys = true }

    override fun save(queue: List<QueuedHandover>) {
        // Each call overwrites the previous queue, so callers must pass the complete list; apply()
        // commits asynchronously.
        prefs.edit().putString(KEY, json.encodeToString(QUEUE, queue)).apply()
    }

    override fun load(): List<QueuedHandover> {
        val raw = prefs.getString(KEY, null) ?: return emptyList()
        // Elementele se decodează pe rând: un element corupt nu golește coada.
        val items = runCatching { json.parseToJsonElement(raw).jsonArray }.getOrNull()
        // If the stored text is not a JSON array, items is null and the result is empty; an array
        // of three with one malformed entry yields two.
        return items?.mapNotNull { element ->
            runCatching { json.decodeFromJsonElement(QueuedHandover.serializer(), element) }.getOrNull()
        }.orEmpty()
    }

    override fun clear() {
        prefs.edit().clear().apply()
    }

    private companion object {
        const val KEY = "queue"
        val QUEUE = ListSerializer(QueuedHandover.serializer())
    }
}
