/*
 * Tests the cash handover screen. sumaDeclarata parses a typed amount in lei, poatePreda decides
 * when the handover may go ahead, and PredareCashViewModel turns a 404 from
 * PlicCashRepository.preda into its PLIC_INCHIS error.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import ro.mirivio.staff.core.network.CashRecipientDto
import ro.mirivio.staff.core.network.CloseWaiterCashRequest
import ro.mirivio.staff.core.network.WaiterCashCloseContextDto
import ro.mirivio.staff.core.result.StaffResult
import ro.mirivio.staff.feature.waiter.domain.repository.PlicCashRepository

class PredareCashTest {

    @Test
    fun declaredAmountIsReadInLeiWithinBounds() {
        // Spaces are trimmed and a comma is accepted as the decimal separator.
        assertEquals(118.0, sumaDeclarata(" 118,00 ")!!, 0.0)
        assertEquals(118.5, sumaDeclarata("118.5")!!, 0.0)
        // A malformed number, an empty string or 100000 all give null, so the upper bound lies
        // below 100000.
        assertNull(sumaDeclarata("1.2.3"))
        assertNull(sumaDeclarata("100000"))
        assertNull(sumaDeclarata(""))
    }

    @Test
    fun handoverNeedsSignedRecipientOrVaultReasonAndPhoto() {
        val base = PredareCashUi(loading = false, deschis = true, suma = "250")
        // With no recipients listed, a valid amount and an open screen are enough; no signature is
        // needed.
        assertTrue(poatePreda(base, semnat = false))
        assertFalse(poatePreda(base.copy(suma = "abc"), semnat = true))
        assertFalse(poatePreda(base.copy(deschis = false), semnat = true))

        val cuPrimitori = base.copy(primitori = listOf(RECIPIENT))
        // Once recipients are listed, one must be chosen and the handover must be signed.
        assertFalse(poatePreda(cuPrimitori, semnat = true))
        assertFalse(poatePreda(cuPrimitori.copy(primitorId = "7"), semnat = false))
        assertTrue(poatePreda(cuPrimitori.copy(primitorId = "7"), semnat = true))

        // Putting the cash in the vault needs no signature, but it needs a photo and a reason. "
        // ok " is refused even with a photo, while "lipsă" passes only with one.
        val seif = cuPrimitori.copy(inSeif = true, motivSeif = " ok ")
        assertFalse(poatePreda(seif, semnat = false, pozaSeif = true))
        assertFalse(poatePreda(seif.copy(motivSeif = "lipsă"), semnat = false, pozaSeif = false))
        assertTrue(poatePreda(seif.copy(motivSeif = "lipsă"), semnat = false, pozaSeif = true))

        // When motivCerut is set, a non-empty motiv is required as well.
        assertFalse(poatePreda(base.copy(motivCerut = true), semnat = false))
        assertTrue(poatePreda(base.copy(motivCerut = true, motiv = "bancnote"), semnat = false))
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    @Test
    fun anEnvelopeAlreadyClosedIsSaidSoAfterTheReload() {
        // Main is reset in finally, so a failing assertion does not leave the test dispatcher in
        // place for later tests.
        Dispatchers.setMain(UnconfinedTestDispatcher())
        try {
            val vm = PredareCashViewModel(object : PlicCashRepository {
                // An empty context lets an amount be entered; preda always answers 404.
                override suspend fun context() = StaffResult.Success(WaiterCashCloseContextDto())
                override suspend fun preda(request: CloseWaiterCashRequest) = StaffResult.ServerError(404)
            })
            vm.suma("98")
            vm.preda(null)
            // The 404 is shown as the closed-envelope message, not as a general server error.
            assertEquals(PredareCashViewModel.PLIC_INCHIS, vm.ui.value.eroare)
        } finally {
            Dispatchers.resetMain()
        }
    }

    private companion object {
        /**
         * The user id "7" is the one the tests pick through primitorId.
         */
        val RECIPIENT = CashRecipientDto(user_id = "7", name = "Ana")
    }
}
