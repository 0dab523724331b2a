/*
 * Checks OwnerHomeMapper.map on OwnerHomeDto values decoded from JSON. The home helper fills every
 * figure with zero and lets each parameter replace one section as raw JSON text. Each test can
 * then change only the part it judges: header, revenue comparison, order average, active lateness,
 * alerts, payment mix or demo banner.
 */
package ro.mirivio.staff.features.owner

import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import ro.mirivio.staff.core.network.OwnerHomeDto

class OwnerHomeMapperTest {
    /**
     * The defaults describe a fallback day, 06.03, read at 08:15 on 07.03, with a null average
     * from 2 samples and no active or promised orders.
     */
    private fun home(
        day: String = """{"date":"2024-03-06","is_fallback":true,"generated_at":"2024-03-07T08:15:00","scheduled_today":0}""",
        comparison: String = """{"basis":"same_weekday_full_day","reference_date":"2024-02-28","net":0,"delta":0}""",
        average: String = """{"value":null,"window_days":28,"samples":2,"basis":"same_weekday"}""",
        active: String = """{"count":0,"late":0,"targets":{},"target_basis":{"window_days":14,"metric":"median"},
            "late_basis":{"rule":"promise","grace_minutes":5,"promised":0,"without_promise":0}}""",
        now: String = "[]",
        demo: String = "null",
    ) = Json.decodeFromString<OwnerHomeDto>(
        """{"day":$day,
        "revenue":{"net":0,"breakdown":{"finalized":0,"refunds":0,"refunds_split":{"orders":0,"table_reversals":0},
            "cancelled":{"count":0,"amount":0},"sources":{"orders":0,"table_payments":0}},"comparison":$comparison},
        "orders":{"count":0,"average":$average},
        "active":$active,
        "cash":{"unhanded":0,"open_sessions":{"count":0,"balance":0,"by_role":{"courier":0,"waiter":0}},
            "closed_differences":{"count":0,"amount":0,"over_threshold":{"count":0,"amount":0}}},
        "now":$now,"next":{"scheduled_count":0},
        "payment_mix":{"cash":0,"card":0,"online":0,"other":0},"demo_disclosure":$demo}""",
    )

    @Test
    fun anEmptyDayShowsYesterdayAndJudgesNothing() {
        // With is_fallback true the header shows yesterday, and scheduled_today 0 becomes "nicio
        // comandă programată".
        val ui = OwnerHomeMapper.map(home())
        assertEquals("IERI · 06.03", ui.antet.zi)
        assertEquals("Astăzi: nicio comandă programată", ui.antet.astazi)
        assertEquals("citit la 08:15", ui.antet.citit)
        assertTrue(ui.acum.isEmpty())
        assertNull(ui.urmeaza)
        assertNull(ui.bannerDemo)
        // The mix line shows cash, card and online, and leaves out "other".
        assertEquals("cash 0,00 · card 0,00 · online 0,00", ui.mix)
        // Two sample days are below the threshold: no average, and the row says why.
        assertNull(ui.comenzi.subtitlu)
        // The average is the second row of the orders breakdown.
        val medie = ui.comenzi.descompunere[1]
        assertEquals("prea puține zile (2, prag 3)", medie.valoare)
        assertTrue(medie.context)
        // Nothing promised means nothing judged: no colour, not "all on time".
        assertNull(ui.active.accent)
        assertEquals("nicio comandă activă cu promisiune — n-am ce judeca", ui.active.subtitlu)
        assertNull(ui.cash.accent)
        assertNull(ui.cash.subtitlu)
    }

    @Test
    fun comparisonLateOrdersAlertsAndDemoDisclosure() {
        // A live day with four scheduled orders, a non-comparable comparison, an average of 41.6
        // over 4 samples, and 2 of 5 promised orders late. It also carries two alerts and 1 demo
        // order in 8.
        val ui = OwnerHomeMapper.map(
            home(
                day = """{"date":"2024-03-07","is_fallback":false,"generated_at":"2024-03-07T12:00:00","scheduled_today":4}""",
                comparison = """{"basis":"same_weekday_same_hour","reference_date":"2024-02-29","net":0,"delta":50,
                    "comparable":false,"not_comparable_reason":"reference_is_zero"}""",
                average = """{"value":41.6,"window_days":28,"samples":4,"basis":"same_weekday"}""",
                active = """{"count":6,"late":2,"targets":{},"target_basis":{"window_days":14,"metric":"median"},
                    "late_basis":{"rule":"promise","grace_minutes":5,"promised":5,"without_promise":1}}""",
                now = """[{"kind":"kitchen_late","count":2},{"kind":"cash_difference","count":1,"amount":-20}]""",
                demo = """{"total":8,"demo":1,"real":7,"demo_pct":12.5,"basis":"orders"}""",
            ),
        )
        assertEquals("ASTĂZI · 07.03", ui.antet.zi)
        // Scheduled orders are told only when the header shows yesterday.
        assertNull(ui.antet.astazi)
        // Without a percent the signed lei delta stands in, followed by the reason.
        assertEquals("29.02, până la aceeași oră: 0,00 lei · +50,00 lei · referința e zero", ui.incasari.subtitlu)
        // 41.6 is rounded to 42, and the weekday of 2024-03-07 is Thursday ("joi").
        assertEquals("medie joi: 42 (pe 4 zile)", ui.comenzi.subtitlu)
        // Any late order out of promised ones turns the active card red.
        assertEquals(OwnerHomeUi.Accent.ROSU, ui.active.accent)
        // The grace of 5 minutes comes from late_basis.grace_minutes.
        assertEquals("2 întârziate (peste promisiune + 5 min răgaz)", ui.active.subtitlu)
        // kitchen_late count 2 and a cash_difference of −20 each become one line, the amount
        // written with a true minus.
        assertEquals(
            listOf("2 comenzi peste timpul promis", "1 plic cu diferență peste prag · \u221220,00 lei"),
            ui.acum.map { it.text },
        )
        // demo_pct 12.5 is shown rounded to 13%.
        assertEquals("O parte din cifre sunt de test (13%)", ui.bannerDemo)
    }

    @Test
    fun withoutLateBasisLatenessIsMeasuredAgainstTheTargetsPresent() {
        // Without late_basis, lateness is explained by the targets present: delivery 35, dine_in
        // 20.
        val cuTinte = OwnerHomeMapper.map(
            home(active = """{"count":3,"late":1,"targets":{"delivery":35,"dine_in":20},"target_basis":{"window_days":14,"metric":"median"}}"""),
        )
        assertEquals("1 întârziate (peste 35 min la livrare, 20 min la masă)", cuTinte.active.subtitlu)
        // The pickup target is absent, so its row says the sample is too small.
        assertEquals("prea puține probe", cuTinte.active.descompunere.first { it.eticheta == "Țintă ridicare" }.valoare)

        val faraTinte = OwnerHomeMapper.map(
            home(active = """{"count":3,"late":1,"targets":{},"target_basis":{"window_days":14,"metric":"median"}}"""),
        )
        // With no targets at all there is no subtitle.
        assertNull(faraTinte.active.subtitlu)
        assertEquals("fără țintă măsurată", faraTinte.active.descompunere[1].valoare)
    }
}
