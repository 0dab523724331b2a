/*
 * Drives PinLoginScreen under a manually advanced Compose clock to check two things: a PIN lock
 * keeps keypad taps from reaching onDigit, and onLockExpired fires once the lock's seconds have
 * passed.
 */
package ro.mirivio.staff.features.pin

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class PinLoginScreenTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun aLockBlocksTheKeypadAndReportsItsEndAfterTheCountdown() {
        val tenant = TenantChoice("bistro-alfa", "Bistro Alfa")
        var digits = ""
        var expired = 0
        // The clock moves only when the test advances it, so the countdown's timing is checked
        // exactly.
        rule.mainClock.autoAdvance = false
        rule.setContent {
            PinLoginScreen(
                PinUiState(tenants = listOf(tenant), tenant = tenant, lockedSeconds = 2),
                onDigit = { digits += it },
                onBackspace = {},
                onChooseTenant = {},
                onChangeTenant = {},
                onLockExpired = { expired++ },
                onEmailLogin = {},
            )
        }
        rule.onNodeWithText("Prea multe încercări. Mai ai 2 s.").assertExists()
        // A tap during the lock must not reach onDigit, which the final check on digits confirms.
        rule.onNodeWithText("1").performClick()
        // At 1.5 s the 2 s lock has not yet run out.
        rule.mainClock.advanceTimeBy(1_500)
        assertEquals(0, expired)
        // At 2.5 s it has run out, and onLockExpired has fired exactly once.
        rule.mainClock.advanceTimeBy(1_000)
        assertEquals(1, expired)
        assertEquals("", digits)
    }
}
