// Stand-in backend (stubs/, not the real server): orders (kitchen and bar tickets), their print
// queue (print-jobs, claim, result, reprint) and deliveries (courier), as ApiService calls them, over StubBackend's in-memory state; every change is
// pushed on the realtime channels the app subscribes to.
package ro.mirivio.staff.stubs

import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import ro.mirivio.staff.stubs.StubBackend.Companion.page
import ro.mirivio.staff.stubs.StubBackend.Companion.str
import ro.mirivio.staff.stubs.StubBackend.Companion.page
import ro.mirivio.staff.stubs.StubBackend.Companion.strings
import ro.mirivio.staff.stubs.StubBackend.Companion.wrap

class StubOrders(private val backend: StubBackend) {
    private val state get() = backend.state
    private val startedAt = OffsetDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.SECONDS)

    /** code, label, internal, customer message; a customer-facing reason without a message needs the staff's own note. */
    private val reasons = listOf(
        Reason("out_of_stock", "Produs indisponibil", false, "Ne pare rău, un produs nu mai este disponibil."),
        Reason("too_busy", "Bucătăria e plină", false, "Ne pare rău, nu putem prelua comanda acum."),
        Reason("other", "Alt motiv", false, null),
        Reason("test_order", "Comandă de test", true, null),
    )

    private data class Reason(val code: String, val label: String, val internal: Boolean, val message: String?)

    /** A print job: one section's ticket of one order, claimed by one device at a time. */
    class PrintJob(val id: Long, val order: SeedOrder, val section: String, val kind: String, val created: String) {
        val reprintAt = created.takeIf { kind == "reprint" }
        var status = "pending"
        var attempts = 0
        var device: String? = null
        var claimedAt: String? = null
        var printedAt: String? = null
        var reason: String? = null
    }

    private val jobs = mutableListOf<PrintJob>()

    /** A new order: announced on its channels and queued for printing, one ticket per section. */
    fun placed(o: SeedOrder, event: String = "OrderPlaced") {
        changed(o, event)
        queue(o, "section")
    }

    private fun queue(o: SeedOrder, kind: String) =
        sections(o).map { s -> PrintJob(backend.nextId(), o, s, kind, StubBackend.now()).also { jobs += it } }

    private fun job(j: PrintJob) = StubBackend.obj(
        "id" to j.id, "order_public_id" to j.order.public_id, "order_number" to j.order.order_number,
        "section" to j.section, "section_label" to j.section.replaceFirstChar { it.uppercase() }, "kind" to j.kind,
        "status" to j.status, "attempts" to j.attempts, "max_attempts" to MAX_ATTEMPTS, "claimed_at" to j.claimedAt,
        "printed_at" to j.printedAt, "created_at" to j.created, "reprint_requested_at" to j.reprintAt, "claimed_by_device_id" to j.device,
        "payload" to JsonObject(detail(j.order) + StubBackend.obj(
            "section" to j.section, "kind" to j.kind, "notes" to j.order.notes, "total" to j.order.lines.sumOf(::price),
            "customer" to customer(j.order)?.let { StubBackend.obj("name" to it.name, "phone" to it.phone) },
            "lines" to j.order.lines.filter { product(it.product).section == j.section && it.state == null }.map { l ->
                StubBackend.obj(
                    "name" to product(l.product).name, "quantity" to l.quantity, "note" to l.note, "takeaway" to l.takeaway,
                    "variant_name" to product(l.product).variants.firstOrNull { it.id == l.variant }?.name,
                    "options" to backend.optionNames(l).map { (n, q) -> if (q > 1) "$q x $n" else n },
                )
            },
        )),
    )

    /** print-jobs, print-jobs/{id}/claim and /result, orders/{id}/reprint; null when [p] is none of them. */
    private fun printRoute(caller: Caller, method: String, p: List<String>, body: JsonObject, query: Map<String, String?>): Reply? {
        fun find(id: String) = jobs.firstOrNull { it.id.toString() == id && it.order.restaurant == caller.restaurant.id }
            ?: throw ApiFailure(404, "not_found", "Jobul de printare $id nu există.")
        return when {
            method == "GET" && p == listOf("print-jobs") -> page(jobs.filter {
                it.order.restaurant == caller.restaurant.id && it.status in setOf("pending", "failed") && it.attempts < MAX_ATTEMPTS
            }.map(::job), query)
            method == "POST" && p.size == 3 && p[0] == "print-jobs" && p[2] == "claim" -> {
                val j = find(p[1])
                val device = body.str("device_id")
                if (j.status == "claimed" && j.device != device || j.status == "printed") {
                    throw ApiFailure(409, "already_claimed", "Jobul a fost preluat de alt dispozitiv.")
                }
                j.status = "claimed"; j.device = device; j.claimedAt = StubBackend.now(); j.attempts++
                Reply(200, wrap(job(j)))
            }
            method == "POST" && p.size == 3 && p[0] == "print-jobs" && p[2] == "result" -> {
                val j = find(p[1])
                if (j.status != "claimed" || j.device != body.str("device_id")) {
                    throw ApiFailure(409, "not_claimed", "Jobul nu e preluat de acest dispozitiv.")
                }
                when (body.str("status")) {
                    "printed" -> { j.status = "printed"; j.printedAt = StubBackend.now() }
                    "failed" -> { j.status = "failed"; j.reason = body.str("reason") }
                    else -> throw StubBackend.invalid("status", "Status necunoscut.")
                }
                j.device = null
                Reply(200, wrap(job(j)))
            }
            method == "POST" && p.size == 3 && p[0] == "orders" && p[2] == "reprint" -> {
                val o = state.orders.firstOrNull { it.public_id == p[1] && it.restaurant == caller.restaurant.id }
                    ?: throw ApiFailure(404, "not_found", "Comanda ${p[1]} nu există.")
                val queued = queue(o, "reprint")
                StubBackend.ok(StubBackend.obj(
                    "queued" to queued.size, "sections" to queued.map { it.section }, "generating" to false,
                    "outcome" to "queued", "message" to "Retipărire trimisă (${queued.size}).",
                ))
            }
            else -> null
        }
    }

    /** Answers the order and delivery routes; null when [p] is none of them. */
    fun route(caller: Caller, method: String, p: List<String>, body: JsonObject, query: Map<String, String?>): Reply? {
        val rid = caller.restaurant.id
        val mine = state.orders.filter { it.restaurant == rid }
        fun order(id: String) = mine.firstOrNull { it.public_id == id }
            ?: throw ApiFailure(404, "not_found", "Comanda $id nu există.")
        printRoute(caller, method, p, body, query)?.let { return it }
        return when {
            method == "GET" && p == listOf("orders") -> page(mine.filter { query["include"] != "lines" || it.status !in CLOSED }.sortedByDescending(::placedAt)
                .map { if (query["include"] == "lines") detail(it) else summary(it) }, query)
            method == "GET" && p == listOf("rejection-reasons") -> Reply(200, wrap(JsonArray(reasons.map { (c, l, i, m) ->
                buildJsonObject { put("code", c); put("label", l); put("internal", i); put("customer_message", m) }
            })))
            method == "GET" && p.size == 2 && p[0] == "orders" -> Reply(200, wrap(detail(order(p[1]))))
            method == "POST" && p.size == 3 && p[0] == "orders" && p[2] == "transition" -> {
                need(caller, "orders:transition")
                val o = order(p[1])
                val to = body.str("to")
                if (to !in allowed(o)) throw conflict(o, to)
                o.status = to
                body["estimated_minutes"]?.jsonPrimitive?.intOrNull?.let { o.estimated_minutes = it }
                changed(o, "OrderStatusChanged")
                Reply(200, wrap(detail(o)))
            }
            method == "POST" && p.size == 3 && p[0] == "orders" && p[2] == "reject" -> {
                if ("orders:place" !in caller.staff.abilities) need(caller, "orders:transition")
                val o = order(p[1])
                if (o.status != "placed") throw conflict(o, "rejected")
                val reason = body.str("reason")
                val known = reasons.firstOrNull { it.code == reason }
                    ?: throw ApiFailure(422, "validation_failed", "Alege un motiv.", mapOf("reason" to listOf("Motiv necunoscut.")))
                if (!known.internal && known.message == null && body.str("note").isBlank()) throw StubBackend.invalid("note", "Scrie motivul pentru client.")
                o.status = "rejected"
                o.reject_reason = reason
                changed(o, "OrderStatusChanged")
                Reply(200, wrap(detail(o)))
            }
            method == "POST" && p.size == 5 && p[0] == "orders" && p[2] == "sections" && p[4] == "ready" -> {
                if ("orders:transition" !in caller.staff.abilities) need(caller, "bar.view_assigned_stations")
                val o = order(p[1])
                if (p[3] !in sections(o)) throw ApiFailure(422, "unknown_section", "Comanda nu are secțiunea ${p[3]}.")
                if (o.status in CLOSED || o.status == "scheduled") throw conflict(o, "ready")
                o.ready_sections.getOrPut(p[3]) { caller.staff.name }
                changed(o, "OrderSectionReady")
                Reply(200, wrap(detail(o)))
            }
            method == "GET" && p == listOf("deliveries") -> {
                need(caller, "delivery:read")
                page(mine.filter { it.type == "delivery" && it.status !in CLOSED && it.status != "scheduled" && (it.courier == null || it.courier == caller.staff.id) }
                    .map { delivery(it, caller) }, query)
            }
            p.size == 3 && p[0] == "deliveries" && p[2] == "claim" -> {
                need(caller, "delivery:read")
                val o = order(p[1]).takeIf { it.type == "delivery" } ?: throw ApiFailure(404, "not_found", "Nu e o livrare.")
                if (method == "POST") {
                    if (o.courier != null && o.courier != caller.staff.id) {
                        throw ApiFailure(409, "already_claimed", "Livrarea a fost preluată de alt curier.")
                    }
                    o.courier = caller.staff.id
                    if (o.delivery_status == null) o.delivery_status = "assigned"
                } else {
                    if (o.courier != caller.staff.id || o.delivery_status !in setOf(null, "assigned")) {
                        throw ApiFailure(409, "cannot_release", "Livrarea nu mai poate fi eliberată.")
                    }
                    o.courier = null; o.delivery_status = null
                }
                changed(o, "OrderStatusChanged")
                if (method == "POST") Reply(200, wrap(delivery(o, caller))) else Reply(204, null)
            }
            method == "POST" && p.size == 3 && p[0] == "deliveries" && p[2] == "transition" -> {
                need(caller, "delivery:read")
                val o = order(p[1])
                val to = body.str("to")
                if (o.courier != caller.staff.id || to !in courierNext(o)) throw conflict(o, to)
                o.delivery_status = to
                if (to == "delivered") o.status = "delivered"
                changed(o, "OrderStatusChanged")
                Reply(200, wrap(delivery(o, caller)))
            }
            else -> null
        }
    }

    private fun need(caller: Caller, ability: String) {
        if (ability !in caller.staff.abilities) throw ApiFailure(403, "forbidden", "Nu ai dreptul la această acțiune.")
    }

    private fun conflict(o: SeedOrder, to: String) =
        ApiFailure(409, "invalid_transition", "Comanda ${o.order_number} e deja „${o.status}” și nu poate trece în „$to”.")

    /** The kitchen's next steps; a delivery leaves "ready" only with its courier. */
    private fun allowed(o: SeedOrder): List<String> = when (o.status) {
        "placed" -> listOf("accepted", "cancelled")
        "accepted" -> listOf("preparing", "cancelled")
        "preparing" -> listOf("ready", "cancelled")
        "ready" -> if (o.type == "delivery") emptyList() else listOf("delivered")
        else -> emptyList()
    }

    fun courierNext(o: SeedOrder): List<String> = when (o.delivery_status) {
        null, "assigned" -> if (o.status == "ready") listOf("picked_up") else emptyList()
        "picked_up" -> listOf("delivered", "en_route", "problem")
        "en_route" -> listOf("delivered", "arrived", "problem")
        "arrived", "problem" -> listOf("delivered", "problem")
        else -> emptyList()
    }

    fun changed(o: SeedOrder, event: String) {
        o.history.getOrPut(o.status) { StubBackend.now() }
        o.delivery_status?.let { o.history.getOrPut(it) { StubBackend.now() } }
        val data = buildJsonObject {
            put("public_id", o.public_id); put("status", o.status); put("sections", strings(sections(o)))
        }
        backend.publish("private-orders.${o.restaurant}", event, data)
        if (o.type == "delivery") backend.publish("private-deliveries.${o.restaurant}", event, data)
        o.session?.let { backend.publish("private-table-sessions.$it", event, data) }
    }

    private fun product(id: Long) = backend.product(id)

    private fun sections(o: SeedOrder) = o.lines.map { product(it.product).section }.distinct()

    private fun price(l: SeedLine) = backend.lineTotal(l)

    fun placedAt(o: SeedOrder) = o.placed_at ?: StubBackend.iso(startedAt.minusMinutes(o.minutes_ago))

    fun customer(o: SeedOrder) = state.customers.firstOrNull { it.id == o.customer }

    fun address(o: SeedOrder): JsonObject? {
        val a = customer(o)?.addresses?.firstOrNull { it.id == o.address } ?: return null
        return buildJsonObject {
            put("street", a.street); put("details", a.details)
            put("zone", state.zones.firstOrNull { it.id == a.zone }?.name)
        }
    }

    private fun base(o: SeedOrder) = buildJsonObject {
        put("public_id", o.public_id); put("order_number", o.order_number); put("status", o.status)
        put("type", o.type); put("placed_at", placedAt(o)); put("customer_name", customer(o)?.name)
        put("kind", if (o.session != null) "dine_in" else o.kind); put("scheduled_for", o.scheduled_for)
        put("customer_notes", o.notes)
        put("allowed_transitions", strings(allowed(o))); put("can_reject", o.status == "placed")
        put("sections", JsonArray(sections(o).map { s ->
            buildJsonObject { put("ready", s in o.ready_sections); put("section", s); put("ready_by", o.ready_sections[s]) }
        }))
        state.locations.flatMap { it.areas }.flatMap { it.tables }.firstOrNull { it.id == o.table }
            ?.let { t -> put("table", buildJsonObject { put("code", t.code); put("name", t.name) }) }
        put("waiter", state.staff.firstOrNull { it.id == o.waiter }?.name)
        address(o)?.let { put("address", it) }
    }

    private fun summary(o: SeedOrder) = JsonObject(base(o) + buildJsonObject {
        put("items_count", o.lines.sumOf { it.quantity }); put("customer_phone", customer(o)?.phone)
        put("total", o.lines.sumOf(::price))
    })

    private fun detail(o: SeedOrder) = JsonObject(base(o) + mapOf("lines" to JsonArray(o.lines.map { l ->
        val p = product(l.product)
        buildJsonObject {
            put("name", p.name); put("variant", p.variants.firstOrNull { it.id == l.variant }?.name)
            put("section", p.section); put("quantity", l.quantity); put("note", l.note)
            put("added", StubBackend.el(backend.optionNames(l).map { (n, q) -> StubBackend.obj("name" to n, "qty" to q) }))
            put("changed", StubBackend.el(listOfNotNull(p.garnishes.firstOrNull { it.id == l.garnish }?.let { StubBackend.obj("name" to it.name, "group" to "Garnitură") })))
        }
    })))

    fun delivery(o: SeedOrder, caller: Caller) = buildJsonObject {
        val c = customer(o)
        put("public_id", o.public_id); put("order_number", o.order_number); put("status", o.status)
        put("delivery_status", o.delivery_status); put("placed_at", placedAt(o)); put("mine", o.courier == caller.staff.id)
        put("customer", buildJsonObject { put("name", c?.name); put("phone", c?.phone) })
        put("address", address(o) ?: JsonObject(emptyMap())); put("notes", o.notes)
        put("items", JsonArray(o.lines.map { l -> buildJsonObject { put("name", product(l.product).name); put("quantity", l.quantity) } }))
        put("total", o.lines.sumOf(::price)); put("payment_method", o.payment_method)
        put("allowed_transitions", strings(if (o.courier == caller.staff.id) courierNext(o) else emptyList()))
        address(o)?.let { a -> put("navigate_to", buildJsonObject { put("source", "query"); put("query", a["street"] ?: JsonPrimitive("")) }) }
    }

    private companion object {
        val CLOSED = setOf("delivered", "cancelled", "rejected", "completed")
        const val MAX_ATTEMPTS = 5
    }
}
