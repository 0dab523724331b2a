// Stand-in backend (stubs/, not the real server): the waiter's routes under waiter/ as ApiService
// calls them — bootstrap, shifts and memberships, the floor, table sessions (open, move, merge,
// cancel, close, hand over), the draft and its waves, notes (bill split), bill, payments, guests,
// messages and the waiter's cash handover — and the product catalogue (products) the waiter and the
// operator read, over StubBackend's in-memory state.
package ro.mirivio.staff.stubs

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import ro.mirivio.staff.stubs.StubBackend.Companion.bool
import ro.mirivio.staff.stubs.StubBackend.Companion.invalid
import ro.mirivio.staff.stubs.StubBackend.Companion.long
import ro.mirivio.staff.stubs.StubBackend.Companion.notFound
import ro.mirivio.staff.stubs.StubBackend.Companion.now
import ro.mirivio.staff.stubs.StubBackend.Companion.num
import ro.mirivio.staff.stubs.StubBackend.Companion.obj
import ro.mirivio.staff.stubs.StubBackend.Companion.ok
import ro.mirivio.staff.stubs.StubBackend.Companion.opt
import ro.mirivio.staff.stubs.StubBackend.Companion.round2
import ro.mirivio.staff.stubs.StubBackend.Companion.str

class StubWaiter(private val b: StubBackend) {
    private val state get() = b.state

    class Member(val id: Long, val shift: Long, val staff: Int, val role: String, val joinedAt: String) {
        var status = "ON_DUTY"
        var breakAt: String? = null
        var leftAt: String? = null
        var version = 1L
    }

    class Draft(val key: String, val line: SeedLine, val group: Long?)

    class Note(val id: Long, var label: String, val position: Int) {
        val alloc = linkedMapOf<String, Pair<Int, Int>>() // order item → quantity, shares
    }

    class Pay(val id: Long, val session: String, val amount: Double, val method: String, val staff: Int, val note: Long?) {
        val at = now()
        var handed = false
    }

    /** What a table session holds beyond SeedSession: its draft, notes, history and marks. */
    class Tab(val openedBy: Int, val openedAt: String, val seats: Int?) {
        val draft = mutableListOf<Draft>()
        val notes = mutableListOf<Note>()
        val history = mutableListOf<JsonObject>()
        var guestsSetAt: String? = null
        var billAt: String? = null
        var closedAt: String? = null
        var closedBy: Int? = null
        var reason: String? = null
        var mergedInto: String? = null
        var handedAt: String? = null
        var handedBy: Int? = null
    }

    private val members = mutableListOf<Member>()
    val pays = mutableListOf<Pay>()
    val tabs = HashMap<String, Tab>()
    private val cashClosedAt = HashMap<Int, String>()

    /** The waiter interface bootstrap names ("new": the ospatar floor and table once in a shift; "classic": WaiterScreen). */
    var waiterUi = "new"

    /** Each cash handover's difference (handed over less expected), for the owner's figures. */
    val closes = mutableListOf<Pair<Long, Double>>()
    val messages = mutableListOf<JsonObject>()
    private val discards = mutableListOf<JsonObject>()
    private var assignmentVersion = 1L
    private val openedAt = now()

    private val presets = listOf(
        "rush" to "Grăbiți masa, vă rog", "allergy" to "Atenție: alergie la masă", "wait" to "Serviți felul doi mai târziu",
    )

