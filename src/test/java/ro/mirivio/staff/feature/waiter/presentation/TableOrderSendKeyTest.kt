package ro.mirivio.staff.feature.waiter.presentation

import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ro.mirivio.staff.core.gateway.RealtimeGateway
import ro.mirivio.staff.core.result.StaffResult
import ro.mirivio.staff.feature.waiter.domain.model.TableDraft
import ro.mirivio.staff.feature.waiter.domain.model.TableDraftLine
import ro.mirivio.staff.feature.waiter.domain.model.TableWave
import ro.mirivio.staff.feature.waiter.domain.repository.TableOrderRepository

/**
 * A resent wave carries the same idempotency key while its payload is unchanged, so the kitchen never gets it twice.
 * Under Robolectric: the view model reaches android.os.Build, which outside the sandbox breaks the later tests.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class TableOrderSendKeyTest {
    private val keys = mutableListOf<String>()
    private val answers = ArrayDeque<StaffResult<TableWave>>()

    private inline fun <reified T> fake(noinline handler: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, a -> handler(m.name, a ?: emptyArray()) } as T

    private fun line(key: String) = TableDraftLine(key, "p-$key", null, "Produs $key", null, null, emptyList(), quantity = 1,
        unitPrice = 10.0, lineTotal = 10.0, available = true)
    private val draft = TableDraft("S1", listOf(line("k1"), line("k2")), 20.0, 20.0, false)
    private val wave = TableWave("1", "p", "12", "placed", 20.0, null, emptyList(), 1, false, null, null)

    private lateinit var vm: TableOrderViewModel

    @Before
    fun setUp() {
        Dispatchers.setMain(UnconfinedTestDispatcher())
        val orders = fake<TableOrderRepository> { name, args ->
            when (name) {
                "catalog", "waves" -> StaffResult.Success(emptyList<Any>())
                "draft" -> StaffResult.Success(draft)
                "send" -> { keys += args[3] as String; answers.removeFirst() }
                else -> error(name)
            }
        }
        vm = TableOrderViewModel(orders, fake<RealtimeGateway> { name, _ -> error(name) })
        vm.bind("S1")
    }

    @After
    fun tearDown() = Dispatchers.resetMain()

    @Test
    fun keyIsReusedUntilThePayloadChangesOrTheWaveIsSent() {
        answers += listOf(StaffResult.Timeout, StaffResult.Offline, StaffResult.Timeout, StaffResult.Success(wave), StaffResult.Timeout)
        vm.send()
        vm.send()
        // A failed send of the same lines replays its key.
        assertEquals(keys[0], keys[1])

        vm.setWaveNote("fără ceapă")
        vm.send()
        // Another note is another payload.
        assertNotEquals(keys[1], keys[2])
        vm.send()
        assertEquals(keys[2], keys[3])

        // Once sent, the key is spent: the next wave gets a fresh one, even with the same lines and note.
        vm.setWaveNote("fără ceapă")
        vm.send()
        assertNotEquals(keys[3], keys[4])
        assertEquals(5, keys.size)
    }
}
