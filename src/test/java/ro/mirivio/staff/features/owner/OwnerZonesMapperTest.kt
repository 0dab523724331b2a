/*
 * Checks that OwnerZonesMapper and OwnerDeliveriesMapper turn a decoded OwnerZonesDto into
 * Romanian UI text and accents. Each test builds the JSON by hand: zone writes one zone entry, and
 * dto wraps those entries and a raw eta totals object in a fixed window, totals and rules. The
 * expected texts follow those rules: a minimum of 10 promised deliveries, a 20% miss share for
 * attention and 5 grace minutes.
 */
package ro.mirivio.staff.features.owner

import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import ro.mirivio.staff.core.network.OwnerZonesDto

class OwnerZonesMapperTest {
    /**
     * A zone's orders are promised plus without, so the count includes deliveries that had no
     * promise. A null name is written as JSON null, not as a string.
     */
    private fun zone(name: String?, missed: Int, promised: Int, sales: Double, without: Int = 0) =
        """{"zone":${name?.let { "\"$it\"" }},"orders":${promised + without},"sales":$sales,"last_mile":{},
        "eta":{"missed":$missed,"n_promised":$promised,"without_promise":$without,"sufficient":true}}"""

    /**
     * Totals fix orders at 50 and count the zones passed in. Eta is inserted as raw JSON, so each
     * case sets only n_promised, missed and without_promise.
     */
    private fun dto(zones: List<String>, eta: String) = Json.decodeFromString<OwnerZonesDto>(
        """{"window":{"from":"2024-02-08","to":"2024-03-07","days":28},
        "totals":{"orders":50,"sales":4000,"zones":${zones.size},"zones_with_duration":0,"zones_with_eta_rate":0,"eta":$eta},
        "zones":[${zones.joinToString(",")}],"sort":"attention",
        "rules":{"window_days":28,"min_orders_for_duration":5,"min_promised_for_rate":10,"eta_grace_minutes":5,
            "attention_miss_pct":20,"min_promised_for_attention":10}}""",
    )

    @Test
    fun zonesAreRankedByMissedAndColouredAgainstTheMissThreshold() {
        // Est (4 promised) and Vest (0 promised) fall under the 10-promised minimum, which leaves
        // four zones to rank.
        val ui = OwnerZonesMapper.map(
            dto(
                listOf(
                    zone("Nord", 0, 12, 300.0),
                    zone(null, 1, 20, 900.0),
                    zone("Est", 0, 4, 100.0),
                    zone("Centru", 2, 10, 500.0, without = 2),
                    zone("Vest", 0, 0, 50.0),
                    zone("Sud", 1, 15, 2000.0),
                ),
                """{"n_promised":61,"missed":4,"without_promise":2}""",
            ),
        )
        // More misses rank first, so Centru (2) leads. Sud and the unnamed zone both miss 1, and
        // Sud (1 of 15) comes before it (1 of 20). Nord misses none and comes last. A null name is
        // shown as Fără zonă.
        assertEquals(listOf("Centru", "Sud", "Fără zonă", "Nord"), ui.zone.map { it.nume })
        // Exactly at the threshold (2 of 10 = 20%) is already red.
        assertEquals(
            listOf(OwnerZonesUi.Accent.ROSU, OwnerZonesUi.Accent.AMBRA, OwnerZonesUi.Accent.AMBRA, OwnerZonesUi.Accent.VERDE),
            ui.zone.map { it.accent },
        )
        // Titles reduce the miss share to one in N: 2 missed of 10 gives 1 din 5. A zone with no
        // misses reads la timp.
        assertEquals(listOf("1 din 5", "1 din 15", "1 din 20", "la timp"), ui.zone.map { it.titlu })
        // The sentence says the same ratio in words, una din cinci, and quotes the 5 grace minutes
        // from the rules.
        assertEquals("De obicei ajunge la timp, dar una din cinci livrări trece cu peste 5 minute de ora promisă.", ui.zone[0].propozitie)
        // The measured line counts the 10 promised deliveries and names the 2 without a promise
        // apart.
        assertEquals("10 livrări măsurate · 2 fără timp promis", ui.zone[0].masurate)
        // Nord has no misses, so it gets no sentence.
        assertNull(ui.zone[3].propozitie)
        // Zones under the minimum are only listed, the largest first.
        assertEquals(listOf(OwnerZonesUi.Insuficient("Est", "4 livrări"), OwnerZonesUi.Insuficient("Vest", "fără timp promis")), ui.insuficiente)
        // The threshold text quotes the 10-promised minimum.
        assertEquals("Sub 10 livrări cu promisiune nu trag concluzii pe zonă — se completează pe măsură ce lucrezi.", ui.pragText)
    }

    @Test
    fun deliveriesVerdictTurnsOnTheSampleAndTheMissShare() {
        // 6 missed of 40 is 15%, under the 20% share, so the accent is amber. 34 on time is 85%,
        // which the verdict states as 9 of 10.
        val amber = OwnerDeliveriesMapper.map(dto(emptyList(), """{"n_promised":40,"missed":6,"without_promise":1}"""))
        assertEquals(OwnerDeliveriesUi.Accent.AMBRA, amber.accent)
        assertEquals("Doar 9 din 10 ajung la timp.", amber.verdict)
        // One late out of forty rounds to ten, but a late delivery keeps it below ten.
        assertEquals("Doar 9 din 10 ajung la timp.", OwnerDeliveriesMapper.map(dto(emptyList(), """{"n_promised":40,"missed":1,"without_promise":0}""")).verdict)
        assertEquals(85, amber.procentLaTimp)
        // The bar puts on-time over promised (34/40) against a target of 8 in 10.
        assertEquals("34/40", amber.stangaBara)
        assertEquals("ținta 8/10", amber.dreaptaBara)
        assertEquals("6 livrări au ajuns târziu.", amber.intarziate)
        assertEquals("1 livrare n-a avut timp promis — nu intră în socoteală", amber.faraPromisiune)
        // With 40 promised the sample is large enough, so there is nothing left to unlock.
        assertNull(amber.deblocare)

        // 8 missed of 40 is exactly 20%, which is already red, as in the zone ranking.
        assertEquals(
            OwnerDeliveriesUi.Accent.ROSU,
            OwnerDeliveriesMapper.map(dto(emptyList(), """{"n_promised":40,"missed":8,"without_promise":0}""")).accent,
        )
        // No misses gives the plain all-on-time verdict.
        assertEquals(
            "Toate ajung la timp.",
            OwnerDeliveriesMapper.map(dto(emptyList(), """{"n_promised":40,"missed":0,"without_promise":0}""")).verdict,
        )

        // With only 4 promised, under the 10 minimum, the accent stays silent and no percentage or
        // late count is shown, even with 3 late.
        val quiet = OwnerDeliveriesMapper.map(dto(emptyList(), """{"n_promised":4,"missed":3,"without_promise":0}"""))
        assertEquals(OwnerDeliveriesUi.Accent.TACE, quiet.accent)
        assertNull(quiet.procentLaTimp)
        // The bar then counts measurable deliveries against the 50 total orders set in dto.
        assertEquals("4/50 măsurabile", quiet.stangaBara)
        assertNull(quiet.intarziate)
        // The unlock text asks for the missing 10 - 4 = 6 deliveries.
        assertEquals("Încă ~6 livrări cu timp promis și îți pot spune dacă respectăm promisiunile.", quiet.deblocare)
    }
}