    fun route(c: Caller, method: String, p: List<String>, body: JsonObject, query: Map<String, String?>): Reply? {
        if (p.firstOrNull() == "products") return products(c, query)
        if (p.firstOrNull() != "waiter") return null
        val r = p.drop(1)
        val path = r.joinToString("/")
        if (r.size >= 2 && r[0] == "sessions") return sessionRoute(c, method, session(c, r[1]), r.drop(2), body)
        return when {
            method == "GET" && path == "bootstrap" -> ok(bootstrap(c))
            method == "GET" && r.size == 3 && r[0] == "locations" && r[2] == "floor" -> ok(floor(c, location(c, r[1])))
            method == "GET" && r.size == 3 && r[0] == "locations" && r[2] == "shifts" -> ok(listOf(shift(c, location(c, r[1]))))
            method == "GET" && r.size == 2 && r[0] == "shifts" -> {
                val loc = location(c, r[1])
                ok(obj("shift" to shift(c, loc), "membership" to active(c)?.let(::member), "abilities" to c.staff.abilities,
                    "versions" to obj("structure_version" to 1, "assignment_version" to assignmentVersion, "shift_version" to 1)))
            }
            method == "POST" && r.size == 3 && r[0] == "shifts" && r[2] == "memberships" -> {
                val loc = location(c, r[1])
                if (body.str("operational_role") !in ROLES) throw invalid("operational_role", "Rol necunoscut.")
                val m = active(c)?.takeIf { it.shift == loc.id }
                    ?: Member(b.nextId(), loc.id, c.staff.id, body.str("operational_role"), now()).also {
                        active(c)?.let { old -> old.status = "LEFT"; old.leftAt = now() }
                        members += it
                    }
                ok(obj("membership" to member(m)))
            }
            method == "POST" && r.size == 3 && r[0] == "shift-memberships" -> {
                val m = members.firstOrNull { it.id.toString() == r[1] && it.staff == c.staff.id } ?: throw notFound("Participarea")
                val (from, to) = when (r[2]) {
                    "break" -> setOf("ON_DUTY") to "ON_BREAK"
                    "resume" -> setOf("ON_BREAK") to "ON_DUTY"
                    "leave" -> setOf("ON_DUTY", "ON_BREAK") to "LEFT"
                    else -> throw notFound("Acțiunea ${r[2]}")
                }
                if (m.status !in from) throw ApiFailure(409, "invalid_membership_state", "Nu poți face asta din starea ${m.status}.")
                m.status = to; m.version++
                if (to == "ON_BREAK") m.breakAt = now() else m.breakAt = null
                if (to == "LEFT") m.leftAt = now()
                ok(obj("membership" to member(m)))
            }
            method == "GET" && path == "shift-summary" -> ok(summary(c))
            method == "GET" && r.size == 3 && r[0] == "tables" && r[2] == "session" ->
                ok(sessionDto(openOn(c, table(c, r[1]).id) ?: throw notFound("Sesiunea mesei")))
            method == "POST" && r.size == 3 && r[0] == "tables" && r[2] == "sessions" -> openSession(c, table(c, r[1]), body)
            method == "GET" && path == "message-presets" -> ok(presets.map { (k, l) -> obj("key" to k, "label" to l) })
            method == "GET" && path == "note-suggestions" -> Reply(200, obj(
                "data" to listOf("fără ceapă", "bine făcut", "fără sare", "separat"), "bar" to listOf("cu gheață", "fără gheață", "cu lămâie"),
            ))
            method == "GET" && path == "cash-session/close-context" -> ok(obj(
                "opened_at" to cashSince(c), "payments_count" to cashPays(c).size,
                "recipients" to state.staff.filter { c.restaurant.id in it.restaurants && it.id != c.staff.id }
                    .map { obj("user_id" to it.id.toString(), "name" to it.name) },
            ))
            method == "POST" && path == "cash-session/close" -> closeCash(c, body)
            method == "POST" && path == "outbox/discards" -> { discards += body; Reply(204, null) }
            else -> null
        }
    }

    /** The restaurant's table payments: (method, amount, taken by, handed over). */
    fun takings(rid: Long) = pays.filter { p -> state.sessions.any { it.id == p.session && it.restaurant == rid } }
        .map { Triple(it.method, it.amount, it.staff) to it.handed }

    // ── Shifts and floor ────────────────────────────────────────────────────

    private fun locations(c: Caller) = state.locations.filter { it.restaurant == c.restaurant.id }

    private fun location(c: Caller, id: String) = locations(c).firstOrNull { it.id.toString() == id } ?: throw notFound("Locația $id")

    private fun active(c: Caller) = members.lastOrNull { it.staff == c.staff.id && it.status != "LEFT" }

    private fun locationDto(l: SeedLocation) = obj(
        "id" to l.id, "name" to l.name, "code" to "L${l.id}", "shift_join_mode" to "SELF_JOIN",
        "structure_version" to 1, "assignment_version" to assignmentVersion,
    )

    /** Each location runs one open shift, numbered as the location. */
    private fun shift(c: Caller, l: SeedLocation) = obj(
        "id" to l.id, "location_id" to l.id, "name" to "Tura ${l.name}", "service_period" to "day", "status" to "open",
        "opened_at" to openedAt, "joinable" to true, "allowed_operational_roles" to ROLES,
        "membership_status" to active(c)?.takeIf { it.shift == l.id }?.status,
    )

    private fun member(m: Member) = obj(
        "id" to m.id, "service_shift_id" to m.shift, "location_id" to m.shift, "user_id" to m.staff,
        "operational_role" to m.role, "status" to m.status, "joined_at" to m.joinedAt, "break_started_at" to m.breakAt,
        "left_at" to m.leftAt, "abilities" to b.staffOf(m.staff)?.abilities, "version" to m.version,
    )

    private fun bootstrap(c: Caller) = obj(
        "user" to obj("id" to c.staff.id, "name" to c.staff.name, "roles" to listOf(c.staff.role)),
        "restaurant" to obj("name" to c.restaurant.name),
        "locations" to locations(c).map(::locationDto),
        "available_shifts" to locations(c).map { shift(c, it) },
        "active_shift_membership" to active(c)?.let(::member),
        "location_config" to locations(c).firstOrNull()?.let { obj("location_id" to it.id, "shift_join_mode" to "SELF_JOIN") },
        "abilities" to c.staff.abilities, "structure_version" to 1, "waiter_ui" to waiterUi, "waiter_payment_ui" to waiterUi,
    )

