/*
 * Checks OwnerAttentionMapper.map, which turns AttentionDto signals into the owner's attention
 * card. The card shows the signals sorted by severity and capped at three, the count left waiting,
 * a figure and a detail line per signal, and a summary sentence. An empty DTO gives the "Nimic
 * urgent" state instead.
 */
package ro.mirivio.staff.features.owner

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import ro.mirivio.staff.core.network.AttentionDto
import ro.mirivio.staff.core.network.AttentionSignalDto
import ro.mirivio.staff.features.owner.OwnerAttentionUi.Severitate

class OwnerAttentionMapperTest {
    /**
     * Builds a signal with title "T key", action "A" and source "zones", so each test sets only
     * key, severity, value, denominator and detail.
     */
    private fun semnal(key: String, severity: String, value: Double, denominator: Int, detail: String? = null) =
        AttentionSignalDto(key, severity, "T $key", value, denominator, detail = detail, action = "A", source = "zones")

    @Test
    fun signalsAreOrderedBySeverityThenSizeAndCappedAtThree() {
        // Five signals arrive: one critical, two warnings, one info and one with an unknown
        // severity.
        val ui = OwnerAttentionMapper.map(
            AttentionDto(
                signals = listOf(
                    semnal("eta_zone", "info", 3.0, 90),
                    semnal("sales_drop", "warning", -120.5, 12),
                    semnal("ops_stage", "warning", 4.5, 40, detail = "delivery · delivering_delivered"),
                    semnal("cash_gap", "critical", 2.0, 5),
                    semnal("odd", "unknown", 1.0, 100),
                ),
            ),
        )
        // Among the warnings, ops_stage (4.5 over 40 orders) ranks before sales_drop (−120.5 over
        // 12 orders).
        assertEquals(listOf("cash_gap", "ops_stage", "sales_drop"), ui.semnale.map { it.cheie })
        assertEquals(listOf(Severitate.CRITIC, Severitate.ATENTIE, Severitate.ATENTIE), ui.semnale.map { it.severitate })
        // inCoada is 2: five signals minus the three shown.
        assertEquals(2, ui.inCoada)
        // Only a critical signal gets a button.
        assertEquals(listOf(true, false, false), ui.semnale.map { it.areButon })
        // A critical signal's figure reads value "din" denominator, here 2 of 5.
        assertEquals("2 din 5", ui.semnale[0].cifra)
        assertEquals("+4,5 min pe 40 comenzi", ui.semnale[1].cifra)
        // The detail codes "delivery · delivering_delivered" are turned into the words "Livrare ·
        // Drum".
        assertEquals("Livrare · Drum", ui.semnale[1].detaliu)
        // A negative amount gets the true minus sign (U+2212), two decimals and a comma separator.
        assertEquals("\u2212120,50 lei pe 12 comenzi", ui.semnale[2].cifra)
        // The summary counts every signal, also those past the cap.
        assertEquals("1 lucru cere o decizie azi · 2 de urmărit", ui.rezumat)
        assertNull(ui.gol)
    }

    @Test
    fun noSignalsMeansNothingUrgent() {
        val ui = OwnerAttentionMapper.map(AttentionDto())
        assertEquals("Nimic urgent", ui.gol)
        assertEquals("Nimic nu cere o decizie acum", ui.rezumat)
        assertEquals(0, ui.inCoada)
        // With two warnings and no critical signal the summary speaks of the week, not of a
        // decision today.
        assertEquals(
            "2 lucruri de urmărit săptămâna asta",
            OwnerAttentionMapper.map(AttentionDto(signals = listOf(semnal("a", "warning", 1.0, 1), semnal("b", "warning", 1.0, 2)))).rezumat,
        )
    }
}
