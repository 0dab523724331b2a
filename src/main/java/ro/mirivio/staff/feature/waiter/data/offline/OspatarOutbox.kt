package ro.mirivio.staff.feature.waiter.data.offline

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.decodeFromString

/**
 * Coada offline a operațiilor ospătarului. Fiecare modificare este persistată
 * sincron prin [OspatarOutboxStore] și publicată în [entries].
 */
@Singleton
class OspatarOutbox @Inject constructor(
    private val store: OspatarOutboxStore,
) {

    /**
     * Read from the store only once, when this singleton is created.
     */
    private val _entries = MutableStateFlow(store.load())

    val entries: StateFlow<List<OutboxEntry>> = _entries

    /**
     * Dead entries stay in the list and in storage but are not counted as pending.
     */
    fun pendingCount(): Int = _entries.value.count { !it.dead }

    /** Persistă sincron; o intrare cu același [OutboxEntry.idempotencyKey] este ignorată. */
    fun enqueue(entry: OutboxEntry) {
        // A duplicate key returns before persisting, so the existing entry and its attempt count
        // stay unchanged.
        if (_entries.value.any { it.idempotencyKey == entry.idempotencyKey }) return
        persist(_entries.value + entry)
    }

    fun remove(id: String) {
        persist(_entries.value.filterNot { it.id == id })
    }

    /** Crește numărul de încercări și reține eroarea; intrarea rămâne în coadă. */
    fun markRetryable(id: String, error: String?) {
        persist(
            _entries.value.map {
                // An unknown id leaves every entry unchanged, but the list is still saved.
                if (it.id == id) it.copy(attempts = it.attempts + 1, lastError = error) else it
            },
        )
    }

    /** Marchează intrarea ca moartă, cu eroarea și codul primit; nu mai este drenată. */
    fun markDead(id: String, error: String?, code: String? = null) {
        persist(
            _entries.value.map {
                if (it.id == id) it.copy(attempts = it.attempts + 1, lastError = error, dead = true, lastErrorCode = code) else it
            },
        )
    }

    /** Elimină intrarea cu [id] din coadă. */
    fun discard(id: String) = remove(id)

    /** Intrările care nu sunt moarte, în ordinea din coadă. */
    fun drainable(): List<OutboxEntry> = _entries.value.filterNot { it.dead }

    inline fun <reified T> decode(entry: OutboxEntry): T =
        outboxJson.decodeFromString<T>(entry.payload)

    /**
     * The flow is updated before saving, and both receive the same list.
     */
    private fun persist(next: List<OutboxEntry>) {
        _entries.value = next
        store.save(next)
    }
}