    private fun floor(c: Caller, l: SeedLocation): JsonObject {
        val inShift = active(c)?.let { it.shift == l.id && it.status == "ON_DUTY" } == true
        return obj(
            "location" to locationDto(l),
            "service_areas" to l.areas.mapIndexed { i, a -> obj("id" to a.id, "name" to a.name, "type" to "room", "display_order" to i) },
            "restaurant_tables" to l.areas.flatMap { a -> a.tables.map { a to it } }.mapIndexed { i, (a, t) ->
                val s = openOn(c, t.id)
                val tab = s?.let(::tab)
                val live = s?.let { waves(it) }.orEmpty().filter { it.status !in DEAD }
                obj(
                    "id" to t.id, "service_area_id" to a.id, "code" to t.code, "name" to t.name, "capacity" to t.seats,
                    "display_order" to i, "status" to if (s == null) "FREE" else "OCCUPIED",
                    "session_id" to s?.id?.toLong(), "session_status" to s?.status,
                    "operational_status" to if (s == null) "FREE" else "OCCUPIED",
                    "can_resume" to (s != null && inShift && s.waiter == c.staff.id), "is_visible" to true, "can_open" to (s == null && inShift),
                    "responsibility" to if (s != null && s.waiter == c.staff.id) "PRIMARY" else "UNASSIGNED",
                    "bill_requested_at" to tab?.billAt, "last_order_at" to live.map(b::placedAt).maxOrNull(),
                    "responsible_waiter" to s?.let { obj("id" to it.waiter, "name" to b.staffOf(it.waiter)?.name, "operational_role" to "waiter") },
                    "opened_by" to tab?.let { who(it.openedBy) }, "held_by" to s?.let { who(it.waiter) },
                    "handed_over_at" to tab?.handedAt, "handed_over_by_name" to b.staffOf(tab?.handedBy)?.name,
                    "waves" to obj("ready" to live.count { it.status == "ready" },
                        "in_progress" to live.count { it.status in setOf("placed", "accepted", "preparing") }),
                )
            },
            "assignment_context" to obj("membership_id" to active(c)?.id, "operational_role" to active(c)?.role,
                "assigned_service_area_ids" to l.areas.map { it.id }, "abilities" to c.staff.abilities),
            "structure_version" to 1, "assignment_version" to assignmentVersion, "generated_at" to now(),
        )
    }

    private fun summary(c: Caller): JsonObject {
        val m = active(c)
        val mine = pays.filter { it.staff == c.staff.id && (m == null || it.at >= m.joinedAt) }
        fun sum(method: String?) = round2(mine.filter { method == null || it.method == method }.sumOf { it.amount })
        val opened = state.sessions.filter { tabs[it.id]?.let { t -> t.openedBy == c.staff.id && (m == null || t.openedAt >= m.joinedAt) } == true }
        val closed = opened.filter { it.status == "closed" }
        return obj(
            "in_shift" to (m != null), "shift_id" to m?.shift?.toString(), "joined_at" to m?.joinedAt,
            "collected" to obj("total" to sum(null), "by_method" to obj("cash" to sum("cash"), "card" to sum("card"), "other" to sum("other"))),
            "tables" to obj("opened" to opened.size, "closed" to closed.size, "volume" to round2(closed.sumOf { bill(it)["total"]!!.jsonPrimitive.content.toDouble() })),
            "cash_to_hand_over" to round2(cashPays(c).sumOf { it.amount }),
        )
    }

    // ── Cash ────────────────────────────────────────────────────────────────

    private fun cashSince(c: Caller) = cashPays(c).minOfOrNull { it.at } ?: cashClosedAt[c.staff.id]

    private fun cashPays(c: Caller) = pays.filter { it.staff == c.staff.id && it.method == "cash" && !it.handed }

    private fun closeCash(c: Caller, body: JsonObject): Reply {
        val handed = body.num("handed_over") ?: throw invalid("handed_over", "Suma predată lipsește.")
        if (handed < 0) throw invalid("handed_over", "Suma nu poate fi negativă.")
        if (body.bool("safe")) {
            if (body.opt("safe_reason") == null) throw invalid("safe_reason", "Spune de ce lași banii în seif.")
        } else {
            val to = body.long("received_by_user_id") ?: throw invalid("received_by_user_id", "Alege cui predai banii.")
            if (state.staff.none { it.id.toLong() == to && c.restaurant.id in it.restaurants }) throw invalid("received_by_user_id", "Colegul nu există.")
            if (body.opt("signature") == null) throw invalid("signature", "Lipsește semnătura colegului.")
        }
        val entries = cashPays(c)
        val expected = round2(entries.sumOf { it.amount })
        val opened = cashSince(c)
        cashClosedAt[c.staff.id] = now()
        entries.forEach { it.handed = true }
        closes += c.restaurant.id to round2(handed - expected)
        return ok(obj(
            "opened_at" to opened, "closed_at" to cashClosedAt[c.staff.id], "expected" to expected, "handed_over" to handed,
            "difference" to round2(handed - expected), "note" to body.opt("note"),
            "entries" to entries.map { obj("kind" to "payment", "amount" to it.amount, "at" to it.at) },
        ))
    }

    // ── Sessions ────────────────────────────────────────────────────────────

    private fun tables(c: Caller) = locations(c).flatMap { l -> l.areas.flatMap { a -> a.tables.map { Triple(l, a, it) } } }

    private fun table(c: Caller, id: String) = tables(c).firstOrNull { it.third.id.toString() == id }?.third ?: throw notFound("Masa $id")

    private fun openTabs(c: Caller) = state.sessions.filter { it.restaurant == c.restaurant.id && it.status == "open" }

    private fun openOn(c: Caller, table: Long) = openTabs(c).firstOrNull { it.table == table }

    private fun session(c: Caller, id: String) =
        state.sessions.firstOrNull { it.id == id && it.restaurant == c.restaurant.id } ?: throw notFound("Sesiunea $id")

