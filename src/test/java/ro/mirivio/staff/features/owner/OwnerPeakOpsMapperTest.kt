/*
 * Checks the peak-hours and operations-timing mappers on DTOs decoded from JSON. peak builds a
 * window with hour 11 closed and open hours 13 to 16 holding 40, 10, 4 and 6 orders, plus a gap
 * from 14 to 16. stage builds one stage with a median, a delta and a sample flag. The tests check
 * OwnerPeakMapper's bars, gaps and empty cases, then OwnerOpsMapper's accents, weights, notes and
 * conclusion.
 */
package ro.mirivio.staff.features.owner

import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import ro.mirivio.staff.core.network.OpsTimingDto
import ro.mirivio.staff.core.network.PeakHoursDto

class OwnerPeakOpsMapperTest {
    private fun peak(peak: String, totals: String = """{"orders":60,"demo_orders":2}""", sufficient: Boolean = true) =
        Json.decodeFromString<PeakHoursDto>(
            """{"window":{"from":"2024-02-08","to":"2024-03-07","days":28,"days_with_orders":20},"totals":$totals,
            "hours_scope":"open","open_hours":{"from":12,"to":17},
            "hours":[{"hour":11,"orders":0,"open":false},{"hour":13,"orders":40,"open":true},
                {"hour":14,"orders":10,"open":true},{"hour":15,"orders":4,"open":true},{"hour":16,"orders":6,"open":true}],
            "peak":$peak,"peaks":[{"hour":13,"orders":40}],
            "gaps":[{"from":14,"to":16,"hours":2,"orders":14,"percent_of_peak":17.5}],"sufficient":$sufficient}""",
        )

    @Test
    fun peakBarsAreScaledToThePeakAndGapsAreHalfOpen() {
        // Each bar is orders over the peak's 40: 40→1, 10→0.25, 4→0.1, 6→0.15.
        val ui = OwnerPeakMapper.map(peak("""{"hour":13,"orders":40}"""))!!
        // Closed hours leave when the server sends opening hours.
        assertEquals(listOf("13:00", "14:00", "15:00", "16:00"), ui.bare.map { it.eticheta })
        assertEquals(listOf(1f, 0.25f, 0.1f, 0.15f), ui.bare.map { it.fractie })
        assertEquals(listOf(true, false, false, false), ui.bare.map { it.esteVarf })
        // The gap from 14 to 16 marks 14:00 and 15:00 but not 16:00, so its end hour is left out.
        assertEquals(listOf(false, true, true, false), ui.bare.map { it.esteGol })
        assertEquals(OwnerPeakUi.Gol("14:00–16:00", "14 comenzi · 17,5% din vârf"), ui.goluri.single())
        // The demo line takes demo_orders 2 and orders 60 from totals, with the "de" form for 60.
        assertEquals("2 din cele 60 de comenzi sunt de demonstrație", ui.demo)
        assertNull(ui.insuficient)
    }

    @Test
    fun noPeakOrAnEmptyPeakGivesNothingToDraw() {
        // There is nothing to draw for a null peak, for a peak hour with 0 orders, or when total
        // orders is 0.
        assertNull(OwnerPeakMapper.map(peak("null")))
        assertNull(OwnerPeakMapper.map(peak("""{"hour":13,"orders":0}""")))
        assertNull(OwnerPeakMapper.map(peak("""{"hour":13,"orders":40}""", totals = """{"orders":0}""")))
    }

    private fun stage(key: String, median: Double?, delta: Double?, sufficient: Boolean = true) =
        """{"key":"$key","from_status":"a","to_status":"b","meaning":"duration",
        "current":{"median_minutes":$median,"n":30,"sufficient":$sufficient},"baseline":{"n":30,"sufficient":true},
        "delta_minutes":$delta,"degraded":false,"instant":false}"""

    @Test
    fun stagesTurnOnTheRoundedDeltaAndTheProblemOfTheWeekIsBold() {
        // One delivery type with four stages: deltas of 0.4, 3.6 and −1.6 minutes, and a fourth
        // whose current sample is insufficient; preparing_ready is the problem of the week.
        val dto = Json.decodeFromString<OpsTimingDto>(
            """{"window":{"current":{"days":7,"from":"2024-03-01","to":"2024-03-07"},"baseline":{"days":28,"from":"a","to":"b"}},
            "types":[{"type":"delivery","orders":{"current":30,"baseline":100},"total_meaning":"sum",
                "total":${stage("total", 38.0, 1.4)},
                "stages":[${stage("placed_accepted", 2.0, 0.4)},${stage("preparing_ready", 16.0, 3.6)},
                    ${stage("delivering_delivered", 20.0, -1.6)},${stage("ready_delivering", null, 9.0, sufficient = false)}]}],
            "problem_of_week":{"type":"delivery","stage_key":"preparing_ready","delta_minutes":3.6,"delta_pct":29},
            "rules":{"min_sample":10,"p90_min_sample":20,"degraded_minutes":2,"degraded_pct":20,"instant_under_minutes":1}}""",
        )
        val tip = OwnerOpsMapper.map(dto).tipuri.single()
        val e = tip.etape
        // Deltas are rounded first: 0.4→0 is normal, 3.6→+4 is weak, −1.6→−2 is good, and the
        // stage without a sample stays normal.
        assertEquals(
            listOf(OwnerOpsUi.Accent.NORMAL, OwnerOpsUi.Accent.SLAB, OwnerOpsUi.Accent.BINE, OwnerOpsUi.Accent.NORMAL),
            e.map { it.accent },
        )
        // Weights are medians over the largest median, 20: 2→0.1, 16→0.8, 20→1; a null median
        // gives no weight.
        assertEquals(listOf(0.1f, 0.8f, 1f, null), e.map { it.pondere })
        assertEquals("+4 minute față de normal", e[1].nota)
        // Only the stage named by problem_of_week.stage_key is bold.
        assertEquals(listOf(false, true, false, false), e.map { it.ingrosata })
        // A stage without a sufficient sample shows why instead of a figure.
        assertNull(e[3].minute)
        assertEquals("încă prea puține comenzi ca să spun o cifră", e[3].tacere)
        assertEquals("~38 min", tip.total)
        // The rounded deltas drive the sentence: preparation +3.6→4, the drive −1.6→2 shorter, and
        // the total +1.4→1.
        assertEquals("Pregătirea s-a lungit cu 4 minute, drumul s-a scurtat cu 2 minute — iar totalul a crescut cu 1 minut.", tip.concluzie)
        assertEquals("Pregătirea e locul de reparat.", tip.concluzieDetaliu)
    }
}
