/*
 * Pins the text OwnerFormat produces: Romanian number separators (dot for thousands, comma for
 * decimals), a true minus sign U+2212, and plus signs on signed values. It also checks dates cut
 * from ISO text and weekday names, plus numeral's Romanian plural with "de".
 */
package ro.mirivio.staff.features.owner

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class OwnerFormatTest {
    @Test
    fun moneyAndPercentUseRomanianSeparatorsAndATrueMinus() {
        assertEquals("1.234,50 lei", OwnerFormat.lei(1234.5))
        assertEquals("\u221212,00 lei", OwnerFormat.leiCuSemn(-12.0))
        // Zero counts as a rise.
        assertEquals("+0,00 lei", OwnerFormat.leiCuSemn(0.0))
        assertEquals("\u22124,0%", OwnerFormat.procent(-4.0))
        assertEquals("12,5%", OwnerFormat.procentFaraSemn(12.5))
        // −1234.6 rounds to −1235 and gets a dot as the thousands separator.
        assertEquals("\u22121.235", OwnerFormat.intreg(-1234.6))
        assertEquals("+5", OwnerFormat.intregCuSemn(5.0))
    }

    @Test
    fun datesAreCutFromIsoTextAndWeekdaysWorkedOutWithoutACalendar() {
        assertEquals("07.03", OwnerFormat.ziLuna("2024-03-07T10:05:00"))
        assertEquals("10:05", OwnerFormat.ora("2024-03-07T10:05:00"))
        // Text that is not an ISO date comes back unchanged.
        assertEquals("ieri", OwnerFormat.ziLuna("ieri"))
        assertEquals("luni", OwnerFormat.ziSaptamanii("2024-01-01"))
        assertEquals("joi", OwnerFormat.ziSaptamanii("2024-02-29"))
        assertEquals("duminică", OwnerFormat.ziSaptamanii("2025-03-02"))
        // An unpadded month or day is not accepted and gives null.
        assertNull(OwnerFormat.ziSaptamanii("2024-1-1"))
    }

    @Test
    fun countsTakeTheRomanianDeFormFromTwenty() {
        // "de" appears for 0 and for 20, but not for 16 or 101.
        assertEquals("1 comandă", numeral(1, "comandă", "comenzi"))
        assertEquals("16 comenzi", numeral(16, "comandă", "comenzi"))
        assertEquals("20 de comenzi", numeral(20, "comandă", "comenzi"))
        assertEquals("0 de comenzi", numeral(0, "comandă", "comenzi"))
        assertEquals("101 comenzi", numeral(101, "comandă", "comenzi"))
    }
}