    private fun tab(s: SeedSession) = tabs.getOrPut(s.id) { Tab(s.waiter, openedAt, s.guests) }

    private fun who(id: Int?) = obj("id" to id?.toString(), "name" to b.staffOf(id)?.name)

    private fun openSession(c: Caller, t: SeedTable, body: JsonObject): Reply {
        openOn(c, t.id)?.let { return ok(sessionDto(it)) }
        if (active(c)?.status == "ON_BREAK") throw ApiFailure(403, "WAITER_ON_BREAK", "Ești în pauză.")
        if (active(c)?.status != "ON_DUTY") throw ApiFailure(403, "SHIFT_MEMBERSHIP_INACTIVE", "Intră în tură ca să deschizi o masă.")
        if (body.long("assignment_version") != assignmentVersion) {
            throw ApiFailure(409, "STALE_ASSIGNMENT_VERSION", "Sala s-a schimbat între timp. Reîncarcă.")
        }
        val guests = body.long("guest_count")?.toInt()
        val s = SeedSession(b.nextId().toString(), c.restaurant.id, t.id, c.staff.id, guests ?: 0)
        state.sessions += s
        tabs[s.id] = Tab(c.staff.id, now(), t.seats).also { tab ->
            if (guests != null) { tab.guestsSetAt = now(); tab.history += obj("from" to null, "to" to guests, "source" to "open", "by" to who(c.staff.id), "at" to now()) }
        }
        return Reply(201, StubBackend.wrap(sessionDto(s)))
    }

    private fun sessionDto(s: SeedSession): JsonObject {
        val (l, a, t) = state.locations.flatMap { l -> l.areas.flatMap { a -> a.tables.map { Triple(l, a, it) } } }.first { it.third.id == s.table }
        val tab = tab(s)
        return obj(
            "id" to s.id,
            "restaurant_table" to obj("id" to t.id.toString(), "code" to t.code, "name" to t.name, "location_id" to l.id.toString(),
                "service_area_id" to a.id.toString(), "service_area_name" to a.name, "capacity" to t.seats),
            "opened_in_service_shift_id" to l.id.toString(), "status" to s.status, "opened_at" to tab.openedAt, "closed_at" to tab.closedAt,
            "opened_by" to who(tab.openedBy), "responsible_waiter" to who(s.waiter), "access_mode" to "owner",
            "assignment_version_at_open" to assignmentVersion, "current_assignment_version" to assignmentVersion,
            "held_by" to who(s.waiter), "guest_count" to s.guests.takeIf { it > 0 }, "guest_count_set_at" to tab.guestsSetAt,
            "seats_at_open" to tab.seats,
        )
    }

