/*
 * Checks PrintServicePolicy.shouldRun over its four inputs (signed in, ability set, printer
 * configured, Bluetooth permitted), where switching off any single one, including swapping in
 * abilities that lack the kitchen's, stops the service.
 */
package ro.mirivio.staff.core.printing

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import ro.mirivio.staff.navigation.Zone

class PrintServicePolicyTest {
    private val kitchen = setOf(Zone.KITCHEN.ability, Zone.BAR.ability)

    @Test
    fun runsOnlyForASignedInKitchenWithAPrinterAndBluetooth() {
        assertTrue(PrintServicePolicy.shouldRun(true, kitchen, printerConfigured = true, bluetoothPermitted = true))
        assertFalse(PrintServicePolicy.shouldRun(false, kitchen, printerConfigured = true, bluetoothPermitted = true))
        // Bar plus waiter abilities, without the kitchen one, are refused even though bar is in
        // the accepted set.
        assertFalse(PrintServicePolicy.shouldRun(true, setOf(Zone.BAR.ability, Zone.WAITER.ability), true, true))
        assertFalse(PrintServicePolicy.shouldRun(true, kitchen, printerConfigured = false, bluetoothPermitted = true))
        assertFalse(PrintServicePolicy.shouldRun(true, kitchen, printerConfigured = true, bluetoothPermitted = false))
    }
}
