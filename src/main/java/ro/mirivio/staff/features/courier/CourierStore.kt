/*
 * Keeps the courier's data in one private SharedPreferences file under key prefixes: a detail_ and
 * a queue_ entry for each delivery publicId, plus a single cash_session entry. Callers pass
 * delivery details and the cash session as ready-made JSON strings, while progress queues are
 * serialized here as lists of QueuedProgress. Every write uses apply, so it returns before the
 * data reaches disk.
 */
package ro.mirivio.staff.features.courier

import android.content.Context
import android.content.SharedPreferences

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

import ro.mirivio.staff.core.gateway.CourierCashStore
import ro.mirivio.staff.core.gateway.CourierDeliveryStore
import ro.mirivio.staff.core.gateway.QueuedProgress
import ro.mirivio.staff.core.session.UserScopedStore

/**
 * Stocarea pe disc a livrărilor curierului: cache-ul citirii (detaliile), coada de
 * progres pentru fiecare livrare și sesiunea de casă.
 * Ca UserScopedStore, poate fi golită complet prin clear().
 * SharedPreferences + kotlinx.serialization.
 */
@Singleton
class CourierStore @Inject constructor(
    @ApplicationContext context: Context
) : UserScopedStore, CourierDeliveryStore, CourierCashStore {
    override val storeName = "livrările curierului"

    private val prefs: SharedPreferences =
        context.getSharedPreferences("courier_read_cache", Context.MODE_PRIVATE)
    /**
     * ignoreUnknownKeys lets a stored queue still decode when its JSON holds keys that
     * QueuedProgress does not declare.
     */
    private val json = Json { ignoreUnknownKeys = true }

    override fun saveDetail(publicId: String, json: String) {
        prefs.edit().putString("detail_$publicId", json).apply()
    }

    override fun loadDetail(publicId: String): String? = prefs.getString("detail_$publicId", null)

    /**
     * Each save replaces the delivery's whole stored queue, and an empty list is written as an
     * empty JSON array rather than removed.
     */
    override fun saveQueue(publicId: String, queue: List<QueuedProgress>) {
        prefs.edit()
            .putString("queue_$publicId", json.encodeToString(ListSerializer(QueuedProgress.serializer()), queue))
            .apply()
    }

    override fun loadQueue(publicId: String): List<QueuedProgress> {
        // A missing entry gives an empty list, and malformed JSON is also read as empty instead of
        // throwing.
        val raw = prefs.getString("queue_$publicId", null) ?: return emptyList()
        return runCatching { json.decodeFromString(ListSerializer(QueuedProgress.serializer()), raw) }
            .getOrDefault(emptyList())
    }

    override fun saveCashSession(json: String) {
        prefs.edit().putString("cash_session", json).apply()
    }

    override fun loadCashSession(): String? = prefs.getString("cash_session", null)

    override fun clearCashSession() {
        prefs.edit().remove("cash_session").apply()
    }

    /** Șterge toate datele stocate. */
    override fun clear() {
        // Details, queues and the cash session share this one file, so clearing it removes all
        // three for every delivery.
        prefs.edit().clear().apply()
    }
}
