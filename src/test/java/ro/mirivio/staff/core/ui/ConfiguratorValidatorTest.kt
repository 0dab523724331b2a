/*
 * Checks ConfiguratorValidator on one product with a single variant and two option groups. The
 * tests cover validate's general and per-group errors, unitPrice, and afterTap's rules for
 * changing a selection. Selections map an option id to the number of units picked.
 */
package ro.mirivio.staff.core.ui

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import ro.mirivio.staff.core.network.OptionDto
import ro.mirivio.staff.core.network.OptionGroupDto
import ro.mirivio.staff.core.network.ProductDto
import ro.mirivio.staff.core.network.VariantDto

class ConfiguratorValidatorTest {
    /**
     * A required single-choice group (options 1 and 2), plus extras capped at 2 selections among
     * options 3 to 5, priced 4.0, 2.5 and 1.0.
     */
    private val sauce = OptionGroupDto(10, "Sos", kind = "single", is_required = true, options = listOf(OptionDto(1, "Usturoi"), OptionDto(2, "Picant")))
    private val extras = OptionGroupDto(20, "Extra", max_select = 2, options = listOf(OptionDto(3, "Bacon", 4.0), OptionDto(4, "Ou", 2.5), OptionDto(5, "Ceapă", 1.0)))
    /**
     * Base price 30.0, but variant 70 is priced at 40.0.
     */
    private val pizza = ProductDto(7, "Pizza", base_price = 30.0, variants = listOf(VariantDto(70, "Mare", 40.0)), option_groups = listOf(sauce, extras))

    @Test
    fun aConfiguredProductPassesAndPricesFromVariantAndOptions() {
        // Sauce 1 once, extra 3 once and extra 4 twice is valid, because two distinct extras meet
        // max_select 2 even though they total three units. The unit price uses the variant's 40.0
        // instead of the base, plus 4.0 plus 2 × 2.5, for 49.0. Quantity 2 plays no part in that
        // price.
        val picked = mapOf(1L to 1, 3L to 1, 4L to 2)
        val result = ConfiguratorValidator.validate(pizza, 70, picked, 2)
        assertTrue(result.valid)
        assertEquals(null, result.firstMessage)
        assertEquals(40.0 + 4.0 + 2 * 2.5, ConfiguratorValidator.unitPrice(pizza, 70, picked), 1e-9)
    }

    @Test
    fun quantityAndMissingVariantAreGeneralErrorsCheckedFirst() {
        // Quantity 0 is a general error outside the range 1 to 20. A null variant is reported as
        // the first message even when the sauce is picked.
        val zero = ConfiguratorValidator.validate(pizza, 70, emptyMap(), 0)
        assertFalse(zero.valid)
        assertEquals("Cantitatea trebuie să fie între 1 și 20.", zero.generalError)
        assertEquals("Alege varianta produsului.", ConfiguratorValidator.validate(pizza, null, mapOf(1L to 1), 1).firstMessage)
    }

    @Test
    fun groupRulesReportPerGroup() {
        // Three distinct extras exceed the cap of 2 and no sauce is picked, so each group reports
        // its own error. Two units of one sauce option break the single-choice rule.
        val missingAndTooMany = ConfiguratorValidator.validate(pizza, 70, mapOf(3L to 1, 4L to 1, 5L to 1), 1)
        assertFalse(missingAndTooMany.valid)
        assertEquals(
            mapOf(10L to "Alege cel puțin o opțiune pentru Sos.", 20L to "Alege maximum 2 opțiuni pentru Extra."),
            missingAndTooMany.groupErrors,
        )
        val twoUnitsOfOne = ConfiguratorValidator.validate(pizza, 70, mapOf(1L to 2), 1)
        assertEquals(mapOf(10L to "Pentru Sos poți alege o singură opțiune."), twoUnitsOfOne.groupErrors)
    }

    @Test
    fun tapsKeepSingleChoiceToOneAndStopAtTheLimit() {
        // Tapping 2 while 1 is picked switches the choice, and tapping 2 again keeps it. With
        // extras full, a third option is refused, while tapping a picked one removes it.
        val switched = ConfiguratorValidator.afterTap(sauce, 2, mapOf(1L to 1))
        assertEquals(mapOf(2L to 1), switched)
        // A required single choice keeps its selection on a re-tap.
        assertEquals(switched, ConfiguratorValidator.afterTap(sauce, 2, switched))
        val full = mapOf(3L to 1, 4L to 1)
        assertEquals(full, ConfiguratorValidator.afterTap(extras, 5, full))
        assertEquals(mapOf(4L to 1), ConfiguratorValidator.afterTap(extras, 3, full))
    }
}
