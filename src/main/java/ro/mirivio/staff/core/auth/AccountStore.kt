package ro.mirivio.staff.core.auth

import android.content.SharedPreferences
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * Lista de conturi salvată + migrarea din sesiunea de pe un singur cont.
 * Persistată ca JSON în SharedPreferences-urile primite ca parametru.
 *
 * Invarianții: id-urile sunt unice; activeId — dacă nu e null — indică un cont
 * existent. Mutațiile păstrează invarianții.
 */
class AccountStore(private val prefs: SharedPreferences, private val json: Json) {

    val accounts: List<StaffAccount>
        get() {
            // A missing key means nothing has been saved yet, so this returns an empty list, not an
            // error.
            val raw = prefs.getString(KEY_ACCOUNTS, null) ?: return emptyList()
            return runCatching { json.decodeFromString(ListSerializer(StaffAccount.serializer()), raw) }
                .getOrElse { emptyList() } // JSON corupt → lista goală
        }

    val active: StaffAccount?
        get() {
            val id = prefs.getString(KEY_ACTIVE_ID, null) ?: return null
            // An active id with no matching account yields null, the same as having no active id.
            return accounts.firstOrNull { it.id == id }
        }

    /** Adaugă sau înlocuiește un cont (egalitate după id). */
    @Synchronized
    fun add(account: StaffAccount) {
        // A replaced account loses its position and is appended at the end. For example, with [A,
        // B, C], adding B gives [A, C, B].
        val rest = accounts.filterNot { it.id == account.id }
        write(rest + account)
    }

    /** Comută contul activ. Aruncă dacă id-ul nu există. */
    @Synchronized
    fun setActive(id: String) {
        require(accounts.any { it.id == id }) { "Cont inexistent: $id" }
        prefs.edit().putString(KEY_ACTIVE_ID, id).apply()
    }

    /** Aplică transformarea asupra contului activ; fără cont activ nu face nimic. */
    @Synchronized
    fun updateActive(transform: (StaffAccount) -> StaffAccount) {
        val active = active ?: return
        write(accounts.map { if (it.id == active.id) transform(it) else it })
    }

    /** Elimină un cont; dacă era activ, activeId se șterge. */
    @Synchronized
    fun remove(id: String) {
        write(accounts.filterNot { it.id == id })
        // The list is written first, so activeId is only cleared after the account is gone from
        // the list.
        if (prefs.getString(KEY_ACTIVE_ID, null) == id) {
            prefs.edit().remove(KEY_ACTIVE_ID).apply()
        }
    }

    /**
     * Elimină contul doar dacă token-ul lui e cel așteptat.
     * Întoarce true dacă a eliminat.
     */
    @Synchronized
    fun removeIfTokenMatches(id: String, token: String): Boolean {
        val match = accounts.firstOrNull { it.id == id && it.token == token } ?: return false
        // The nested call takes the same monitor again, and Kotlin's @Synchronized lock is
        // reentrant.
        remove(match.id)
        return true
    }

    /**
     * Elimină toate conturile cu token-ul dat. Întoarce câte au fost.
     */
    @Synchronized
    fun removeByToken(token: String): Int {
        val victims = accounts.filter { it.token == token }
        // Each removal rereads and rewrites the whole list and also clears activeId if it matches.
        victims.forEach { remove(it.id) }
        return victims.size
    }

    /**
     * Reconciliază lista completă de conturi-frați pentru același token.
     * Păstrează ordinea existentă, actualizează în loc, adaugă ce lipsește,
     * scoate frații care n-au mai venit; conturile cu alt token nu se ating.
     * Dacă activeId nu mai indică un cont existent, se șterge.
     */
    @Synchronized
    fun syncSiblings(token: String, siblings: List<StaffAccount>) {
        require(siblings.all { it.token == token }) { "frații poartă alt token" }
        val keepIds = siblings.map { it.id }.toSet()
        val existing = accounts
        // For example, with existing [A(t), B(t), C(u)] and siblings [B', D] under token t, kept
        // is [B', C], added is [D], and the result is [B', C, D].
        val kept = existing
            .filterNot { it.token == token && it.id !in keepIds }
            .map { old -> siblings.firstOrNull { it.id == old.id } ?: old }
        val added = siblings.filter { sibling -> existing.none { it.id == sibling.id } }
        val merged = kept + added
        write(merged)
        val activeId = prefs.getString(KEY_ACTIVE_ID, null)
        if (activeId != null && merged.none { it.id == activeId }) {
            prefs.edit().remove(KEY_ACTIVE_ID).apply()
        }
    }

    /**
     * Migrare: dacă lista e goală și sesiunea legacy are token, aceasta devine
     * singurul cont (id = accountId din defaultBaseUrl) și contul activ; apoi
     * clearLegacy șterge sesiunea veche. Fără token legacy nu face nimic.
     */
    @Synchronized
    fun migrateLegacy(legacy: LegacySession, defaultBaseUrl: String, clearLegacy: () -> Unit) {
        // Once any account exists this is a no-op, so repeated calls never migrate twice.
        if (accounts.isNotEmpty()) return
        val token = legacy.token ?: return
        val account = StaffAccount(
            id = StaffAccount.accountId(restaurantId = null, baseUrl = defaultBaseUrl),
            baseUrl = defaultBaseUrl,
            token = token,
            role = legacy.role ?: "",
            abilities = legacy.abilities,
            abilitiesStale = legacy.abilitiesStale,
        )
        write(listOf(account))
        // Legacy is cleared only after the account and activeId are queued for writing.
        prefs.edit().putString(KEY_ACTIVE_ID, account.id).apply()
        clearLegacy()
    }

    private fun write(accounts: List<StaffAccount>) {
        prefs.edit()
            .putString(KEY_ACCOUNTS, json.encodeToString(ListSerializer(StaffAccount.serializer()), accounts))
            .apply()
    }

    private companion object {
        const val KEY_ACCOUNTS = "accounts"
        const val KEY_ACTIVE_ID = "active_id"
    }
}
