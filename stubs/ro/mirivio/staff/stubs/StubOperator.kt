// Stand-in backend (stubs/, not the real server): the operator's phone orders as ApiService calls
// them — customers (search by phone, detail, addresses), delivery zones, schedule options, carts
// and their items, placing a cart as an order (announced as OrderPlaced, or held until its time and
// then released as ScheduledOrderReleased) — over StubBackend's in-memory state.
package ro.mirivio.staff.stubs

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import ro.mirivio.staff.stubs.StubBackend.Companion.invalid
import ro.mirivio.staff.stubs.StubBackend.Companion.iso
import ro.mirivio.staff.stubs.StubBackend.Companion.long
import ro.mirivio.staff.stubs.StubBackend.Companion.notFound
import ro.mirivio.staff.stubs.StubBackend.Companion.now
import ro.mirivio.staff.stubs.StubBackend.Companion.obj
import ro.mirivio.staff.stubs.StubBackend.Companion.ok
import ro.mirivio.staff.stubs.StubBackend.Companion.opt
import ro.mirivio.staff.stubs.StubBackend.Companion.page
import ro.mirivio.staff.stubs.StubBackend.Companion.round2
import ro.mirivio.staff.stubs.StubBackend.Companion.str

class StubOperator(private val b: StubBackend) {
    private val state get() = b.state

    class Cart(val id: Long, val restaurant: Long) {
        val lines = linkedMapOf<String, SeedLine>()
    }

    private val carts = HashMap<Long, Cart>()

    fun route(c: Caller, method: String, p: List<String>, body: JsonObject, query: Map<String, String?>): Reply? {
        val rid = c.restaurant.id
        return when {
            method == "GET" && p == listOf("customers", "search") -> {
                val digits = query["phone"].orEmpty().filter(Char::isDigit).takeLast(9)
                page(customers(rid).filter { digits.length >= 6 && it.phone.filter(Char::isDigit).endsWith(digits) }.map { cu ->
                    JsonObject(stats(cu) + obj("default_address" to cu.addresses.lastOrNull()?.let { address(it, true) }))
                }, query)
            }
            method == "GET" && p.size == 2 && p[0] == "customers" -> {
                val cu = customer(rid, p[1])
                ok(JsonObject(stats(cu) + obj("email" to cu.email, "addresses" to cu.addresses.mapIndexed { i, a -> address(a, i == cu.addresses.lastIndex) })))
            }
            method == "POST" && p.size == 3 && p[0] == "customers" && p[2] == "addresses" -> {
                val cu = customer(rid, p[1])
                val street = body.opt("street")?.trim() ?: throw invalid("street", "Strada lipsește.")
                val a = cu.addresses.firstOrNull { it.street.equals(street, true) && it.details == body.opt("details") }
                    ?: SeedAddress(b.nextId(), street, body.opt("details")).also { cu.addresses += it }
                Reply(201, StubBackend.wrap(address(a, true)))
            }
            method == "GET" && p == listOf("delivery-zones") -> page(zones(rid).map {
                obj("id" to it.id, "name" to it.name, "min_order" to it.min_order, "delivery_fee" to it.fee, "eta_minutes" to it.eta_minutes)
            }, query)
            method == "GET" && p == listOf("schedule-options") -> ok(schedule())
            method == "POST" && p == listOf("carts") -> {
                need(c)
                val cart = Cart(b.nextId(), rid).also { carts[it.id] = it }
                Reply(201, StubBackend.wrap(obj("id" to cart.id, "expires_at" to expires())))
            }
            p.size >= 2 && p[0] == "carts" -> cartRoute(c, cart(rid, p[1]), method, p.drop(2), body, query)
            else -> null
        }
    }

    private fun need(c: Caller) {
        if ("orders:place" !in c.staff.abilities) throw ApiFailure(403, "forbidden", "Nu ai dreptul să plasezi comenzi.")
    }

    private fun customers(rid: Long) = state.customers.filter { it.restaurant == rid }

    private fun customer(rid: Long, id: String) = customers(rid).firstOrNull { it.id.toString() == id } ?: throw notFound("Clientul $id")

    private fun zones(rid: Long) = state.zones.filter { it.restaurant == rid }

    private fun cart(rid: Long, id: String) = carts[id.toLongOrNull()]?.takeIf { it.restaurant == rid } ?: throw notFound("Coșul $id")

    private fun expires() = iso(java.time.OffsetDateTime.now(java.time.ZoneOffset.UTC).plusHours(2).withNano(0))

