/*
 * Pins the text StaffFormatters produces for the staff screens: lei amounts with dot-grouped
 * thousands, comma decimals and two-place rounding, clock and date strings moved into the
 * restaurant's zone, and the count phrase for rows that could not be shown.
 */
package ro.mirivio.staff.core.ui

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class StaffFormattersTest {
    @Test
    fun leiGroupsThousandsRoundsToBaniAndSignsNegatives() {
        assertEquals("1.234.567,89 lei", StaffFormatters.lei(1234567.891))
        assertEquals("1.005,00 lei", StaffFormatters.lei(1005.0))
        // 0.499 rounds to the nearest ban, giving 0,50 rather than 0,49, so amounts are rounded,
        // not cut off.
        assertEquals("0,50 lei", StaffFormatters.lei(0.499))
        // Negatives carry the Unicode minus sign U+2212, not an ASCII hyphen.
        assertEquals("\u221212,30 lei", StaffFormatters.lei(-12.3))
    }

    @Test
    fun serverTimesAreShownInTheRestaurantsZone() {
        // 21:30 UTC in summer is 00:30 the next day in Bucharest.
        assertEquals("00:30", StaffFormatters.clockAtBusiness("2024-07-01T21:30:00Z"))
        assertEquals("01.07.2024", StaffFormatters.dateAtBusiness("2024-06-30T22:15:00+00:00"))
        // Without an offset the time is already the restaurant's.
        assertEquals("12:05", StaffFormatters.clockAtBusiness("2024-01-10T12:05:00"))
        assertNull(StaffFormatters.clockAtBusiness("ieri"))
        assertNull(StaffFormatters.dateAtBusiness(null))
        assertEquals("—", StaffFormatters.clock(""))
    }

    @Test
    fun skippedRowsAgreeWithTheCount() {
        assertEquals("1 comandă nu a putut fi afișată", StaffFormatters.skippedRows(1, "comandă", "comenzi"))
        assertEquals("3 livrări nu au putut fi afișate", StaffFormatters.skippedRows(3, "livrare", "livrări"))
        assertEquals("21 de comenzi nu au putut fi afișate", StaffFormatters.skippedRows(21, "comandă", "comenzi"))
    }
}
