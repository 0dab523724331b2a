// Stand-in backend (stubs/, not the real server): the courier's delivery cockpit as ApiService and
// HandoverApi call it — deliveries/{id} detail, progress, address-pin, handover with payment,
// undelivered, the settlement of an online-paid order's difference (at the handover, or
// orders/{id}/settlement/settle and /defer-to-owner), and the courier's cash session (its close context and close) — over StubBackend's
// in-memory orders (StubOrders holds the list, claim, release and transition).
package ro.mirivio.staff.stubs

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import ro.mirivio.staff.stubs.StubBackend.Companion.invalid
import ro.mirivio.staff.stubs.StubBackend.Companion.notFound
import ro.mirivio.staff.stubs.StubBackend.Companion.now
import ro.mirivio.staff.stubs.StubBackend.Companion.num
import ro.mirivio.staff.stubs.StubBackend.Companion.obj
import ro.mirivio.staff.stubs.StubBackend.Companion.ok
import ro.mirivio.staff.stubs.StubBackend.Companion.opt
import ro.mirivio.staff.stubs.StubBackend.Companion.round2
import ro.mirivio.staff.stubs.StubBackend.Companion.str

class StubCourier(private val b: StubBackend, private val orders: StubOrders) {
    private val state get() = b.state

    /** What the road adds to a delivery: its stamps, problem, pin and the money taken at the door. */
    class Trip {
        val at = HashMap<String, String>() // delivery status → when
        var problem: JsonObject? = null
        var pin: JsonObject? = null
        val payments = mutableListOf<JsonObject>()
    }

    /** An online-paid order's difference with its total: collected or refunded at the door, or left to the owner. */
    class Settlement(val paid: Double, val direction: String, val dueBani: Int) {
        var state = "open"
        var method: String? = null
        var settledAt: String? = null
        var deferredAt: String? = null
    }

    class Cash(val courier: Int, val order: SeedOrder, val amount: Double, val kind: String = "collection") {
        val at = now()
        var handed = false
    }

    private val trips = HashMap<String, Trip>()
    private val settlements = HashMap<String, Settlement>()

    private fun settlement(o: SeedOrder): Settlement? {
        val paid = o.paid_online ?: return null
        val diff = Math.round((round2(o.lines.sumOf(b::lineTotal)) - paid) * 100).toInt()
        if (diff == 0) return null
        return settlements.getOrPut(o.public_id) { Settlement(paid, if (diff > 0) "collect" else "refund", kotlin.math.abs(diff)) }
    }

    private fun settlementJson(s: Settlement): JsonObject {
        val due = String.format(java.util.Locale("ro", "RO"), "%.2f", s.dueBani / 100.0)
        return obj(
            "paid_online" to String.format(java.util.Locale.ROOT, "%.2f", s.paid), "paid_online_label" to String.format(java.util.Locale("ro", "RO"), "%.2f lei", s.paid),
            "due" to due, "due_bani" to s.dueBani, "direction" to s.direction,
            "label" to if (s.direction == "collect") "De încasat $due lei" else "De restituit $due lei",
            "state" to s.state, "method" to s.method, "settled_at" to s.settledAt, "deferred_to_owner_at" to s.deferredAt,
        )
    }

    /** Closes an open settlement: settled by [method] (cash moves through the courier's cash), or deferred to the owner. */
    private fun settle(c: Caller, o: SeedOrder, s: Settlement, action: String?, method: String?) {
        if (s.state != "open") throw ApiFailure(409, "settlement_closed", "Decontul e deja închis.")
        when {
            action == "settle" && method in setOf("cash", "card") -> {
                s.state = "settled"; s.method = method; s.settledAt = now()
                val lei = s.dueBani / 100.0
                if (method == "cash") cash += if (s.direction == "collect") Cash(c.staff.id, o, lei) else Cash(c.staff.id, o, -lei, "refund")
            }
            action == "defer_to_owner" && s.direction == "refund" -> { s.state = "deferred"; s.deferredAt = now() }
            else -> throw invalid("settlement", "Alege cum se închide decontul.")
        }
    }

    /** Each cash close's difference, by restaurant, for the owner's figures. */
    val closes = mutableListOf<Pair<Long, Double>>()

    /** Cash the restaurant's couriers hold and have not handed over, by courier. */
    fun unhanded(rid: Long) = cash.filter { !it.handed && it.order.restaurant == rid }.groupBy { it.courier }.mapValues { (_, v) -> v.sumOf { it.amount } }
    private val cash = mutableListOf<Cash>()

