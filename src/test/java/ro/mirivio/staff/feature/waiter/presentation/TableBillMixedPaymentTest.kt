/*
 * Runs TableBillViewModel against a TableBillRepository whose bill and payments are computed from
 * a shared taken list. pay adds each successful payment to that list, card payments fail with a
 * server error, and bill works out paid and remaining from the list on every read. Main is an
 * UnconfinedTestDispatcher, so bind, open and payMixed finish before the next assertion runs. The
 * outbox store saves and loads nothing.
 */
package ro.mirivio.staff.feature.waiter.presentation

import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ro.mirivio.staff.core.result.StaffResult
import ro.mirivio.staff.feature.waiter.data.offline.OspatarOutbox
import ro.mirivio.staff.feature.waiter.data.offline.OspatarOutboxStore
import ro.mirivio.staff.feature.waiter.data.offline.OutboxEntry
import ro.mirivio.staff.feature.waiter.domain.model.FiscalStatus
import ro.mirivio.staff.feature.waiter.domain.model.PaymentIntent
import ro.mirivio.staff.feature.waiter.domain.model.PaymentMethod
import ro.mirivio.staff.feature.waiter.domain.model.SessionPayment
import ro.mirivio.staff.feature.waiter.domain.model.TableBill
import ro.mirivio.staff.feature.waiter.domain.repository.TableBillRepository

/** A mixed payment whose second part fails leaves the first collected; the bill then shows what is still due. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class TableBillMixedPaymentTest {
    private val taken = mutableListOf<SessionPayment>()

    /**
     * Total is 100, and paid and remaining follow taken: after a 60 cash payment, paid is 60 and
     * remaining is 40.
     */
    private fun bill() = TableBill("S1", emptyList(), 100.0, taken.sumOf { it.amount }, 100.0 - taken.sumOf { it.amount }, 0.0, 0.0, 0.0, false)

    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> error("unexpected ${m.name}") } as T

    /**
     * Only bill, payments and pay are implemented; any other call throws.
     */
    private val bills = object : TableBillRepository by unused<TableBillRepository>() {
        override suspend fun bill(sessionId: String) = StaffResult.Success(bill())
        override suspend fun payments(sessionId: String) = StaffResult.Success(taken.toList())
        override suspend fun pay(sessionId: String, intent: PaymentIntent): StaffResult<SessionPayment> {
            // The card terminal refuses the second part.
            if (intent.method == PaymentMethod.CARD) return StaffResult.ServerError(500, "Terminalul a refuzat cardul.")
            // Each success gets an id p0, p1, … from the list size and the first FiscalStatus
            // entry, and is then added to taken so later bill() calls count it.
            return StaffResult.Success(SessionPayment("p${taken.size}", intent.amount, intent.method, null, null, FiscalStatus.entries.first(), null, null)
                .also { taken += it })
        }
    }

    @After
    fun tearDown() = Dispatchers.resetMain()

    @Test
    fun aRefusedSecondPartLeavesTheBillShowingTheFirstPartCollected() {
        // Set before the view model is built, so its Main work runs at once on the test thread.
        Dispatchers.setMain(UnconfinedTestDispatcher())
        val vm = TableBillViewModel(bills, OspatarOutbox(object : OspatarOutboxStore {
            override fun save(entries: List<OutboxEntry>) {}
            override fun load(): List<OutboxEntry> = emptyList()
        }))
        vm.bind("S1")
        vm.open()
        assertEquals(100.0, vm.ui.value.bill!!.remaining, 0.001)

        // The 60 cash part succeeds and is kept; the 40 card part is refused.
        vm.payMixed(60.0, PaymentMethod.CASH, 40.0, PaymentMethod.CARD)

        assertEquals("Terminalul a refuzat cardul.", vm.ui.value.error)
        // 40 = 100 − 60, so the bill was read again after the failure and counts the collected
        // first part.
        assertEquals(40.0, vm.ui.value.bill!!.remaining, 0.001)
        assertEquals(listOf(60.0), vm.ui.value.payments.map { it.amount })
    }
}