    private fun sessionRoute(c: Caller, method: String, s: SeedSession, r: List<String>, body: JsonObject): Reply {
        val tab = tab(s)
        val path = r.joinToString("/")
        if (method != "GET" && s.status != "open") throw ApiFailure(409, "session_closed", "Masa nu mai e deschisă.")
        return when {
            method == "GET" && path == "draft" -> ok(draft(s))
            method == "POST" && path == "draft/items" -> {
                val p = b.product(body.long("product_id") ?: 0)
                val variant = body.long("variant_id")
                if (variant != null && p.variants.none { it.id == variant }) throw invalid("variant_id", "Varianta nu e a produsului.")
                val options = (body["option_ids"] as? JsonArray)?.map { g -> g.jsonArray.map { it.jsonPrimitive.content.toInt() } }.orEmpty()
                val garnish = options.firstOrNull { (id) -> p.garnishes.any { it.id == id.toLong() } }?.first()?.toLong()
                val line = SeedLine(p.id, 1, variant, body.opt("note"), options.filter { it.size == 2 && it[0].toLong() != garnish },
                    body.bool("takeaway"), garnish = garnish ?: p.garnishes.firstOrNull()?.id)
                tab.draft += Draft("k${b.nextId()}", line, body.long("table_note_id"))
                ok(draft(s))
            }
            r.size == 3 && r[0] == "draft" && r[1] == "items" -> {
                val d = tab.draft.firstOrNull { it.key == r[2] } ?: throw notFound("Linia ${r[2]}")
                if (method == "DELETE") tab.draft -= d else {
                    val q = body.long("quantity")?.toInt() ?: throw invalid("quantity", "Cantitatea lipsește.")
                    if (q < 1) tab.draft -= d else d.line.quantity = q
                }
                ok(draft(s))
            }
            method == "POST" && path == "send" -> send(c, s, body)
            method == "GET" && path == "orders" -> ok(waves(s).map(::wave))
            method == "POST" && r.size == 3 && r[0] == "orders" && r[2] == "cancel" -> {
                val o = waves(s).firstOrNull { it.public_id == r[1] || it.order_number == r[1] } ?: throw notFound("Pasul ${r[1]}")
                if (o.status != "placed") throw ApiFailure(409, "wave_in_preparation", "Pasul a intrat deja în pregătire.")
                o.status = "cancelled"
                b.changed(o, "OrderStatusChanged")
                ok(wave(o))
            }
            method == "POST" && r.size == 3 && r[0] == "lines" && r[2] == "garnish" -> {
                val (o, l) = line(s, r[1])
                val p = b.product(l.product)
                val option = body.long("option_id")
                if (p.garnishes.none { it.id == option }) throw invalid("option_id", "Garnitura nu e a produsului.")
                if (o.status !in setOf("placed", "accepted")) throw ApiFailure(409, "garnish_locked", "Preparatul e deja în lucru.")
                l.garnish = option
                b.changed(o, "OrderStatusChanged")
                ok(wave(o))
            }
            method == "POST" && r.size == 3 && r[0] == "lines" && r[2] == "resolve" -> {
                val (o, l) = line(s, r[1])
                if (lineState(o, l) != "rejected") throw ApiFailure(409, "line_not_rejected", "Linia nu e respinsă.")
                val replacement = when (body.str("action")) {
                    "remove" -> null
                    "replace_with_suggestion" -> suggestion(l) ?: throw invalid("action", "Nu există o sugestie.")
                    "replace_with_product" -> b.product(body.long("product_id") ?: 0).id
                    else -> throw invalid("action", "Acțiune necunoscută.")
                }
                l.state = "cancelled"
                replacement?.let { tab.draft += Draft("k${b.nextId()}", SeedLine(it, l.quantity, note = l.note), null) }
                ok(draft(s))
            }
            path == "guests" && method == "GET" -> ok(guests(s))
            path == "guests" && method == "PATCH" -> {
                val n = body.long("guest_count")?.toInt() ?: throw invalid("guest_count", "Numărul de persoane lipsește.")
                if (n < 1 || n > 99) throw invalid("guest_count", "Între 1 și 99 de persoane.")
                tab.history += obj("from" to s.guests.takeIf { it > 0 }, "to" to n, "source" to "patch", "by" to who(c.staff.id), "at" to now())
                s.guests = n; tab.guestsSetAt = now()
                ok(guests(s))
            }
            path == "bill-requested" -> {
                tab.billAt = if (method == "POST") tab.billAt ?: now() else null
                ok(obj("session_id" to s.id, "bill_requested_at" to tab.billAt))
            }
            path == "bill" -> ok(bill(s))
            path == "payments" && method == "GET" -> ok(pays.filter { it.session == s.id }.map(::payDto))
            path == "payments" && method == "POST" -> pay(c, s, body)
            path == "notes" && method == "GET" -> ok(notes(s))
            path == "notes" && method == "POST" -> {
                tab.notes += Note(b.nextId(), body.opt("label") ?: "Nota ${tab.notes.size + 1}", tab.notes.size + 1)
                ok(notes(s))
            }
            r.size == 2 && r[0] == "notes" -> {
                val n = note(tab, r[1])
                if (method == "DELETE") {
                    if (pays.any { it.note == n.id }) throw ApiFailure(409, "note_paid", "Nota are plăți și nu poate fi ștearsă.")
                    tab.notes -= n
                } else n.label = body.opt("label") ?: throw invalid("label", "Numele notei lipsește.")
                ok(notes(s))
            }
            r.size == 4 && r[0] == "notes" && r[2] == "lines" -> {
                val n = note(tab, r[1])
                val (_, l) = line(s, r[3])
                if (method == "DELETE") n.alloc.remove(r[3]) else {
                    val q = body.long("quantity")?.toInt() ?: 1
                    val shares = body.long("shares")?.toInt() ?: 1
                    if (q < 1 || shares < 1) throw invalid("quantity", "Cantitate invalidă.")
                    val others = tab.notes.filter { it !== n }.sumOf { o -> o.alloc[r[3]]?.let { (aq, sh) -> aq.toDouble() / sh } ?: 0.0 }
                    if (others + q.toDouble() / shares > l.quantity + 0.001) throw ApiFailure(422, "over_allocated", "Linia e deja împărțită în întregime.")
                    n.alloc[r[3]] = q to shares
                }
                ok(notes(s))
            }
            method == "POST" && r.size == 3 && r[0] == "lines" && r[2] == "split-all" -> {
                val (_, l) = line(s, r[1])
                if (tab.notes.isEmpty()) throw ApiFailure(409, "no_notes", "Adaugă întâi persoanele.")
                tab.notes.forEach { it.alloc[r[1]] = l.quantity to tab.notes.size }
                ok(notes(s))
            }
            method == "POST" && path == "close" -> {
                val live = waves(s).filter { it.status !in DEAD }
                val reason = body.opt("reason")
                if (live.isEmpty() && (reason?.length ?: 0) < 10) throw invalid("reason", "Masa nu are comenzi: scrie motivul (minim 10 caractere).")
                if ((bill(s)["remaining"]!!.jsonPrimitive.content.toDouble()) > 0.005) throw ApiFailure(422, "bill_not_covered", "Nota nu e achitată integral.")
                s.status = "closed"; tab.closedAt = now(); tab.closedBy = c.staff.id; tab.reason = reason
                live.filter { it.status == "ready" }.forEach { it.status = "completed"; b.changed(it, "OrderStatusChanged") }
                publish(s, "TableSessionClosed")
                ok(obj("table_session_id" to s.id, "status" to "closed", "closed_at" to tab.closedAt, "closed_by" to who(c.staff.id),
                    "close_reason" to reason, "bill" to bill(s)))
            }
            method == "POST" && path == "cancel" -> {
                val reason = body.str("reason_text").trim()
                if (reason.length !in 3..500) throw invalid("reason_text", "Motivul are între 3 și 500 de caractere.")
                if (pays.any { it.session == s.id }) throw ApiFailure(409, "has_payments", "Masa are plăți: închide-o, nu o anula.")
                val hit = waves(s).filter { it.status in setOf("placed", "accepted", "preparing", "ready") }
                hit.forEach { it.status = "cancelled"; b.changed(it, "OrderStatusChanged") }
                s.status = "cancelled"; tab.closedAt = now(); tab.closedBy = c.staff.id; tab.reason = reason
                publish(s, "TableSessionClosed")
                ok(obj("session_id" to s.id.toLong(), "status" to "cancelled", "waves_affected" to hit.size,
                    "lines_affected" to hit.sumOf { it.lines.size }, "reason_text" to reason))
            }
            method == "POST" && path == "move" -> {
                val t = table(c, body.long("target_table_id")?.toString() ?: "")
                if (openOn(c, t.id) != null) throw ApiFailure(409, "table_occupied", "Masa ${t.code} e ocupată.")
                s.table = t.id
                publish(s, "TableSessionMoved")
                ok(obj("session_id" to s.id, "table_id" to t.id.toString(), "table_code" to t.code))
            }
            method == "POST" && path == "merge" -> {
                val other = openTabs(c).firstOrNull { it.id == body.long("other_session_id")?.toString() && it.id != s.id }
                    ?: throw ApiFailure(409, "merge_target_invalid", "Masa țintă nu are o sesiune deschisă.")
                waves(s).forEach { it.session = other.id }
                tab(other).draft += tab.draft; tab.draft.clear()
                other.guests += s.guests
                s.status = "merged"; tab.mergedInto = other.id; tab.closedAt = now()
                publish(s, "TableSessionMerged"); publish(other, "TableSessionMerged")
                ok(obj("primary_session_id" to other.id, "merged_session_id" to s.id))
            }
            method == "GET" && path == "handover-candidates" -> ok(candidates(c, s).map { obj("user_id" to it.id.toString(), "name" to it.name) })
            method == "POST" && path == "handover" -> {
                val to = candidates(c, s).firstOrNull { it.id.toLong() == body.long("to_user_id") }
                    ?: throw invalid("to_user_id", "Colegul nu poate prelua masa.")
                tab.handedBy = s.waiter; tab.handedAt = now(); s.waiter = to.id; assignmentVersion++
                publish(s, "TableSessionHandedOver")
                ok(obj("session_id" to s.id, "held_by" to who(to.id), "table_code" to tables(c).first { it.third.id == s.table }.third.code))
            }
            method == "POST" && path == "messages" -> {
                val target = body.str("target")
                if (target !in setOf("kitchen", "bar", "all")) throw invalid("target", "Destinatar necunoscut.")
                val text = body.opt("body") ?: presets.firstOrNull { it.first == body.str("preset_key") }?.second
                    ?: throw invalid("body", "Scrie mesajul sau alege unul gata făcut.")
                val m = obj("id" to b.nextId().toString(), "target" to target, "preset_key" to body.opt("preset_key"), "text" to text, "sent_at" to now())
                messages += m
                b.publish("private-orders.${c.restaurant.id}", "TableMessage", JsonObject(m + obj("table_session_id" to s.id)))
                ok(m)
            }
            else -> throw notFound("Ruta waiter/sessions/${s.id}/$path")
        }
    }