    fun route(c: Caller, method: String, p: List<String>, body: JsonObject, query: Map<String, String?>): Reply? {
        if (method == "POST" && p.size == 4 && p[0] == "orders" && p[2] == "settlement") {
            if ("delivery:read" !in c.staff.abilities) throw ApiFailure(403, "forbidden", "Nu ai dreptul la decontări.")
            val o = state.orders.firstOrNull { it.public_id == p[1] && it.restaurant == c.restaurant.id } ?: throw notFound("Comanda ${p[1]}")
            val s = settlement(o) ?: throw ApiFailure(409, "no_settlement", "Comanda nu are decont.")
            when (p[3]) {
                "settle" -> settle(c, o, s, "settle", body.opt("method"))
                "defer-to-owner" -> settle(c, o, s, "defer_to_owner", null)
                else -> return null
            }
            return ok(obj("settlement" to settlementJson(s)))
        }
        if (p.firstOrNull() == "courier" && p.getOrNull(1) == "cash-session") return cashRoute(c, method, p.drop(2), body)
        if (p.firstOrNull() != "deliveries" || p.size !in 2..3) return null
        if ("delivery:read" !in c.staff.abilities) throw ApiFailure(403, "forbidden", "Nu ai dreptul la livrări.")
        val o = state.orders.firstOrNull { it.public_id == p[1] && it.restaurant == c.restaurant.id && it.type == "delivery" }
            ?: throw notFound("Livrarea ${p[1]}")
        val trip = trips.getOrPut(o.public_id) { Trip() }
        fun mine() {
            if (o.courier != c.staff.id) throw ApiFailure(409, "not_your_delivery", "Livrarea nu e preluată de tine.")
        }
        return when (if (p.size == 2) "$method" else "$method ${p[2]}") {
            "GET" -> ok(detail(o, trip, c))
            "POST progress" -> {
                mine()
                val to = body.str("to")
                if (to !in progress(o)) throw ApiFailure(409, "invalid_transition", "Livrarea e „${o.delivery_status ?: o.status}” și nu poate trece în „$to”.")
                if (to == "problem") trip.problem = obj("kind" to (body.opt("receipt") ?: "other"), "note" to body.opt("note"), "at" to now())
                o.delivery_status = to
                if (to == "picked_up") o.status = "delivering"
                trip.at[to] = now()
                orders.changed(o, "OrderStatusChanged")
                ok(detail(o, trip, c))
            }
            "POST address-pin" -> {
                mine()
                val lat = body.num("lat"); val lng = body.num("lng"); val acc = body.num("accuracy_m")
                if (lat == null || lng == null || lat !in -90.0..90.0 || lng !in -180.0..180.0) throw invalid("lat", "Poziție invalidă.")
                if (acc == null || acc > MAX_ACCURACY) {
                    ok(obj("outcome" to "rejected", "message" to "Poziția e prea imprecisă (±${acc?.toInt()} m). Încearcă afară."))
                } else {
                    val replaced = trip.pin != null
                    trip.pin = obj("lat" to lat, "lng" to lng, "accuracy_m" to acc.toInt(), "captured_at" to now())
                    ok(obj("outcome" to if (replaced) "updated" else "saved", "message" to "Adresa a fost fixată la ușă."))
                }
            }
            "POST handover" -> {
                if (o.delivery_status == "delivered") throw ApiFailure(409, "handover_already_done", "Livrarea e deja predată.")
                mine()
                if (o.delivery_status !in setOf("picked_up", "en_route", "arrived", "problem")) {
                    throw ApiFailure(409, "invalid_transition", "Ridică întâi comanda.")
                }
                val pays = (body["payments"] as? JsonArray)?.map { it.jsonObject }.orEmpty()
                val due = due(o)
                val paid = round2(pays.sumOf { it.num("amount") ?: 0.0 })
                if (pays.any { it.str("method") !in setOf("cash", "card", "other") || (it.num("amount") ?: 0.0) <= 0 }) {
                    throw invalid("payments", "Plată invalidă.")
                }
                if (kotlin.math.abs(paid - due) > 0.005) throw ApiFailure(422, "amount_mismatch", "Suma încasată ($paid lei) nu e cea de plată ($due lei).")
                val cashIn = round2(pays.filter { it.str("method") == "cash" }.sumOf { it.num("amount") ?: 0.0 })
                body.num("cash_received")?.let { if (it < cashIn) throw invalid("cash_received", "Ai primit mai puțin decât plata cash.") }
                val open = settlement(o)?.takeIf { it.state == "open" }
                val choice = body["settlement"] as? JsonObject
                if (open != null) {
                    if (choice == null) throw ApiFailure(409, "settlement_open", "Decontul e deschis — alege cum îl închizi.")
                    settle(c, o, open, choice.opt("action"), choice.opt("method"))
                }
                pays.forEach { trip.payments += obj("amount" to it.num("amount"), "method" to it.str("method"), "source" to "courier", "taken_at" to now(), "note" to it.opt("note")) }
                if (cashIn > 0) cash += Cash(c.staff.id, o, cashIn)
                o.delivery_status = "delivered"; o.status = "delivered"; trip.at["delivered"] = now()
                orders.changed(o, "OrderStatusChanged")
                ok(JsonObject(detail(o, trip, c) + obj("change" to body.num("cash_received")?.let { round2(it - cashIn) })))
            }
            "POST undelivered" -> {
                if (o.delivery_status == "undelivered") throw ApiFailure(409, "close_already_done", "Livrarea e deja închisă.")
                mine()
                val kind = body.opt("reason_kind") ?: throw invalid("reason_kind", "Alege motivul.")
                val action = body.opt("customer_action") ?: "none"
                if (action !in setOf("watch", "blocked", "none")) throw invalid("customer_action", "Acțiune necunoscută.")
                trip.problem = obj("kind" to kind, "note" to body.opt("note"), "at" to now())
                o.delivery_status = "undelivered"; o.status = "cancelled"; trip.at["undelivered"] = now()
                val cu = orders.customer(o)
                if (cu != null && action != "none") marks[cu.id] = action
                orders.changed(o, "OrderStatusChanged")
                ok(JsonObject(detail(o, trip, c) + obj("customer_marked" to (cu != null && action != "none"))))
            }
            else -> null
        }
    }

