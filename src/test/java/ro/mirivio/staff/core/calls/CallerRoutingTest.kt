/*
 * Checks CallerRouting. route chooses how a call card is shown from the card, whether the app is
 * visible and the wizard's availability. availability derives that availability from two nullable
 * flags.
 */
package ro.mirivio.staff.core.calls

import org.junit.Assert.assertEquals
import org.junit.Test

class CallerRoutingTest {
    private val known = CallerCard.Known(7, "Ana", "Client bun", "3 comenzi", null, "+40722123456")

    @Test
    fun backgroundNotifiesAndAVisibleAppJumpsOnlyIntoAFreeWizard() {
        // While the app is in the background every card notifies. When it is visible, only a
        // non-hidden card meeting a FREE wizard jumps. A busy or unknown wizard, or a hidden card,
        // gets a banner.
        assertEquals(CallerRoute.Notify, CallerRouting.route(CallerCard.Hidden, false, WizardAvailability.FREE))
        assertEquals(CallerRoute.Notify, CallerRouting.route(known, false, WizardAvailability.FREE))
        assertEquals(CallerRoute.Jump, CallerRouting.route(known, true, WizardAvailability.FREE))
        assertEquals(CallerRoute.Banner, CallerRouting.route(known, true, WizardAvailability.BUSY))
        assertEquals(CallerRoute.Banner, CallerRouting.route(known, true, WizardAvailability.UNKNOWN))
        // A hidden number has nothing to hand the wizard.
        assertEquals(CallerRoute.Banner, CallerRouting.route(CallerCard.Hidden, true, WizardAvailability.FREE))
    }

    @Test
    fun reportedWizardStateWinsOverTheSavedCall() {
        // When the first flag is set it decides alone: false gives FREE and true gives BUSY. When
        // it is null the second flag decides the same way, and when both are null the result is
        // UNKNOWN.
        assertEquals(WizardAvailability.FREE, CallerRouting.availability(false, true))
        assertEquals(WizardAvailability.BUSY, CallerRouting.availability(true, false))
        assertEquals(WizardAvailability.BUSY, CallerRouting.availability(null, true))
        assertEquals(WizardAvailability.FREE, CallerRouting.availability(null, false))
        assertEquals(WizardAvailability.UNKNOWN, CallerRouting.availability(null, null))
    }
}