    private fun publish(s: SeedSession, event: String) =
        b.publish("private-table-sessions.${s.id}", event, obj("table_session_id" to s.id, "status" to s.status))

    private fun candidates(c: Caller, s: SeedSession) = state.staff.filter {
        it.id != s.waiter && c.restaurant.id in it.restaurants && "waiter.view_assigned_tables" in it.abilities
    }

    private fun guests(s: SeedSession) = obj(
        "session_id" to s.id, "guest_count" to s.guests.takeIf { it > 0 }, "guest_count_set_at" to tab(s).guestsSetAt,
        "seats_at_open" to tab(s).seats, "history" to tab(s).history,
    )

    // ── Draft, waves, lines ─────────────────────────────────────────────────

    private fun draftLine(d: Draft): JsonObject {
        val l = d.line
        val p = b.product(l.product)
        val v = p.variants.firstOrNull { it.id == l.variant }
        return obj(
            "line_key" to d.key, "product_id" to p.id.toString(), "variant_id" to v?.id?.toString(), "name" to p.name,
            "variant_name" to v?.name, "options" to b.optionNames(l).map { (n, q) -> obj("name" to n, "qty" to q) } +
                listOfNotNull(garnishName(l)?.let { obj("name" to it, "kind" to "included_choice") }),
            "option_ids" to l.options + listOfNotNull(l.garnish?.let { listOf(it.toInt(), 1) }),
            "quantity" to l.quantity, "unit_price" to b.unitPrice(l), "line_total" to b.lineTotal(l), "note" to l.note,
            "takeaway" to l.takeaway, "table_note_id" to d.group?.toString(),
        )
    }

    private fun draft(s: SeedSession): JsonObject {
        val total = round2(tab(s).draft.sumOf { b.lineTotal(it.line) })
        return obj("table_session_id" to s.id, "lines" to tab(s).draft.map(::draftLine), "subtotal" to total, "total" to total)
    }