    /** Customers the couriers marked (watch, blocked), by id. */
    private val marks = HashMap<Long, String>()

    /** What the door must collect: nothing for an order paid online, else its total less what was paid. */
    private fun due(o: SeedOrder) = if (o.payment_method in setOf("online", "card_online")) 0.0 else round2(o.lines.sumOf(b::lineTotal))

    private fun progress(o: SeedOrder) = orders.courierNext(o).filter { it != "delivered" }

    private fun detail(o: SeedOrder, trip: Trip, c: Caller): JsonObject {
        val list = orders.delivery(o, c)
        val paid = round2(trip.payments.sumOf { it.num("amount") ?: 0.0 })
        val mark = orders.customer(o)?.let { marks[it.id] }
        return obj(
            "public_id" to o.public_id, "order_number" to o.order_number, "order_status" to o.status, "placed_at" to orders.placedAt(o),
            "customer" to list["customer"], "notes" to o.notes, "total" to list["total"], "payment_method" to o.payment_method,
            "address" to JsonObject((list["address"] as JsonObject) + obj("pin" to trip.pin)), "navigate_to" to (trip.pin?.let {
                obj("source" to "pin", "lat" to it["lat"], "lng" to it["lng"])
            } ?: list["navigate_to"]),
            "items" to o.lines.map { obj("name" to b.product(it.product).name, "quantity" to it.quantity, "note" to it.note, "takeaway" to it.takeaway) },
            "payment_status" to if (paid >= due(o) - 0.005 && (paid > 0 || due(o) == 0.0)) "paid" else "unpaid",
            "amount_due" to due(o), "amount_paid" to paid, "amount_remaining" to round2(maxOf(0.0, due(o) - paid)),
            "payments" to trip.payments, "delivery_status" to o.delivery_status,
            "reputation" to mark?.let { obj("status" to it, "label" to if (it == "blocked") "Blocat" else "În atenție") },
            "picked_up_at" to trip.at["picked_up"], "en_route_at" to trip.at["en_route"], "arrived_at" to trip.at["arrived"],
            "delivered_at" to trip.at["delivered"], "problem" to trip.problem,
            "allowed_progress" to if (o.courier == c.staff.id) progress(o) else emptyList<String>(),
            "settlement" to settlement(o)?.let(::settlementJson),
        )
    }

    private fun cashRoute(c: Caller, method: String, r: List<String>, body: JsonObject): Reply {
        if ("delivery:read" !in c.staff.abilities) throw ApiFailure(403, "forbidden", "Nu ai dreptul la casa curierului.")
        val open = cash.filter { it.courier == c.staff.id && !it.handed }
        val expected = round2(open.sumOf { it.amount })
        fun session(handed: Double? = null, note: String? = null, closed: String? = null) = obj(
            "opened_at" to open.minOfOrNull { it.at }, "closed_at" to closed, "expected" to expected, "handed_over" to handed,
            "difference" to handed?.let { round2(it - expected) }, "note" to note,
            "entries" to open.map { obj("kind" to it.kind, "amount" to it.amount, "order_number" to it.order.order_number,
                "order_public_id" to it.order.public_id, "at" to it.at) },
        )
        return when ("$method ${r.joinToString("/")}") {
            "GET " -> ok(session())
            "GET close-context" -> ok(obj("opened_at" to open.minOfOrNull { it.at }, "deliveries_count" to open.size))
            "POST close" -> {
                val handed = body.num("handed_over") ?: throw invalid("handed_over", "Suma predată lipsește.")
                if (handed < 0) throw invalid("handed_over", "Suma nu poate fi negativă.")
                if (open.isEmpty()) throw ApiFailure(409, "no_open_session", "Nu ai bani de predat.")
                val at = now()
                val s = session(handed, body.opt("note"), at)
                open.forEach { it.handed = true }
                closes += c.restaurant.id to round2(handed - expected)
                ok(s)
            }
            else -> throw notFound("Ruta courier/cash-session")
        }
    }

    private companion object {
        const val MAX_ACCURACY = 50.0
    }
}
