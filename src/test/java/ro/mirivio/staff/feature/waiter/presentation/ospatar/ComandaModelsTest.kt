/*
 * Tests pure helpers of the order screen. waveCartGroups splits draft lines by destination using a
 * lookup from product id to section. isWeighed, defaultStep and gramsLabel describe per-100g
 * products sold in portion steps.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import ro.mirivio.staff.core.network.PortionStepDto
import ro.mirivio.staff.core.network.ProductDto
import ro.mirivio.staff.feature.waiter.domain.model.TableDraftLine

class ComandaModelsTest {

    /**
     * The unit price comes from total divided by quantity, so line("c", "3", 3, 45.0) has a unit
     * price of 15.0.
     */
    private fun line(key: String, productId: String, qty: Int, total: Double) = TableDraftLine(
        lineKey = key, productId = productId, variantId = null, name = "p$productId", configLabel = null,
        variantName = null, options = emptyList(), quantity = qty, unitPrice = total / qty,
        lineTotal = total, available = true,
    )

    @Test
    fun cartGroupsGoKitchenThenBarThenAutomatWithTheirLines() {
        // Keys are product ids. Product "4" maps to "Bar" with a capital letter, and product "5"
        // has no entry, so the lookup returns null for it.
        val sections = mapOf("1" to "bar", "2" to "kitchen", "3" to "dessert", "4" to "Bar")
        val lines = listOf(line("a", "1", 2, 20.0), line("b", "2", 1, 35.5), line("c", "3", 3, 45.0),
            line("d", "4", 1, 9.0), line("e", "5", 1, 4.0))

        val groups = waveCartGroups(lines) { sections[it] }

        assertEquals(listOf(WaveDestination.KITCHEN, WaveDestination.BAR, WaveDestination.AUTOMAT),
            groups.map { it.destination })
        // Kitchen and dessert share a group, in cart order; casing other than "bar" and a
        // product without a section both go to automat.
        assertEquals(listOf("b", "c"), groups[0].lines.map { it.lineKey })
        assertEquals(listOf("d", "e"), groups[2].lines.map { it.lineKey })
        // Quantities traced: kitchen gets b and c, 1+3=4; bar gets a, 2; automat gets d and e,
        // 1+1=2.
        assertEquals(listOf(4, 2, 2), groups.map { g -> g.lines.sumOf { it.quantity } })
        // Totals traced: kitchen 35.5+45.0=80.5, bar 20.0, automat 9.0+4.0=13.0.
        assertEquals(listOf(80.5, 20.0, 13.0), groups.map { g -> g.lines.sumOf { it.lineTotal } })
        assertTrue(waveCartGroups(emptyList()) { null }.isEmpty())
    }

    @Test
    fun weighedPortionsNeedPer100gPricingAndSteps() {
        // Each step is given as grams then price, and the first step in the list is the one
        // defaultStep returns.
        val steps = listOf(PortionStepDto(250, 30.0), PortionStepDto(400, 48.0))
        val peste = ProductDto(id = 1, name = "Păstrăv", pricing_mode = "per_100g", portion_steps = steps)

        assertTrue(isWeighed(peste))
        // A product counts as weighed only when its pricing mode is per_100g and its step list is
        // not empty.
        assertFalse(isWeighed(peste.copy(portion_steps = emptyList())))
        assertFalse(isWeighed(peste.copy(pricing_mode = "fixed")))
        assertEquals(PortionStepDto(250, 30.0), defaultStep(peste))
        assertNull(defaultStep(peste.copy(portion_steps = emptyList())))
        // The label is the step's grams with "~" before and " g" after.
        assertEquals("~400 g", gramsLabel(steps[1]))
    }
}
