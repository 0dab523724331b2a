/*
 * Drives OwnerAttentionViewModel with a fake OwnerGateway whose attention() returns queued results
 * in order. Each load consumes one answer, so the test queues one before building the view model
 * and one before every refresh. The main dispatcher is replaced, so each load finishes before the
 * next assertion reads vm.ui.
 */
package ro.mirivio.staff.features.owner

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import ro.mirivio.staff.core.gateway.OwnerGateway
import ro.mirivio.staff.core.network.AttentionDto
import ro.mirivio.staff.core.result.StaffResult

@OptIn(ExperimentalCoroutinesApi::class)
class OwnerAttentionViewModelTest {
    /**
     * Each attention() call removes the head of this queue; calling it with nothing queued throws,
     * which makes any extra load visible.
     */
    private val answers = ArrayDeque<StaffResult<AttentionDto?>>()

    /**
     * Every gateway method other than attention() throws if reached, so the test also shows the
     * view model calls no other endpoint.
     */
    private val gateway = object : OwnerGateway {
        override suspend fun attention() = answers.removeFirst()
        override suspend fun home() = error("unused")
        override suspend fun salesChange() = error("unused")
        override suspend fun peakHours() = error("unused")
        override suspend fun opsTiming() = error("unused")
        override suspend fun zones() = error("unused")
    }

    /**
     * UnconfinedTestDispatcher runs coroutines started on Main at once, so a refresh's result is
     * in vm.ui on the next line; it must be set before the view model is built.
     */
    @Before fun setUp() = Dispatchers.setMain(UnconfinedTestDispatcher())

    @After fun tearDown() = Dispatchers.resetMain()

    @Test
    fun failuresKeepTheLastSignalsAndOnlyForbiddenAsksForANewLogin() {
        answers += StaffResult.Success(AttentionDto())
        // Building the view model loads at once and consumes the first queued answer.
        val vm = OwnerAttentionViewModel(gateway)
        assertEquals("Nimic urgent", vm.ui.value.ui?.gol)
        assertFalse(vm.ui.value.loading)

        // A timeout marks the screen offline but keeps the signals already shown.
        answers += StaffResult.Timeout
        vm.refresh()
        assertTrue(vm.ui.value.offline)
        assertEquals(MESAJ_OFFLINE, vm.ui.value.error)
        assertNotNull(vm.ui.value.ui)
        assertFalse(vm.ui.value.needsRelogin)

        // Forbidden asks for a new login and clears offline; the earlier signals stay.
        answers += StaffResult.Forbidden()
        vm.refresh()
        assertTrue(vm.ui.value.needsRelogin)
        assertFalse(vm.ui.value.offline)
        assertEquals(MESAJ_403, vm.ui.value.error)
        assertNotNull(vm.ui.value.ui)
    }
}