    private fun address(a: SeedAddress, default: Boolean) =
        obj("id" to a.id, "street" to a.street, "details" to a.details, "is_default" to default, "last_zone_id" to a.zone)

    /** A customer's standing, counted from the orders the stand-in holds at the customer's (the caller's) restaurant. */
    private fun stats(cu: SeedCustomer): JsonObject {
        val theirs = state.orders.filter { it.customer == cu.id && it.restaurant == cu.restaurant }
        val bad = theirs.count { it.delivery_status == "undelivered" }
        return obj(
            "id" to cu.id, "name" to cu.name, "phone" to cu.phone, "orders_count" to theirs.size,
            "reputation_status" to if (bad > 0) "watch" else "normal",
            "orders_total" to round2(theirs.sumOf { o -> o.lines.sumOf(b::lineTotal) }),
            "last_order_at" to theirs.mapNotNull { it.placed_at }.maxOrNull(),
        )
    }

    private fun schedule(): JsonObject {
        val zone = ZoneId.of(TZ)
        val earliest = LocalDateTime.now(zone).plusMinutes(LEAD.toLong())
        return obj("max_days" to DAYS, "lead_minutes" to LEAD, "timezone" to TZ, "days" to (0 until DAYS).map { d ->
            val date = LocalDate.now(zone).plusDays(d.toLong())
            obj("date" to date.toString(), "label" to when (d) { 0 -> "Azi"; 1 -> "Mâine"; else -> date.format(DateTimeFormatter.ofPattern("dd.MM")) },
                "today" to (d == 0), "slots" to (OPEN * 2 until CLOSE * 2).map { LocalTime.of(it / 2, it % 2 * 30) }
                    .filter { date.atTime(it).isAfter(earliest) }.map { it.toString() })
        })
    }

    private fun cartRoute(c: Caller, cart: Cart, method: String, r: List<String>, body: JsonObject, query: Map<String, String?>): Reply = when {
        method == "GET" && r.isEmpty() -> ok(cartDto(cart, query["type"] ?: "delivery", query["zone_id"]?.toLongOrNull()))
        method == "POST" && r == listOf("items") -> {
            val p = b.product(body.long("product_id") ?: 0)
            if (p.restaurant != cart.restaurant) throw invalid("product_id", "Produsul nu e al restaurantului.")
            val variant = body.long("variant_id")
            if (variant != null && p.variants.none { it.id == variant }) throw invalid("variant_id", "Varianta nu e a produsului.")
            val options = (body["option_ids"] as? JsonArray)?.map { g -> g.jsonArray.map { it.jsonPrimitive.content.toInt() } }.orEmpty()
            val qty = body.long("quantity")?.toInt() ?: 1
            if (qty < 1) throw invalid("quantity", "Cantitate invalidă.")
            val line = SeedLine(p.id, qty, variant, body.opt("note"), options)
            cart.lines.values.firstOrNull { it.copy(quantity = qty) == line }?.let { it.quantity += qty }
                ?: run { cart.lines["c${b.nextId()}"] = line }
            Reply(204, null)
        }
        r.size == 2 && r[0] == "items" -> {
            val line = cart.lines[r[1]] ?: throw notFound("Linia")
            val qty = if (method == "DELETE") 0 else body.long("quantity")?.toInt() ?: throw invalid("quantity", "Cantitatea lipsește.")
            if (qty <= 0) cart.lines.remove(r[1]) else line.quantity = qty
            Reply(204, null)
        }
        method == "POST" && r == listOf("place") -> place(c, cart, body)
        else -> throw notFound("Ruta")
    }

    private fun cartDto(cart: Cart, type: String, zoneId: Long?): JsonObject {
        val zone = if (type == "delivery") zones(cart.restaurant).firstOrNull { it.id == zoneId } else null
        val subtotal = round2(cart.lines.values.sumOf(b::lineTotal))
        val fee = zone?.fee ?: 0.0
        val minimum = zone?.min_order ?: 0.0
        return obj(
            "id" to cart.id, "expires_at" to expires(), "subtotal" to subtotal, "delivery_fee" to fee, "total" to round2(subtotal + fee),
            "minimum" to minimum, "minimum_shortfall" to round2(maxOf(0.0, minimum - subtotal)), "meets_minimum" to (subtotal >= minimum),
            "lines" to cart.lines.map { (key, l) ->
                val p = b.product(l.product)
                obj(
                    "line_key" to key, "name" to p.name, "note" to l.note, "quantity" to l.quantity, "unit_price" to b.unitPrice(l),
                    "line_total" to b.lineTotal(l), "product_id" to p.id, "variant_id" to l.variant, "option_ids" to l.options,
                    "config" to (listOfNotNull(p.variants.firstOrNull { it.id == l.variant }?.name) +
                        b.optionNames(l).map { (n, q) -> if (q > 1) "$q× $n" else n }).joinToString(", ").ifEmpty { null },
                )
            },
        )
    }

