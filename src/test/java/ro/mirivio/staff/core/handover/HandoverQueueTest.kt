/*
 * Exercises HandoverQueue with a scripted gateway, a real HandoverStore under Robolectric, a
 * courier store holding no road actions, a location source that never gets a fix, and counting
 * idempotency keys. Each send records the key it carried and returns the next queued verdict.
 * Tests can therefore check both the queue's outcomes and exactly which keys went out. The last
 * test bypasses the queue and edits HandoverStore's stored JSON directly.
 */
package ro.mirivio.staff.core.handover

import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ro.mirivio.staff.core.gateway.CourierDeliveryStore
import ro.mirivio.staff.core.gateway.QueuedProgress
import ro.mirivio.staff.core.location.CapturedPin
import ro.mirivio.staff.core.location.OneShotLocation
import ro.mirivio.staff.core.result.StaffResult

@RunWith(RobolectricTestRunner::class)
class HandoverQueueTest {
    /**
     * Idempotency keys the gateway received, in the order they were sent.
     */
    private val sent = mutableListOf<String>()
    /**
     * Verdicts consumed one per send. removeFirst throws on an empty deque, so a test must queue
     * one verdict for each send it causes.
     */
    private val verdicts = ArrayDeque<StaffResult<String>>()
    private val gateway = object : HandoverGateway {
        override suspend fun send(publicId: String, idempotencyKey: String, body: String, kind: HandoverKind): StaffResult<String> {
            sent += idempotencyKey
            return verdicts.removeFirst()
        }
    }
    private val noRoadActions = object : CourierDeliveryStore {
        override fun loadQueue(publicId: String) = emptyList<QueuedProgress>()
        override fun saveQueue(publicId: String, queue: List<QueuedProgress>) = Unit
        override fun loadDetail(publicId: String): String? = null
        override fun saveDetail(publicId: String, json: String) = Unit
    }
    private val noFix = object : OneShotLocation {
        override suspend fun capture(): CapturedPin? = null
        override fun hasPermission() = false
    }
    /**
     * Counter behind the key factory, so keys come out as k1, k2 and so on.
     */
    private var n = 0
    private val queue = HandoverQueue(
        gateway, HandoverStore(ApplicationProvider.getApplicationContext()), noRoadActions, noFix,
        object : IdempotencyKeys { override fun next() = "k${++n}" },
    )

    @Test
    fun retriesResendTheSameKeyUntilTheServerSettlesIt() = runTest {
        // Three verdicts for three sends of one row. Offline keeps the row queued, the idempotency
        // conflict keeps it while counting an attempt, and Success settles it.
        verdicts += listOf(StaffResult.Offline, StaffResult.Conflict("idempotency_conflict", "încă rulează"), StaffResult.Success("{\"ok\":1}"))

        assertEquals(HandoverOutcome.Queued, queue.submitUndelivered("p1", kotlinx.serialization.json.JsonObject(emptyMap())))
        assertEquals(1, queue.state.value.pending)
        queue.retryPending()
        // After the Offline submit and one retry met by the conflict, attempts reads 1.
        assertEquals(1, queue.pending().single().attempts)
        queue.retryPending()

        // All three sends carry k1, because the key is drawn once at submit and reused on every
        // retry.
        assertEquals(listOf("k1", "k1", "k1"), sent)
        assertTrue(queue.pending().isEmpty())
        assertEquals(0, queue.state.value.pending)
    }

    @Test
    fun alreadyDoneDropsTheRowAndARefusalBlocksItWithoutHoldingTheNext() = runTest {
        // Only two verdicts are queued, one per submit. The later retryPending sends nothing, as
        // sent stays [a, b], so a blocked row is not resent and the dropped row is gone.
        verdicts += listOf(StaffResult.Conflict("handover_already_done", "deja"), StaffResult.ValidationError(message = "refuz"))

        assertEquals(HandoverOutcome.AlreadyDone("deja"), queue.submitFrozen("p1", "a", "{}"))
        assertEquals(HandoverOutcome.Blocked(null, "refuz"), queue.submitFrozen("p2", "b", "{}"))
        assertEquals(listOf("b"), queue.blocked().map { it.idempotencyKey })
        queue.retryPending()
        assertEquals(listOf("a", "b"), sent)
        // Discarding the blocked row by its key leaves nothing pending.
        assertTrue(queue.discard("b"))
        assertTrue(queue.pending().isEmpty())
    }

    @Test
    fun anUnreadableRowLeavesTheOtherQueuedHandoversInPlace() {
        val store = HandoverStore(ApplicationProvider.getApplicationContext())
        store.save(listOf(QueuedHandover("p1", "a", "{}"), QueuedHandover("p2", "b", "{}")))
        // Opens the same prefs file and "queue" key that HandoverStore writes. If either name
        // differs, the read returns null and the !! below throws. The edit gives p1's row a kind
        // value that load must skip, while still keeping row b.
        val prefs = ApplicationProvider.getApplicationContext<android.content.Context>()
            .getSharedPreferences("courier_handover_queue", android.content.Context.MODE_PRIVATE)
        // A row written by another version of the app: its kind is one this build doesn't know.
        prefs.edit().putString("queue", prefs.getString("queue", null)!!.replaceFirst("\"publicId\":\"p1\"", "\"publicId\":\"p1\",\"kind\":\"LATER\"")).commit()

        assertEquals(listOf("b"), store.load().map { it.idempotencyKey })
    }
}