    private fun send(c: Caller, s: SeedSession, body: JsonObject): Reply {
        val keys = (body["line_keys"] as? JsonArray)?.map { it.jsonPrimitive.content }.orEmpty()
        val tab = tab(s)
        val picked = keys.map { k -> tab.draft.firstOrNull { it.key == k } ?: throw invalid("line_keys", "Linia $k nu mai e în comandă.") }
        if (picked.isEmpty()) throw invalid("line_keys", "Comanda e goală.")
        tab.draft -= picked.toSet()
        val o = b.place(SeedOrder(
            public_id = "o-${b.nextId()}", order_number = b.nextOrderNumber(), restaurant = s.restaurant, status = "placed",
            type = "dine_in", table = s.table, session = s.id, waiter = c.staff.id, notes = body.opt("notes"),
            lines = picked.map { it.line }, placed_at = now(),
        ))
        return Reply(201, StubBackend.wrap(wave(o)))
    }

    private fun waves(s: SeedSession) = state.orders.filter { it.session == s.id }

    private fun line(s: SeedSession, item: String): Pair<SeedOrder, SeedLine> {
        val o = waves(s).firstOrNull { it.public_id == item.substringBeforeLast('_') }
        return o?.lines?.getOrNull(item.substringAfterLast('_').toIntOrNull() ?: -1)?.let { o to it } ?: throw notFound("Linia $item")
    }

    private fun lineState(o: SeedOrder, l: SeedLine) = l.state ?: when (o.status) {
        "preparing" -> "preparing"
        "ready" -> "ready"
        "completed", "delivered" -> "served"
        "rejected" -> "rejected"
        "cancelled" -> "cancelled"
        else -> "sent"
    }

    private fun garnishName(l: SeedLine) = b.product(l.product).garnishes.firstOrNull { it.id == l.garnish }?.name

    private fun suggestion(l: SeedLine): Long? {
        val p = b.product(l.product)
        return state.products.firstOrNull { it.id != p.id && it.restaurant == p.restaurant && it.category == p.category }?.id
    }

    private fun wave(o: SeedOrder): JsonObject {
        val s = o.session
        return obj(
            "id" to o.public_id, "public_id" to o.public_id, "order_number" to o.order_number, "status" to o.status,
            "total" to round2(o.lines.sumOf(b::lineTotal)), "placed_at" to b.placedAt(o),
            "wave_number" to state.orders.filter { it.session == s }.indexOf(o) + 1, "table_session_id" to s,
            "lines" to o.lines.mapIndexed { i, l ->
                val p = b.product(l.product)
                val st = lineState(o, l)
                obj(
                    "id" to "${o.public_id}_$i", "state" to st, "name" to p.name,
                    "rejection" to if (st == "rejected") obj("reason_code" to o.reject_reason, "reason_text" to o.reject_reason,
                        "suggested_product_id" to suggestion(l)?.toString()) else null,
                    "variant_name" to p.variants.firstOrNull { it.id == l.variant }?.name, "quantity" to l.quantity,
                    "line_total" to b.lineTotal(l), "note" to l.note, "takeaway" to l.takeaway,
                    "added" to b.optionNames(l).map { (n, q) -> obj("name" to n, "qty" to q) },
                    "garnish" to if (p.garnishes.isEmpty()) null else obj(
                        "group_id" to (p.id * 10 + 2).toString(), "group_name" to "Garnitură", "option_id" to l.garnish?.toString(),
                        "can_change" to (o.status in setOf("placed", "accepted")),
                        "blocked_reason" to if (o.status in setOf("placed", "accepted")) null else "Preparatul e deja în lucru.",
                    ),
                )
            },
        )
    }

    // ── Bill, notes, payments ───────────────────────────────────────────────

    /** The bill's lines: every line of the session's live waves, by its item id. */
    private fun billLines(s: SeedSession) = waves(s).filter { it.status !in DEAD }.flatMap { o ->
        o.lines.mapIndexedNotNull { i, l -> if (lineState(o, l) in DEAD_LINE) null else Triple("${o.public_id}_$i", o, l) }
    }

    private fun bill(s: SeedSession): JsonObject {
        val total = round2(billLines(s).sumOf { b.lineTotal(it.third) })
        val paid = round2(pays.filter { it.session == s.id }.sumOf { it.amount })
        return obj(
            "table_session_id" to s.id,
            "waves" to waves(s).filter { it.status !in DEAD }.map { o ->
                val w = wave(o)
                val live = o.lines.filter { lineState(o, it) !in DEAD_LINE }
                obj("order_id" to o.public_id, "order_number" to o.order_number, "wave_number" to w["wave_number"], "status" to o.status,
                    "total" to round2(live.sumOf(b::lineTotal)), "lines" to live.map { l ->
                        obj("name" to b.product(l.product).name, "variant_name" to b.product(l.product).variants.firstOrNull { it.id == l.variant }?.name,
                            "quantity" to l.quantity, "line_total" to b.lineTotal(l), "note" to l.note, "takeaway" to l.takeaway)
                    })
            },
            "total" to total, "paid" to paid, "remaining" to round2(maxOf(0.0, total - paid)), "overpaid" to round2(maxOf(0.0, paid - total)),
            "vat_rate" to VAT, "vat_amount" to round2(total * VAT / (1 + VAT)), "is_covered" to (total > 0 && paid >= total - 0.005),
        )
    }