    private fun place(c: Caller, cart: Cart, body: JsonObject): Reply {
        need(c)
        val type = body.str("type")
        if (type !in setOf("delivery", "pickup")) throw invalid("type", "Tip de comandă necunoscut.")
        val name = body.opt("name")?.trim() ?: throw invalid("name", "Numele clientului lipsește.")
        val phone = body.opt("phone")?.trim() ?: throw invalid("phone", "Telefonul lipsește.")
        if (phone.count(Char::isDigit) < 9) throw invalid("phone", "Număr de telefon invalid.")
        if (cart.lines.isEmpty()) throw ApiFailure(422, "cart_empty", "Coșul e gol.")
        val payment = body.opt("payment") ?: "cash"
        if (payment !in setOf("cash", "card", "online")) throw invalid("payment", "Plată necunoscută.")
        val zoneId = body.long("zone_id")
        val dto = cartDto(cart, type, zoneId)
        if (type == "delivery") {
            if (zones(cart.restaurant).none { it.id == zoneId }) throw invalid("zone_id", "Alege zona de livrare.")
            if (dto["meets_minimum"]!!.jsonPrimitive.content != "true" && body.opt("override_reason") == null) {
                throw ApiFailure(422, "below_minimum", "Comanda e sub minimul zonei (${dto["minimum"]} lei).")
            }
        }
        val scheduled = body.opt("scheduled_for")?.let {
            runCatching { LocalDateTime.parse(it.replace(' ', 'T')).atZone(ZoneId.of(TZ)) }.getOrNull()
                ?: throw invalid("scheduled_for", "Data programată e invalidă.")
        }
        if (scheduled != null && scheduled.isBefore(java.time.ZonedDateTime.now().plusMinutes(LEAD.toLong() - 1))) {
            throw invalid("scheduled_for", "Ora programată e prea aproape.")
        }
        val cu = state.customers.firstOrNull { it.restaurant == cart.restaurant && it.phone.filter(Char::isDigit).endsWith(phone.filter(Char::isDigit).takeLast(9)) }
            ?: SeedCustomer(b.nextId(), cart.restaurant, name, phone).also { state.customers += it }
        body.opt("email")?.let { cu.email = it }
        val addr = if (type != "delivery") null else body.long("address_id")?.let { id -> cu.addresses.firstOrNull { it.id == id } ?: throw invalid("address_id", "Adresa nu e a clientului.") }
            ?: SeedAddress(b.nextId(), body.opt("street") ?: throw invalid("street", "Adresa lipsește."), body.opt("details"), zoneId).also { cu.addresses += it }
        val o = b.place(SeedOrder(
            public_id = "o-${b.nextId()}", order_number = b.nextOrderNumber(), restaurant = cart.restaurant,
            status = if (scheduled == null) "placed" else "scheduled", type = type, kind = "phone", customer = cu.id, address = addr?.id,
            payment_method = payment, notes = body.opt("notes"), lines = cart.lines.values.toList(), placed_at = now(),
            scheduled_for = scheduled?.toOffsetDateTime()?.let(::iso),
        ))
        carts.remove(cart.id)
        return Reply(201, StubBackend.wrap(obj(
            "public_id" to o.public_id, "order_number" to o.order_number, "status" to o.status, "type" to o.type, "total" to dto["total"],
        )))
    }

    /** Sends every scheduled order whose time, less the lead, has come, to the kitchen. */
    fun releaseDue() {
        val soon = java.time.OffsetDateTime.now().plusMinutes(LEAD.toLong())
        state.orders.filter { it.status == "scheduled" && it.scheduled_for?.let { t -> java.time.OffsetDateTime.parse(t) <= soon } == true }
            .forEach { it.status = "placed"; b.announce(it, "ScheduledOrderReleased") }
    }

    private companion object {
        const val TZ = "Europe/Bucharest"
        const val LEAD = 30
        const val DAYS = 3
        const val OPEN = 11
        const val CLOSE = 22
    }
}
