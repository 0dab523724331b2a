/*
 * Drives MasaViewModel.moveOrMerge using repositories faked by JDK proxies and an unconfined Main
 * dispatcher, so each call has finished before the next assertion. The move/merge fake logs the
 * method name and its first two arguments into calls and returns whatever answer holds. The waves
 * fake counts how often the waves are loaded. The callback passed to moveOrMerge receives an
 * Aterizare only when the waiter should land somewhere, and ui carries the error, loading and
 * session-expiry state.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ro.mirivio.staff.core.result.StaffResult
import ro.mirivio.staff.feature.waiter.data.offline.OspatarOutbox
import ro.mirivio.staff.feature.waiter.data.offline.OspatarOutboxStore
import ro.mirivio.staff.feature.waiter.domain.model.MergedSession
import ro.mirivio.staff.feature.waiter.domain.model.MovedSession
import ro.mirivio.staff.feature.waiter.domain.model.TableSession
import ro.mirivio.staff.feature.waiter.domain.model.TableSessionOpenedBy
import ro.mirivio.staff.feature.waiter.domain.model.TableSessionStatus
import ro.mirivio.staff.feature.waiter.domain.model.TableSessionTable
import ro.mirivio.staff.feature.waiter.domain.repository.OspatarRepository
import ro.mirivio.staff.feature.waiter.domain.repository.TableOrderRepository
import ro.mirivio.staff.feature.waiter.domain.repository.TableSessionRepository
import ro.mirivio.staff.feature.waiter.domain.repository.WaiterRepository
import ro.mirivio.staff.feature.waiter.domain.usecase.LoadWaiterFloor

/** The table's move/merge choice: a free table is a move, an occupied one a merge. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class MasaMoveOrMergeTest {
    /**
     * Each entry is "move" or "merge" followed by the source session id and the target the view
     * model chose.
     */
    private val calls = mutableListOf<String>()
    /**
     * One reply shared by move and merge, set by each test before it calls moveOrMerge.
     */
    private var answer: StaffResult<*> = StaffResult.Offline
    /**
     * Counted so a merge into this session can be shown to reload the table's waves.
     */
    private var wavesLoads = 0

    /**
     * Builds a proxy of interface T that routes every call to handler by method name, turning null
     * arguments into an empty array.
     */
    private inline fun <reified T> fake(noinline handler: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, a -> handler(m.name, a ?: emptyArray()) } as T

    /**
     * Its id "S1" is what move and merge receive as their first argument, and its table code M5
     * appears in the landing message.
     */
    private val session = TableSession(
        id = "S1", table = TableSessionTable("5", "M5", "Masa 5", "L1", null, null, 4),
        openedInServiceShiftId = "sh", status = TableSessionStatus.ACTIVE, openedAt = "2024-01-01T10:00:00Z",
        closedAt = null, openedBy = TableSessionOpenedBy("u", "Ana"), responsibleWaiter = null,
        accessMode = "own", assignmentVersionAtOpen = 1, currentAssignmentVersion = 1, guestCount = 2,
    )

    private lateinit var vm: MasaViewModel

    @Before
    fun setUp() {
        // With an unconfined Main dispatcher, work launched on Main runs right away, so results
        // are in place when moveOrMerge returns. tearDown puts the dispatcher back.
        Dispatchers.setMain(UnconfinedTestDispatcher())
        // Only getActiveSession is expected; any other call fails the test through error(name).
        val sessions = fake<TableSessionRepository> { name, _ ->
            if (name == "getActiveSession") StaffResult.Success(session) else error(name)
        }
        val orders = fake<TableOrderRepository> { name, _ ->
            if (name == "waves") { wavesLoads++; StaffResult.Success(emptyList<Any>()) } else error(name)
        }
        // Every other OspatarRepository call answers Offline instead of failing, so other loads
        // the view model makes do not abort the test.
        val ospatar = fake<OspatarRepository> { name, a ->
            when (name) {
                "move", "merge" -> { calls += "$name ${a[0]} ${a[1]}"; answer }
                else -> StaffResult.Offline
            }
        }
        // The floor loader only ever gets Offline, and the outbox store fake returns null for
        // every call.
        val floor = LoadWaiterFloor(fake<WaiterRepository> { _, _ -> StaffResult.Offline })
        vm = MasaViewModel(sessions, orders, ospatar, floor, OspatarOutbox(fake<OspatarOutboxStore> { _, _ -> null }))
        vm.bind(5L, 1L, "k", "M5")
    }

    @After
    fun tearDown() = Dispatchers.resetMain()

    @Test
    fun freeTableMovesOccupiedMergesAndUnknownSessionSendsNothing() {
        var landed: Aterizare? = null
        answer = StaffResult.Success(MovedSession("S1", "9", "M9"))
        // A free target is sent to move with the session id and the target table id "9".
        vm.moveOrMerge(MoveTarget("9", "M9", 4, free = true)) { landed = it }
        assertEquals(listOf("move S1 9"), calls)
        // The message names the old table code from the session and the new code from
        // MovedSession, and mutare marks it as a move.
        assertEquals(Aterizare("9", "M9", "Masa M5 a fost mutată la M9.", mutare = true), landed)

        // Merged into this session: the waiter stays here and the table reloads.
        calls.clear(); val before = wavesLoads
        answer = StaffResult.Success(MergedSession(primarySessionId = "S1", mergedSessionId = "S7"))
        // An occupied target is sent to merge with its sessionId "77", not its table id "7".
        vm.moveOrMerge(MoveTarget("7", "M7", 4, free = false, sessionId = "77")) { landed = it }
        assertEquals(listOf("merge S1 77"), calls)
        // The primary session is this one, so the landing has no table id and keeps the current
        // code M5.
        assertNull(landed!!.tableId)
        assertEquals("M5", landed!!.tableCode)
        assertTrue(wavesLoads > before)

        // An occupied table whose session is unknown is not merged.
        calls.clear(); landed = null
        // With free=false and no sessionId, nothing is sent, the callback is not called, and an
        // error is set instead.
        vm.moveOrMerge(MoveTarget("8", "M8", 4, free = false)) { landed = it }
        assertTrue(calls.isEmpty())
        assertNull(landed)
        assertNotNull(vm.ui.value.error)
    }

    @Test
    fun failedMoveKeepsTableAndExpiresSessionOnUnauthorized() {
        var landed: Aterizare? = null
        answer = StaffResult.Unauthorized
        vm.moveOrMerge(MoveTarget("9", "M9", 4, free = true)) { landed = it }
        assertNull(landed)
        // Unauthorized marks the session expired, sets a fixed message, clears loading, and does
        // not call the landing callback.
        assertTrue(vm.ui.value.sessionExpired)
        assertEquals("Sesiunea a expirat. Intră din nou.", vm.ui.value.error)
        assertEquals(false, vm.ui.value.loading)
    }
}
