/*
 * Checks the guest-count rules: a count must be given and lie between 1 and 50, and a count above
 * 20 asks for confirmation.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class MasaNouaModelsTest {
    @Test
    fun guestCountMustBeGivenAndWithinOneToFifty() {
        assertFalse(persoaneValide(null))
        assertFalse(persoaneValide(0))
        assertTrue(persoaneValide(1))
        assertTrue(persoaneValide(50))
        assertFalse(persoaneValide(51))
    }

    @Test
    fun moreThanTwentyGuestsAskForConfirmation() {
        // The limit is strict, so exactly 20 opens the table without a prompt.
        assertFalse(persoaneCerConfirmare(20))
        assertTrue(persoaneCerConfirmare(21))
    }
}