    private fun note(tab: Tab, id: String) = tab.notes.firstOrNull { it.id.toString() == id } ?: throw notFound("Nota $id")

    private fun noteAmount(s: SeedSession, n: Note): Double {
        val lines = billLines(s).associateBy { it.first }
        return round2(n.alloc.entries.sumOf { (item, qs) -> lines[item]?.let { b.unitPrice(it.third) * qs.first / qs.second } ?: 0.0 })
    }

    private fun notes(s: SeedSession): JsonObject {
        val lines = billLines(s).associateBy { it.first }
        val total = round2(lines.values.sumOf { b.lineTotal(it.third) })
        val rows = tab(s).notes.map { n ->
            val paid = round2(pays.filter { it.note == n.id }.sumOf { it.amount })
            Triple(n, noteAmount(s, n), paid)
        }
        val unallocated = round2(maxOf(0.0, total - rows.sumOf { it.second }))
        return obj(
            "table_session_id" to s.id, "total" to total, "unallocated" to unallocated,
            "all_notes_covered" to (rows.isNotEmpty() && unallocated <= 0.005 && rows.all { it.third >= it.second - 0.005 }),
            "notes" to rows.map { (n, amount, paid) ->
                obj("id" to n.id.toString(), "label" to n.label, "position" to n.position, "amount" to amount, "paid" to paid,
                    "allocations" to n.alloc.mapNotNull { (item, qs) ->
                        lines[item]?.let { (_, _, l) -> obj("order_item_id" to item, "name" to b.product(l.product).name, "quantity" to qs.first,
                            "shares" to qs.second, "amount" to round2(b.unitPrice(l) * qs.first / qs.second)) }
                    })
            },
        )
    }

    private fun pay(c: Caller, s: SeedSession, body: JsonObject): Reply {
        val amount = body.num("amount") ?: throw invalid("amount", "Suma lipsește.")
        val method = body.str("method")
        if (amount <= 0) throw invalid("amount", "Suma trebuie să fie pozitivă.")
        if (method !in setOf("cash", "card", "other")) throw invalid("method", "Metodă de plată necunoscută.")
        val note = body.opt("table_note_id")?.let { note(tab(s), it) }
        if (note != null) {
            val remaining = round2(noteAmount(s, note) - pays.filter { it.note == note.id }.sumOf { it.amount })
            body.num("note_remaining_seen")?.let { seen ->
                if (kotlin.math.abs(seen - remaining) > 0.01) throw ApiFailure(409, "note_changed", "Nota s-a schimbat: de plată acum $remaining lei.")
            }
        }
        if (b.fiscalPrinterDown) throw ApiFailure(503, "fiscal_unavailable", "Bonul fiscal nu s-a emis. Încasarea NU a fost înregistrată.")
        val p = Pay(b.nextId(), s.id, round2(amount), method, c.staff.id, note?.id)
        pays += p
        publish(s, "TableSessionPayment")
        return Reply(201, StubBackend.wrap(payDto(p)))
    }

    private fun payDto(p: Pay) = obj(
        "id" to p.id.toString(), "amount" to p.amount, "method" to p.method, "taken_by" to who(p.staff), "created_at" to p.at,
        "fiscal_status" to "issued", "fiscal_reference" to "BF-${p.id}",
    )

    private fun products(c: Caller, query: Map<String, String?>): Reply {
        val q = query["q"]?.trim()?.lowercase().orEmpty()
        val mine = state.products.filter { it.restaurant == c.restaurant.id }
        val categories = mine.map { it.category }.distinct()
        return StubBackend.page(mine.filter { q.isEmpty() || q in it.name.lowercase() || q in it.category.lowercase() }.map { p ->
            obj(
                "id" to p.id, "name" to p.name, "category" to p.category, "section" to p.section, "base_price" to p.price,
                "category_group" to obj("id" to categories.indexOf(p.category) + 1, "name" to p.category, "sort_order" to categories.indexOf(p.category)),
                "variants" to p.variants.mapIndexed { i, v -> obj("id" to v.id, "name" to v.name, "price" to v.price, "is_default" to (i == 0)) },
                "option_groups" to listOfNotNull(
                    p.garnishes.takeIf { it.isNotEmpty() }?.let { g -> obj("id" to p.id * 10 + 2, "name" to "Garnitură", "kind" to "included_choice",
                        "min_select" to 1, "max_select" to 1, "is_required" to true, "default_option_id" to g.first().id,
                        "options" to g.map { obj("id" to it.id, "name" to it.name, "price_modifier" to it.price) }) },
                    p.options.takeIf { it.isNotEmpty() }?.let { o -> obj("id" to p.id * 10 + 1, "name" to "Extra", "kind" to "multi",
                        "options" to o.map { obj("id" to it.id, "name" to it.name, "price_modifier" to it.price) }) },
                ),
                "pricing_mode" to if (p.portions.isEmpty()) "fixed" else "per_100g",
                "price_per_100g" to if (p.portions.isEmpty()) null else p.price,
                "portion_steps" to p.portions.map { obj("grams" to it.grams, "price" to it.price) },
            )
        }, query)
    }

    private companion object {
        val ROLES = listOf("waiter", "runner")
        val DEAD = setOf("cancelled", "rejected")
        val DEAD_LINE = setOf("cancelled", "rejected")
        const val VAT = 0.09
    }
}
