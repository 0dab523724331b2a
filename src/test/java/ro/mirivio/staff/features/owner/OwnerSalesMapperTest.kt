/*
 * Checks OwnerSalesMapper on a SalesChangeDto decoded from JSON. The sales helper fixes this week
 * against last (sales 1100 vs 1000, orders 45 vs 40, AOV 24.44 vs 25), three daily rows and a
 * two-channel mix. Tests vary the explanation, the launch-week flag and the open-day view. They
 * cover the period label, the verdict, the comparison lines, the daily bar ratios and the mix
 * summary.
 */
package ro.mirivio.staff.features.owner

import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import ro.mirivio.staff.core.network.SalesChangeDto

class OwnerSalesMapperTest {
    private fun sales(explanation: String, launch: Boolean = false, openDay: String = """{"available":false}""") =
        Json.decodeFromString<SalesChangeDto>(
            """{"window":{"current":{"from":"2024-03-04","to":"2024-03-10","days":7,"open_days":2},
                "previous":{"from":"2024-02-26","to":"2024-03-03","days":7,"open_days":6},
                "basis":"week","baseline_is_launch_week":$launch},
            "sales":{"current":1100,"previous":1000,"delta":100,"percent":10},
            "orders":{"current":45,"previous":40,"delta":5},
            "aov":{"current":24.44,"previous":25,"delta":-0.56,"percent":-2.2},
            "explanation":$explanation,"open_day_view":$openDay,
            "daily":[{"date":"2024-03-04","sales":500,"orders":5,"open":true},
                {"date":"2024-03-05","sales":600,"orders":10,"open":true},
                {"date":"2024-03-06","sales":0,"orders":0,"open":false}],
            "mix":[{"type":"delivery","sales":800,"orders":30,"share_pct":72.7},{"type":"kiosk","sales":300,"orders":15}],
            "rules":{"unchanged_band_pct":3,"min_orders_for_verdict":20,"min_orders_for_percent":30,
                "min_open_days":3,"max_open_days_gap":1,"dominance_share":0.6}}""",
        )

    @Test
    fun aClearVerdictComparesInPercentAndScalesTheDays() {
        // A demand verdict with a volume effect of +120 and a basket effect of −20, against a
        // launch week.
        val ui = OwnerSalesMapper.map(
            sales("""{"verdict":"demand","volume_effect":120,"basket_effect":-20}""", launch = true),
        )
        assertEquals("04.03–10.03 vs 26.02–03.03", ui.perioada)
        assertEquals("Comparație cu săptămâna de lansare", ui.etichetaLansare)
        assertEquals(OwnerSalesUi.Verdict("Au venit mai mulți oameni", null, "+100,00 lei", true), ui.verdict)
        assertFalse(ui.estompat)
        // Sales carry a percent, so the percent follows the previous figure.
        assertEquals("față de 1.000,00 lei · +10,0%", ui.sales.comparatie)
        // Orders carry no percent, so their signed count stands in.
        assertEquals("față de 40 · +5", ui.orders.comparatie)
        assertEquals("față de 25,00 lei · \u22122,2%", ui.aov.comparatie)
        assertEquals(listOf("+120,00 lei", "\u221220,00 lei"), ui.descompunere.map { it.valoare })
        // Day bars are orders over the busiest day's 10: 5→0.5, 10→1, 0→0; sales (500 and 600)
        // would not give 0.5.
        assertEquals(listOf(0.5f, 1f, 0f), ui.zile.map { it.raport })
        // The open-day view is unavailable here, so there is no open-day card.
        assertNull(ui.peZiDeschisa)
        // Unknown channels keep their code; a missing share counts as zero.
        assertEquals("livrare 72,7% · kiosk 0,0%", ui.mixRezumat)
    }

    @Test
    fun anInsufficientWeekSaysWhyAndFallsBackToSignedChanges() {
        // An insufficient verdict for too few open days, with an open-day view that is available.
        val ui = OwnerSalesMapper.map(
            sales(
                """{"verdict":"insufficient","reason":"open_days","volume_effect":0,"basket_effect":0}""",
                openDay = """{"available":true,"sales":{"current":550,"previous":500,"delta":50,"percent":10}}""",
            ),
        )
        // The reason quotes the current window's open_days, 2.
        assertEquals(OwnerSalesUi.Verdict("Nu pot spune de ce", "Prea puține zile deschise: 2", null, false), ui.verdict)
        // An insufficient verdict dims the figures.
        assertTrue(ui.estompat)
        assertNull(ui.etichetaLansare)
        // Although sales carry a 10% percent, an insufficient week shows the signed lei delta
        // instead.
        assertEquals("față de 1.000,00 lei · +100,00 lei", ui.sales.comparatie)
        assertEquals("față de 25,00 lei · \u22120,56 lei", ui.aov.comparatie)
        // The open-day card shows only the figures that have a percent.
        assertEquals(OwnerSalesUi.PeZiDeschisa("În zilele deschise", "vânzări +10,0%", null), ui.peZiDeschisa)
    }
}
