// Stand-in backend (stubs/, not the real server): the owner's reports as ApiService calls them —
// owner/home, owner/sales-change, owner/peak-hours, owner/ops-timing, owner/attention, owner/zones —
// each computed on request from the orders, table payments, deliveries and cash handovers the
// stand-in holds, so a new order moves the figures.
package ro.mirivio.staff.stubs

import java.time.Duration
import java.time.LocalDate
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.ZoneId
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import ro.mirivio.staff.stubs.StubBackend.Companion.now
import ro.mirivio.staff.stubs.StubBackend.Companion.obj
import ro.mirivio.staff.stubs.StubBackend.Companion.ok
import ro.mirivio.staff.stubs.StubBackend.Companion.round2

class StubOwner(
    private val b: StubBackend,
    private val orders: StubOrders,
    private val waiter: StubWaiter,
    private val courier: StubCourier,
) {
    private val state get() = b.state
    private val zone = ZoneId.of("Europe/Bucharest")

    fun route(c: Caller, method: String, p: List<String>, body: JsonObject, query: Map<String, String?>): Reply? {
        if (method != "GET" || p.size != 2 || p[0] != "owner") return null
        if ("owner.home" !in c.staff.abilities) throw ApiFailure(403, "forbidden", "Rapoartele sunt doar pentru proprietar.")
        val rid = c.restaurant.id
        return when (p[1]) {
            "home" -> ok(home(rid))
            "sales-change" -> ok(sales(rid))
            "peak-hours" -> ok(peak(rid))
            "ops-timing" -> ok(ops(rid))
            "zones" -> ok(zones(rid))
            "attention" -> ok(attention(rid))
            else -> null
        }
    }

    // ── What the reports are made of ────────────────────────────────────────

    private fun at(iso: String) = OffsetDateTime.parse(iso)

    /** The reports write times in the restaurant's local time, with its offset. */
    private fun local(iso: String?) = iso?.let { StubBackend.iso(at(it).atZoneSameInstant(zone).toOffsetDateTime()) }

    private fun day(o: SeedOrder): LocalDate = at(orders.placedAt(o)).atZoneSameInstant(zone).toLocalDate()

    private fun today() = LocalDate.now(zone)

    private fun mine(rid: Long) = state.orders.filter { it.restaurant == rid && it.status != "scheduled" }

    private fun total(o: SeedOrder) = round2(o.lines.filter { it.state == null }.sumOf(b::lineTotal))

    private fun done(o: SeedOrder) = o.status in DONE

    private fun lost(o: SeedOrder) = o.status in LOST

    /** Orders paid as orders (not through a table's bill) that are finished on [d], placed by [until] if given. */
    private fun orderSales(rid: Long, d: LocalDate, until: LocalTime? = null) = mine(rid).filter {
        it.type != "dine_in" && done(it) && day(it) == d && (until == null || !at(orders.placedAt(it)).atZoneSameInstant(zone).toLocalTime().isAfter(until))
    }

    /** Table payments taken on [d] (the stand-in holds only today's). */
    private fun tableSales(rid: Long, d: LocalDate) = if (d == today()) waiter.takings(rid).map { it.first } else emptyList()

    private fun sales(rid: Long, d: LocalDate, until: LocalTime? = null) =
        round2(orderSales(rid, d, until).sumOf(::total) + tableSales(rid, d).sumOf { it.second })

    private fun count(rid: Long, d: LocalDate) = mine(rid).count { day(it) == d && !lost(it) }

    private fun minutes(o: SeedOrder, from: String, to: String): Double? {
        val a = if (from == "placed") orders.placedAt(o) else o.history[from] ?: return null
        val z = o.history[to] ?: return null
        return Duration.between(at(a), at(z)).seconds / 60.0
    }

    private fun median(v: List<Double>) = v.sorted().let { if (it.isEmpty()) null else round2((it[(it.size - 1) / 2] + it[it.size / 2]) / 2) }

    private fun p90(v: List<Double>) = v.sorted().let { if (it.size < P90_SAMPLE) null else round2(it[((it.size - 1) * 0.9).toInt()]) }

    private fun demo(rid: Long) = mine(rid).size.let { obj("total" to it, "demo" to 0, "real" to it, "demo_pct" to 0.0, "basis" to "orders") }

    private fun zoneOf(o: SeedOrder) = orders.customer(o)?.addresses?.firstOrNull { it.id == o.address }?.zone?.let { z -> state.zones.firstOrNull { it.id == z } }

    /** The minutes promised to the customer: the estimate given on accepting, else the delivery zone's ETA. Tables get none. */
    private fun promise(o: SeedOrder) = if (o.type == "dine_in") null else o.estimated_minutes ?: zoneOf(o)?.eta_minutes

    private fun late(o: SeedOrder): Boolean {
        val promised = promise(o) ?: return false
        return Duration.between(at(orders.placedAt(o)), OffsetDateTime.now()).toMinutes() > promised + GRACE
    }

    /** Per order type, the median minutes from placed to done over the last [WINDOW] days (null under [MIN_SAMPLE]). */
    private fun targets(rid: Long): Map<String, Int?> {
        val from = today().minusDays(WINDOW - 1L)
        return listOf("delivery", "pickup", "dine_in").associateWith { t ->
            val v = mine(rid).filter { it.type == t && !day(it).isBefore(from) }
                .mapNotNull { minutes(it, "placed", if (t == "delivery") "delivered" else "completed") }
            if (v.size < MIN_SAMPLE) null else median(v)?.let { Math.round(it).toInt() }
        }
    }

    private fun active(rid: Long) = mine(rid).filter { !done(it) && !lost(it) }

    // ── Home ────────────────────────────────────────────────────────────────

    private fun home(rid: Long): JsonObject {
        val d = today()
        val net = sales(rid, d)
        val ref = sales(rid, d.minusDays(7), LocalTime.now(zone))
        val sameDay = (1..4).map { d.minusWeeks(it.toLong()) }.map { count(rid, it) }.filter { it > 0 }
        val n = count(rid, d)
        val lostToday = mine(rid).filter { day(it) == d && lost(it) }
        val unhandedWaiters = waiter.takings(rid).filter { !it.second && it.first.first == "cash" }.groupBy { it.first.third }
        val unhandedCouriers = courier.unhanded(rid)
        val waiterCash = round2(unhandedWaiters.values.sumOf { l -> l.sumOf { it.first.second } })
        val courierCash = round2(unhandedCouriers.values.sum())
        val diffs = (waiter.closes + courier.closes).filter { it.first == rid && it.second != 0.0 }.map { it.second }
        val over = diffs.filter { kotlin.math.abs(it) >= CASH_THRESHOLD }
        val act = active(rid)
        val readyNoCourier = act.count { it.type == "delivery" && it.status == "ready" && it.courier == null }
        val mix = (orderSales(rid, d).map { it.payment_method to total(it) } + tableSales(rid, d).map { it.first to it.second })
            .groupBy({ if (it.first in setOf("cash", "card", "online")) it.first else "other" }, { it.second })
        val scheduled = state.orders.filter { it.restaurant == rid && it.status == "scheduled" }
        return obj(
            "day" to obj("date" to d.toString(), "is_fallback" to false, "generated_at" to local(now()),
                "scheduled_today" to scheduled.count { it.scheduled_for?.let { t -> at(t).atZoneSameInstant(zone).toLocalDate() == d } == true }),
            "revenue" to obj(
                "net" to net,
                "breakdown" to obj(
                    "finalized" to net, "refunds" to 0.0, "refunds_split" to obj("orders" to 0.0, "table_reversals" to 0.0),
                    "cancelled" to obj("count" to lostToday.size, "amount" to round2(lostToday.sumOf(::total))),
                    "sources" to obj("orders" to round2(orderSales(rid, d).sumOf(::total)), "table_payments" to round2(tableSales(rid, d).sumOf { it.second })),
                ),
                "comparison" to obj(
                    "basis" to "same_weekday_same_hour", "reference_date" to d.minusDays(7).toString(), "until_time" to local(now()),
                    "net" to ref, "delta" to round2(net - ref), "percent" to if (ref > 0) round2((net - ref) / ref * 100) else null,
                    "comparable" to (ref > 0), "not_comparable_reason" to if (ref > 0) null else "reference_is_zero",
                ),
            ),
            "orders" to obj("count" to n, "average" to obj("value" to sameDay.takeIf { it.isNotEmpty() }?.let { round2(it.average()) },
                "window_days" to 28, "samples" to sameDay.size, "basis" to "same_weekday")),
            "active" to obj(
                "count" to act.size, "late" to act.count(::late), "targets" to targets(rid),
                "target_basis" to obj("window_days" to WINDOW, "metric" to "median"),
                "late_basis" to obj("rule" to "promised_plus_grace", "grace_minutes" to GRACE, "promised" to act.count { promise(it) != null },
                    "without_promise" to act.count { it.type != "dine_in" && promise(it) == null }, "excluded_types" to listOf("dine_in")),
            ),
            "cash" to obj(
                "unhanded" to round2(waiterCash + courierCash),
                "open_sessions" to obj("count" to unhandedWaiters.size + unhandedCouriers.size, "balance" to round2(waiterCash + courierCash),
                    "by_role" to obj("courier" to courierCash, "waiter" to waiterCash)),
                "closed_differences" to obj("count" to diffs.size, "amount" to round2(diffs.sum()),
                    "over_threshold" to obj("count" to over.size, "amount" to round2(over.sum()))),
            ),
            "now" to listOfNotNull(
                act.count(::late).takeIf { it > 0 }?.let { obj("kind" to "kitchen_late", "count" to it) },
                readyNoCourier.takeIf { it > 0 }?.let { obj("kind" to "ready_no_courier", "count" to it) },
                over.size.takeIf { it > 0 }?.let { obj("kind" to "cash_difference", "count" to it, "amount" to round2(over.sum())) },
            ),
            "next" to obj("scheduled_count" to scheduled.size, "first_at" to local(scheduled.mapNotNull { it.scheduled_for }.minOrNull())),
            "payment_mix" to listOf("cash", "card", "online", "other").associateWith { round2(mix[it]?.sum() ?: 0.0) },
            "demo_disclosure" to demo(rid),
        )
    }

    // ── Sales change: the last 7 days against the 7 before ──────────────────

    private fun metric(x: Double, y: Double, pct: Boolean = true) =
        obj("current" to x, "previous" to y, "delta" to round2(x - y), "percent" to if (pct && y > 0) round2((x - y) / y * 100) else null)

    private fun aov(a1: Double?, a0: Double?) = obj("current" to a1?.let(::round2), "previous" to a0?.let(::round2),
        "delta" to if (a1 != null && a0 != null) round2(a1 - a0) else null, "percent" to if (a1 != null && a0 != null && a0 > 0) round2((a1 - a0) / a0 * 100) else null)

    /** Splits a sales change into more orders (volume) and a bigger bill (basket), and names which one dominates. */
    private fun explain(s1: Double, s0: Double, n1: Double, n0: Double, reason: String?): JsonObject {
        val a1 = if (n1 > 0) s1 / n1 else null; val a0 = if (n0 > 0) s0 / n0 else null
        val volume = if (a0 != null) round2((n1 - n0) * a0) else 0.0
        val basket = if (a0 != null && a1 != null) round2((a1 - a0) * n1) else 0.0
        val both = kotlin.math.abs(volume) + kotlin.math.abs(basket)
        val verdict = when {
            reason != null -> "insufficient"
            kotlin.math.abs((s1 - s0) / s0 * 100) < BAND -> "unchanged"
            kotlin.math.abs(volume) >= DOMINANCE * both -> "demand"
            kotlin.math.abs(basket) >= DOMINANCE * both -> "basket"
            else -> "mixed"
        }
        return obj("verdict" to verdict, "reason" to reason, "volume_effect" to volume, "basket_effect" to basket)
    }

    private fun sales(rid: Long): JsonObject {
        val d = today()
        val cur = (0 until WINDOW).map { d.minusDays(it.toLong()) }.reversed()
        val prev = cur.map { it.minusDays(WINDOW.toLong()) }
        val od1 = cur.count { count(rid, it) > 0 }; val od0 = prev.count { count(rid, it) > 0 }
        fun side(days: List<LocalDate>, open: Int) = obj("from" to days.first().toString(), "to" to days.last().toString(), "days" to days.size, "open_days" to open)
        val s1 = round2(cur.sumOf { sales(rid, it) }); val s0 = round2(prev.sumOf { sales(rid, it) })
        val n1 = cur.sumOf { count(rid, it) }; val n0 = prev.sumOf { count(rid, it) }
        val enough = n0 >= MIN_ORDERS && n1 >= MIN_ORDERS
        val reason = when {
            s0 == 0.0 -> "no_baseline"
            od1 < MIN_OPEN_DAYS || od0 < MIN_OPEN_DAYS -> "open_days"
            kotlin.math.abs(od1 - od0) > MAX_OPEN_GAP -> "open_days_differ"
            !enough -> "orders"
            else -> null
        }
        // Per open day: the fair comparison when the two weeks were open a different number of days.
        val perDay = od1 > 0 && od0 > 0 && s0 > 0 && od1 != od0
        val byType = mine(rid).filter { !lost(it) && day(it) in cur }.groupBy { it.type }
        val mixSales = byType.values.sumOf { l -> l.sumOf(::total) }
        return obj(
            "window" to obj("current" to side(cur, od1), "previous" to side(prev, od0), "basis" to "rolling_7_days",
                "first_order_at" to local(mine(rid).map(orders::placedAt).minOrNull()), "baseline_is_launch_week" to (s0 == 0.0)),
            "sales" to (metric(s1, s0, enough) + obj("per_open_day" to if (od1 > 0) round2(s1 / od1) else null,
                "per_open_day_previous" to if (od0 > 0) round2(s0 / od0) else null)),
            "orders" to (metric(n1.toDouble(), n0.toDouble(), enough) + obj("per_open_day" to if (od1 > 0) round2(n1.toDouble() / od1) else null,
                "per_open_day_previous" to if (od0 > 0) round2(n0.toDouble() / od0) else null)),
            "aov" to aov(if (n1 > 0) s1 / n1 else null, if (n0 > 0) s0 / n0 else null),
            "explanation" to explain(s1, s0, n1.toDouble(), n0.toDouble(), reason),
            "open_day_view" to if (!perDay) obj("available" to false, "reason" to if (od1 == od0) "same_open_days" else "open_days") else obj(
                "available" to true, "open_days" to obj("current" to od1, "previous" to od0),
                "sales" to metric(round2(s1 / od1), round2(s0 / od0)), "orders" to metric(round2(n1.toDouble() / od1), round2(n0.toDouble() / od0)),
                "aov" to aov(if (n1 > 0) s1 / n1 else null, if (n0 > 0) s0 / n0 else null),
                "explanation" to explain(s1 / od1, s0 / od0, n1.toDouble() / od1, n0.toDouble() / od0, if (enough) null else "orders")),
            "daily" to cur.map { obj("date" to it.toString(), "sales" to sales(rid, it), "orders" to count(rid, it), "open" to (count(rid, it) > 0)) },
            "mix" to byType.map { (t, l) -> obj("type" to t, "sales" to round2(l.sumOf(::total)), "orders" to l.size,
                "share_pct" to if (mixSales > 0) round2(l.sumOf(::total) * 100 / mixSales) else null) },
            "rules" to obj("unchanged_band_pct" to BAND, "min_orders_for_verdict" to MIN_ORDERS, "min_orders_for_percent" to MIN_ORDERS,
                "min_open_days" to MIN_OPEN_DAYS, "max_open_days_gap" to MAX_OPEN_GAP, "dominance_share" to DOMINANCE),
            "demo_disclosure" to demo(rid),
        )
    }

    // ── Peak hours over the last 7 days ─────────────────────────────────────

    private fun peak(rid: Long): JsonObject {
        val d = today()
        val window = mine(rid).filter { !lost(it) && !day(it).isBefore(d.minusDays(WINDOW - 1L)) }
        val byHour = window.groupingBy { at(orders.placedAt(it)).atZoneSameInstant(zone).hour }.eachCount()
        // The open hours, widened to any hour that had orders outside them.
        val hours = (minOf(OPEN, byHour.keys.minOrNull() ?: OPEN)..maxOf(CLOSE - 1, byHour.keys.maxOrNull() ?: 0)).map { it to (byHour[it] ?: 0) }
        // Orders outside the open hours are counted apart and left out of the peak and the gaps.
        val openHours = hours.filter { it.first in OPEN until CLOSE }
        val top = openHours.maxOfOrNull { it.second } ?: 0
        val sufficient = top >= MIN_PEAK
        val gaps = mutableListOf<JsonObject>()
        var run = mutableListOf<Pair<Int, Int>>()
        (openHours + (CLOSE to Int.MAX_VALUE)).forEach { h ->
            if (top > 0 && h.second < top * GAP_PCT / 100) run.add(h) else {
                if (run.size >= 2) gaps += obj("from" to run.first().first, "to" to run.last().first + 1, "hours" to run.size,
                    "orders" to run.sumOf { it.second }, "percent_of_peak" to round2(run.sumOf { it.second } * 100.0 / (top * run.size)))
                run = mutableListOf()
            }
        }
        val peaks = openHours.filter { it.second > 0 }.sortedByDescending { it.second }.take(TOP_PEAKS)
        return obj(
            "window" to obj("from" to d.minusDays(WINDOW - 1L).toString(), "to" to d.toString(), "days" to WINDOW,
                "days_with_orders" to window.map(::day).distinct().size),
            "totals" to obj("orders" to window.size, "demo_orders" to 0, "outside_open_hours" to byHour.filterKeys { it !in OPEN until CLOSE }.values.sum()),
            "hours_scope" to "open_hours", "open_hours" to obj("from" to OPEN, "to" to CLOSE, "buckets" to (OPEN until CLOSE).map { byHour[it] ?: 0 }),
            "hours" to hours.map { (h, n) -> obj("hour" to h, "orders" to n, "open" to (h in OPEN until CLOSE), "percent_of_peak" to if (top > 0) round2(n * 100.0 / top) else null) },
            "peak" to peaks.firstOrNull()?.let { obj("hour" to it.first, "orders" to it.second) },
            "peaks" to peaks.map { obj("hour" to it.first, "orders" to it.second) },
            "gaps" to if (sufficient) gaps else emptyList(), "sufficient" to sufficient,
            "rules" to obj("window_days" to WINDOW, "min_peak_orders" to MIN_PEAK, "gap_pct" to GAP_PCT, "top_peaks" to TOP_PEAKS),
            "demo_disclosure" to demo(rid),
        )
    }

    // ── Stage timings per order type: this week against the week before ─────

    private fun ops(rid: Long): JsonObject {
        val d = today()
        val cur = mine(rid).filter { !day(it).isBefore(d.minusDays(WINDOW - 1L)) }
        val base = mine(rid).filter { day(it).isBefore(d.minusDays(WINDOW - 1L)) && !day(it).isBefore(d.minusDays(2L * WINDOW - 1)) }
        fun cell(l: List<SeedOrder>, from: String, to: String, marker: Boolean): Pair<JsonObject, Double?> {
            val v = l.mapNotNull { minutes(it, from, to) }
            val m = median(v)
            val ok = !marker && v.size >= MIN_SAMPLE && (m ?: 0.0) >= INSTANT
            val silent = when { marker -> "marker_only"; v.size < MIN_SAMPLE -> "insufficient_sample"; !ok -> "below_significance_floor"; else -> null }
            return obj("median_minutes" to m.takeIf { !marker }, "p90_minutes" to p90(v).takeIf { !marker }, "n" to v.size, "sufficient" to ok,
                "silent_reason" to silent) to m.takeIf { ok }
        }
        var worst: List<Any>? = null
        val types = listOf("delivery", "pickup", "dine_in").map { type ->
            val c = cur.filter { it.type == type }; val bl = base.filter { it.type == type }
            val end = if (type == "delivery") "delivered" else "completed"
            val steps = listOf("placed" to "accepted", "accepted" to "preparing", "preparing" to "ready") +
                if (type == "delivery") listOf("ready" to "picked_up", "picked_up" to "delivered") else listOf("ready" to end)
            fun stage(from: String, to: String, key: String, meaning: String): JsonObject {
                val (cc, cm) = cell(c, from, to, meaning == "marker_only"); val (bc, bm) = cell(bl, from, to, meaning == "marker_only")
                val delta = if (cm != null && bm != null) round2(cm - bm) else null
                val pct = if (delta != null && bm!! > 0) round2(delta / bm * 100) else null
                val degraded = delta != null && delta >= DEGRADED_MIN && (pct ?: 0.0) >= DEGRADED_PCT
                if (degraded && delta!! > (worst?.get(2) as? Double ?: 0.0)) worst = listOf(type, key, delta, pct ?: 0.0)
                return obj("key" to key, "from_status" to from, "to_status" to to, "meaning" to meaning, "current" to cc, "baseline" to bc,
                    "delta_minutes" to delta, "delta_pct" to pct, "degraded" to degraded, "instant" to ((cm ?: 1.0) < INSTANT))
            }
            obj(
                "type" to type, "orders" to obj("current" to c.size, "baseline" to bl.size),
                "stages" to steps.map { (f, t) ->
                    val key = "${STAGE[f] ?: f}_${STAGE[t] ?: t}"
                    // At a table "ready" is pressed as the dish is served: those two marks are no durations.
                    stage(f, t, key, if (type == "dine_in" && t in setOf("ready", end)) "marker_only" else "measured")
                },
                "total" to if (type == "dine_in") null else stage("placed", end, "placed_${STAGE[end] ?: end}", "measured"),
                "total_meaning" to if (type == "dine_in") "not_applicable" else "placed_to_done",
            )
        }
        return obj(
            "window" to obj("current" to obj("days" to WINDOW, "from" to d.minusDays(WINDOW - 1L).toString(), "to" to d.toString(), "basis" to "placed_at"),
                "baseline" to obj("days" to WINDOW, "from" to d.minusDays(2L * WINDOW - 1).toString(), "to" to d.minusDays(WINDOW.toLong()).toString(), "basis" to "placed_at")),
            "types" to types,
            "problem_of_week" to worst?.let { (t, k, m, pct) -> obj("type" to t, "stage_key" to k, "delta_minutes" to m, "delta_pct" to pct) },
            "rules" to obj("min_sample" to MIN_SAMPLE, "p90_min_sample" to P90_SAMPLE, "degraded_minutes" to DEGRADED_MIN,
                "degraded_pct" to DEGRADED_PCT, "instant_under_minutes" to INSTANT),
            "demo_disclosure" to demo(rid),
        )
    }

    // ── Delivery zones: on time or late against each zone's promise ─────────

    private fun zoneRows(rid: Long): List<Pair<SeedZone, JsonObject>> {
        val d = today()
        val window = mine(rid).filter { it.type == "delivery" && !lost(it) && !day(it).isBefore(d.minusDays(WINDOW - 1L)) }
        return state.zones.filter { it.restaurant == rid }.map { z ->
            val l = window.filter { o -> orders.customer(o)?.addresses?.firstOrNull { it.id == o.address }?.zone == z.id }
            val delivered = l.filter { it.history["delivered"] != null }
            val timed = delivered.mapNotNull { o -> promise(o)?.let { p -> minutes(o, "placed", "delivered")!! to p } }
            val missed = timed.count { (m, p) -> m > p + GRACE }
            val sufficient = timed.size >= MIN_PROMISED
            val pct = if (timed.isNotEmpty()) round2(missed * 100.0 / timed.size) else null
            val sales = round2(l.sumOf(::total))
            z to obj("zone" to z.name, "zone_id" to z.id, "orders" to l.size, "sales" to sales,
                "aov" to if (l.isNotEmpty()) round2(sales / l.size) else null, "last_mile" to obj(),
                "eta" to obj("missed" to missed, "n_promised" to timed.size, "without_promise" to delivered.size - timed.size, "percent" to pct, "sufficient" to sufficient),
                "attention" to if (sufficient && (pct ?: 0.0) >= MISS_PCT) "late" else null)
        }
    }

    private fun zones(rid: Long): JsonObject {
        val d = today()
        val rows = zoneRows(rid).map { it.second }.sortedByDescending { it["orders"].toString().toInt() }
        fun sum(key: String, of: String) = rows.sumOf { ((it[of] as? JsonObject)?.get(key) ?: it[key]).toString().toDouble() }
        return obj(
            "window" to obj("from" to d.minusDays(WINDOW - 1L).toString(), "to" to d.toString(), "days" to WINDOW),
            "totals" to obj("orders" to sum("orders", "").toInt(), "sales" to round2(sum("sales", "")), "zones" to rows.size,
                "zones_with_duration" to rows.count { (it["eta"] as JsonObject)["n_promised"].toString() != "0" },
                "zones_with_eta_rate" to rows.count { (it["eta"] as JsonObject)["sufficient"].toString() == "true" },
                "eta" to obj("n_promised" to sum("n_promised", "eta").toInt(), "missed" to sum("missed", "eta").toInt(), "without_promise" to sum("without_promise", "eta").toInt())),
            "zones" to rows, "sort" to "orders",
            "rules" to obj("window_days" to WINDOW, "min_orders_for_duration" to 1, "min_promised_for_rate" to MIN_PROMISED,
                "eta_grace_minutes" to GRACE, "attention_miss_pct" to MISS_PCT, "min_promised_for_attention" to MIN_PROMISED),
            "demo_disclosure" to demo(rid),
        )
    }

    // ── Attention: what asks for a decision, by severity ────────────────────

    private fun attention(rid: Long): JsonObject {
        val act = active(rid)
        val signals = mutableListOf<JsonObject>()
        fun signal(key: String, severity: String, title: String, value: Double, of: Int, detail: String?, action: String, source: String,
                   percent: Double? = if (of > 0) round2(value * 100 / of) else null) {
            signals += obj("key" to key, "severity" to severity, "title" to title, "value" to value, "denominator" to of,
                "percent" to percent, "detail" to detail, "action" to action, "source" to source)
        }
        act.count { it.type == "delivery" && it.status == "ready" && it.courier == null }.takeIf { it > 0 }?.let {
            signal("ready_no_courier", "critical", "Comenzi gata fără curier", it.toDouble(), act.count { o -> o.type == "delivery" }, null, "Vezi acasă", "home")
        }
        act.count(::late).takeIf { it > 0 }?.let { signal("kitchen_late", "warning", "Comenzi peste timpul promis", it.toDouble(), act.size, null, "Vezi acasă", "home") }
        zoneRows(rid).filter { it.second["attention"].toString().contains("late") }.forEach { (z, row) ->
            val eta = row["eta"] as JsonObject
            signal("eta_zone", "critical", "Zona ${z.name} întârzie", eta["missed"].toString().toDouble(), eta["n_promised"].toString().toInt(),
                z.name, "Vezi zonele", "zones")
        }
        val timing = ops(rid)
        val o = timing["problem_of_week"] as? JsonObject
        // The orders the slowed stage was measured on this week.
        fun JsonElement?.str() = toString().trim('"')
        val measured = (timing["types"] as JsonArray).map { it as JsonObject }.firstOrNull { it["type"].str() == o?.get("type").str() }
            ?.let { t -> (t["stages"] as JsonArray).map { it as JsonObject }.firstOrNull { it["key"].str() == o?.get("stage_key").str() } }
            ?.let { ((it["current"] as JsonObject)["n"]).toString().toInt() } ?: 0
        if (o != null) signal("ops_stage", "warning", "O etapă a încetinit", o["delta_minutes"].toString().toDouble(),
            measured, "${o["type"].toString().trim('"')} · ${o["stage_key"].toString().trim('"')}", "Vezi timpii", "ops-timing",
            o["delta_pct"].toString().toDoubleOrNull())
        val s = sales(rid)
        val pct = ((s["sales"] as JsonObject)["percent"]).toString().toDoubleOrNull()
        if (pct != null && pct <= -SALES_DROP) signal("sales_drop", "critical", "Vânzările au scăzut",
            ((s["sales"] as JsonObject)["delta"]).toString().toDouble(), ((s["orders"] as JsonObject)["current"]).toString().toDouble().toInt(), null, "Vezi vânzările", "sales-change", pct)
        val order = listOf("critical", "warning", "info")
        return obj(
            "generated_at" to local(now()), "signals" to signals.sortedBy { order.indexOf(it["severity"].toString().trim('"')) },
            "counts" to order.associateWith { sev -> signals.count { it["severity"].toString().trim('"') == sev } },
            "rules" to obj("eta_critical_pct" to MISS_PCT, "eta_min_promised" to MIN_PROMISED, "zones_min_flagged" to 1, "sales_critical_drop_pct" to SALES_DROP),
            "demo_disclosure" to demo(rid),
        )
    }

    private companion object {
        val DONE = setOf("delivered", "completed")
        val LOST = setOf("cancelled", "rejected")
        val STAGE = mapOf("picked_up" to "delivering", "completed" to "delivered")
        const val WINDOW = 7
        const val GRACE = 5
        const val CASH_THRESHOLD = 10.0
        const val MIN_ORDERS = 5
        const val MIN_OPEN_DAYS = 3
        const val MAX_OPEN_GAP = 2
        const val BAND = 3.0
        const val DOMINANCE = 0.7
        const val OPEN = 11
        const val CLOSE = 22
        const val MIN_PEAK = 3
        const val GAP_PCT = 30
        const val TOP_PEAKS = 3
        const val MIN_SAMPLE = 3
        const val P90_SAMPLE = 10
        const val DEGRADED_MIN = 3.0
        const val DEGRADED_PCT = 20.0
        const val INSTANT = 0.5
        const val MIN_PROMISED = 3
        const val MISS_PCT = 30.0
        const val SALES_DROP = 20.0
    }
}
