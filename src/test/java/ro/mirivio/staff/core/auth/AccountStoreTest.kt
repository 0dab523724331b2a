/*
 * Checks AccountStore against a real SharedPreferences file under Robolectric. The first test
 * covers the one-time move of a legacy session into an account, and the second covers dropping
 * every account that shares a token. Each test writes through the store and then reads back its
 * accounts list and its active account.
 */
package ro.mirivio.staff.core.auth

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccountStoreTest {
    private val store = AccountStore(
        ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("accounts_test", Context.MODE_PRIVATE),
        Json,
    )

    private fun account(id: Long, token: String) =
        StaffAccount(StaffAccount.accountId(id, "https://h/"), "https://h/", token, "waiter", emptyList(), restaurantId = id)

    @Test
    fun legacySessionBecomesTheOnlyActiveAccountOnce() {
        // Counts calls to the clear callback. Across the three migrations below only one may
        // clear. The empty session adds nothing, and the repeat with token t2 is ignored because
        // the account already exists, which is why the token stays t1.
        var cleared = 0
        store.migrateLegacy(LegacySession(null, null, emptyList(), false), "https://d/", { cleared++ })
        assertEquals(emptyList<StaffAccount>(), store.accounts)

        val legacy = LegacySession("t1", "courier", listOf("delivery:read"), true)
        store.migrateLegacy(legacy, "https://d/", { cleared++ })
        store.migrateLegacy(legacy.copy(token = "t2"), "https://d/", { cleared++ })

        val active = store.active!!
        assertEquals(listOf(active), store.accounts)
        assertEquals("0@https://d/", active.id)
        assertEquals("t1", active.token)
        assertEquals(listOf("delivery:read"), active.abilities)
        assertEquals(true, active.abilitiesStale)
        assertEquals(1, cleared)
    }

    @Test
    fun removeByTokenDropsEverySiblingAndTheActiveId() {
        listOf(account(1, "a"), account(2, "a"), account(3, "b")).forEach(store::add)
        store.setActive("2@https://h/")

        // Accounts 1 and 2 share token "a", so both are removed and the count is 2. Because the
        // active id pointed at 2, active becomes null. A second call finds nothing and returns 0.
        assertEquals(2, store.removeByToken("a"))
        assertEquals(listOf("3@https://h/"), store.accounts.map { it.id })
        assertNull(store.active)
        assertEquals(0, store.removeByToken("a"))
    }
}
