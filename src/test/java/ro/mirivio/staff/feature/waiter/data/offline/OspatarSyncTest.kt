/*
 * Checks that OspatarSync.drain sends queued SEND_WAVE outbox entries one at a time in queue
 * order. The sends go through a TableOrderRepository that records each session and idempotency key
 * and replies with the next queued StaffResult. The bill and ospatar repositories are proxies that
 * throw on any call, so the test fails if drain touches them. Connectivity is made online in
 * Robolectric before the sync is built. The outbox store saves and loads nothing, so only the
 * in-memory entries matter.
 */
package ro.mirivio.staff.feature.waiter.data.offline

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import ro.mirivio.staff.core.result.StaffResult
import ro.mirivio.staff.feature.waiter.domain.model.TableWave
import ro.mirivio.staff.feature.waiter.domain.repository.OspatarRepository
import ro.mirivio.staff.feature.waiter.domain.repository.TableBillRepository
import ro.mirivio.staff.feature.waiter.domain.repository.TableOrderRepository

@RunWith(RobolectricTestRunner::class)
class OspatarSyncTest {
    private val sent = mutableListOf<Pair<String, String>>()
    /**
     * removeFirst throws when the queue is empty, so a send beyond the answers queued by the test
     * fails it.
     */
    private val answers = ArrayDeque<StaffResult<TableWave>>()
    private val outbox = OspatarOutbox(object : OspatarOutboxStore {
        override fun save(entries: List<OutboxEntry>) {}
        override fun load(): List<OutboxEntry> = emptyList()
    })

    /**
     * Dynamic proxy implementing T; every method throws with the method's name.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> error("unexpected ${m.name}") } as T

    /**
     * Only send is overridden; every other member is delegated to the throwing proxy.
     */
    private val orders = object : TableOrderRepository by unused<TableOrderRepository>() {
        override suspend fun send(sessionId: String, lineKeys: List<String>, notes: String?, idempotencyKey: String): StaffResult<TableWave> {
            sent += sessionId to idempotencyKey
            return answers.removeFirst()
        }
    }

    private lateinit var sync: OspatarSync

    @Before
    fun online() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // Gives the active network the internet capability so Connectivity sees an
        // internet-capable network.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        sync = OspatarSync(outbox, Connectivity(context), orders, unused<TableBillRepository>(), unused<OspatarRepository>())
        listOf("a", "b", "c").forEach {
            // Three entries a, b and c, each with its own session s-x and key key-x, queued in
            // that order.
            outbox.enqueue(OutboxEntry(it, OutboxKind.SEND_WAVE, "s-$it", """{"lineKeys":["k"]}""", "key-$it", "2024-01-01T10:00:00Z"))
        }
    }

    @Test
    fun drainSendsInOrderStopsOnRetryAndResendsWithTheSameKey() = runBlocking {
        // a succeeds, and b gets Offline.
        answers += listOf(StaffResult.Success(wave()), StaffResult.Offline)
        sync.drain()
        // a went out and left; b is kept for a retry and c, behind it, was not sent.
        assertEquals(listOf("s-a" to "key-a", "s-b" to "key-b"), sent)
        // Offline means retry: b stays with one attempt, and drain stops there, so c still has
        // zero attempts.
        assertEquals(listOf("b" to 1, "c" to 0), outbox.entries.value.map { it.id to it.attempts })

        // Second round: b is sent again with the same key and gets a ValidationError, a permanent
        // failure; drain goes past it and c succeeds.
        answers += listOf(StaffResult.ValidationError(message = "produs indisponibil", code = "unavailable"), StaffResult.Success(wave()))
        sync.drain()
        assertEquals(listOf("s-b" to "key-b", "s-c" to "key-c"), sent.drop(2))
        val dead = outbox.entries.value.single()
        assertTrue(dead.dead)
        assertEquals("unavailable", dead.lastErrorCode)
        // The dead entry stays in entries but is not counted as pending.
        assertEquals(0, outbox.pendingCount())
    }

    private fun wave() = TableWave("1", "p", "12", "placed", 10.0, null, emptyList(), 1, false, null, null)
}
