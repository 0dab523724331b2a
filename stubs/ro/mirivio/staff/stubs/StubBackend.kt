// Stand-in backend (stubs/, not the real server): the staff REST API and its realtime channel,
// served in-process on a free loopback port by OkHttp's MockWebServer, over in-memory state
// seeded from stub-seed.json. Written from the app's own Retrofit interfaces and DTOs.
package ro.mirivio.staff.stubs

import java.net.InetAddress
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import ro.mirivio.staff.BuildConfig

/** A request's answer: an HTTP status and a JSON body (null for an empty 204). */
class Reply(val status: Int, val body: JsonElement?)

/** Thrown by a handler to answer with the API's error body `{"error":{code,message,fields}}`. */
class ApiFailure(
    val status: Int,
    val code: String,
    override val message: String,
    val fields: Map<String, List<String>>? = null,
) : RuntimeException(message)

/** The caller of a request: the staff member behind the bearer token, in one of their restaurants. */
class Caller(val staff: SeedStaff, val restaurant: SeedRestaurant, val token: String)

class StubBackend private constructor(seed: StubSeed) {
    val state = seed
    private var server = MockWebServer()
    private val tokens = ConcurrentHashMap<String, Pair<Int, Long>>() // token → staff id, home restaurant
    val devices = ConcurrentHashMap<String, MutableSet<String>>() // token → push tokens
    private val issuedAbilities = ConcurrentHashMap<String, List<String>>() // token → abilities when issued
    private val wrongPins = ConcurrentHashMap<String, Int>() // restaurant slug → wrong PINs in a row
    private val pinLockedUntil = ConcurrentHashMap<String, Long>() // restaurant slug → lock end (ms)
    private val idempotent = ConcurrentHashMap<String, Reply>()
    private val sockets = ConcurrentHashMap<WebSocket, Pair<Caller, MutableSet<String>>>()
    private val orders = StubOrders(this)
    val waiter = StubWaiter(this)
    private val operator = StubOperator(this)
    private val courier = StubCourier(this, orders)
    private val owner = StubOwner(this, orders, waiter, courier)
    private var seq = 5000L

    /** The fiscal printer behind table payments (a device, not rebuilt): while down, payments get 503 and are not recorded. */
    @Volatile var fiscalPrinterDown = false

    /** While set, the stand-in's port is closed, as when the phone has no network; cleared, it listens again with its state. */
    var unreachable = false
        set(down) {
            if (down == field) return
            field = down
            val port = server.port
            if (down) server.shutdown() else { server = MockWebServer(); startOn(port) }
        }

    /** The app versions an admin published (null: none yet) and the minimum allowed; GET app-version compares the caller's. */
    @Volatile var publishedVersion: Pair<String, Int>? = BuildConfig.VERSION_NAME to BuildConfig.VERSION_CODE
    @Volatile var minimumVersion: Pair<String, Int>? = BuildConfig.VERSION_NAME to BuildConfig.VERSION_CODE
    @Volatile var downloadUrl: String? = null

    /** Every issued token stops being valid (the server ended the sessions): the next call answers 401. */
    fun expireSessions() = tokens.clear()

    /** A fresh id for anything the stand-in creates. */
    fun nextId(): Long = ++seq

    /** The API root the app's base-URL settings point at, e.g. `http://127.0.0.1:40123/api/v1/`. */
    val baseUrl: String get() = server.url(PREFIX).toString()

    private fun startOn(port: Int): StubBackend {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = synchronized(state) { handle(request) }
        }
        server.start(InetAddress.getLoopbackAddress(), port)
        return this
    }

    fun shutdown() = server.shutdown()

    private fun handle(request: RecordedRequest): MockResponse {
        val url = request.requestUrl ?: return json(Reply(400, null))
        val path = url.encodedPath.removePrefix(PREFIX).trimEnd('/')
        if (path == "realtime") return realtime(request)
        val method = request.method ?: "GET"
        val key = request.getHeader("Idempotency-Key")?.let { "$method ${url.encodedPath}|$it" }
        if (key != null && method != "GET") idempotent[key]?.let { return json(it) }
        val body = request.body.readUtf8().takeIf { it.isNotBlank() }?.let { Json.parseToJsonElement(it).jsonObject }
            ?: JsonObject(emptyMap())
        val reply = try {
            operator.releaseDue()
            route(method, url.pathSegments.drop(2).filter { it.isNotEmpty() }, body, url.queryParameterNames.associateWith { url.queryParameter(it) }, request)
        } catch (e: ApiFailure) {
            Reply(e.status, buildJsonObject {
                put("error", buildJsonObject {
                    put("code", e.code)
                    put("message", e.message)
                    e.fields?.let { f -> put("fields", JsonObject(f.mapValues { (_, v) -> JsonArray(v.map(::JsonPrimitive)) })) }
                })
            })
        }
        if (key != null && method != "GET" && reply.status < 500) idempotent[key] = reply
        return json(reply)
    }

    private fun route(
        method: String,
        p: List<String>,
        body: JsonObject,
        query: Map<String, String?>,
        request: RecordedRequest,
    ): Reply {
        when ("$method ${p.joinToString("/")}") {
            "POST auth/token" -> return Reply(200, wrap(login(body)))
            "POST auth/pin" -> return Reply(200, wrap(pinLogin(body)))
            "GET app-version" -> return Reply(200, wrap(appVersion()))
        }
        val caller = caller(request)
        return when {
            method == "GET" && p == listOf("me") -> Reply(200, wrap(me(caller)))
            p == listOf("devices") && method == "POST" -> {
                devices.getOrPut(caller.token) { mutableSetOf() } += body.str("fcm_token")
                Reply(204, null)
            }
            p == listOf("devices") && method == "DELETE" -> {
                devices[caller.token]?.remove(body.str("fcm_token"))
                Reply(204, null)
            }
            else -> orders.route(caller, method, p, body, query)
                ?: waiter.route(caller, method, p, body, query)
                ?: operator.route(caller, method, p, body, query)
                ?: courier.route(caller, method, p, body, query)
                ?: owner.route(caller, method, p, body, query)
                ?: throw ApiFailure(404, "not_found", "Ruta ${p.joinToString("/")} nu există.")
        }
    }

    // ── Authentication ──────────────────────────────────────────────────────

    private fun login(body: JsonObject): JsonObject {
        val email = body.str("email").trim()
        val staff = state.staff.firstOrNull { it.email.equals(email, ignoreCase = true) }
        if (staff == null || staff.password != body.str("password")) {
            throw ApiFailure(422, "invalid_credentials", "Email sau parolă greșită.",
                mapOf("email" to listOf("Email sau parolă greșită.")))
        }
        val token = issue(staff, staff.restaurants.first())
        return buildJsonObject {
            put("token", token)
            put("role", staff.role)
            put("roles", JsonArray(listOf(JsonPrimitive(staff.role))))
            put("abilities", strings(staff.abilities))
        }
    }

    private fun pinLogin(body: JsonObject): JsonObject {
        val restaurant = state.restaurants.firstOrNull { it.slug == body.str("restaurant") }
            ?: throw ApiFailure(422, "unknown_restaurant", "Restaurantul nu există.",
                mapOf("restaurant" to listOf("Restaurantul nu există.")))
        val left = ((pinLockedUntil[restaurant.slug] ?: 0L) - System.currentTimeMillis() + 999) / 1000
        if (left > 0) throw ApiFailure(429, "pin_locked", "Prea multe încercări. Reîncearcă în $left s.", mapOf("retry_after" to listOf("$left")))
        val staff = state.staff.firstOrNull { restaurant.id in it.restaurants && it.pin == body.str("pin") }
        if (staff == null) {
            val wrong = (wrongPins[restaurant.slug] ?: 0) + 1
            wrongPins[restaurant.slug] = if (wrong >= PIN_ATTEMPTS) 0 else wrong
            if (wrong < PIN_ATTEMPTS) throw ApiFailure(422, "invalid_pin", "PIN greșit.", mapOf("pin" to listOf("PIN greșit.")))
            pinLockedUntil[restaurant.slug] = System.currentTimeMillis() + PIN_LOCK_SECONDS * 1000
            throw ApiFailure(429, "pin_locked", "Prea multe încercări. Reîncearcă în $PIN_LOCK_SECONDS s.", mapOf("retry_after" to listOf("$PIN_LOCK_SECONDS")))
        }
        wrongPins.remove(restaurant.slug)
        val token = issue(staff, restaurant.id)
        return buildJsonObject {
            put("token", token)
            put("user", buildJsonObject { put("id", staff.id); put("name", staff.name) })
            put("role", staff.role)
            put("roles", JsonArray(listOf(JsonPrimitive(staff.role))))
            put("abilities", strings(staff.abilities))
            put("is_test_device", body.str("device_name").contains("test", ignoreCase = true))
        }
    }

    private fun issue(staff: SeedStaff, restaurant: Long): String =
        UUID.randomUUID().toString().also { tokens[it] = staff.id to restaurant; issuedAbilities[it] = staff.abilities }

    /** The bearer token's staff member; X-Restaurant-Id picks one of their restaurants (the account switch). */
    private fun caller(request: RecordedRequest): Caller = callerOf(
        request.getHeader("Authorization"),
        request.getHeader("X-Restaurant-Id")?.toLongOrNull(),
    )

    private fun callerOf(authorization: String?, restaurantId: Long?): Caller {
        val token = authorization?.removePrefix("Bearer ")?.trim()
        val (staffId, home) = token?.let { tokens[it] }
            ?: throw ApiFailure(401, "unauthenticated", "Sesiunea a expirat. Autentifică-te din nou.")
        val staff = state.staff.first { it.id == staffId }
        val rid = restaurantId ?: home
        if (rid !in staff.restaurants) throw ApiFailure(403, "forbidden", "Nu lucrezi la acest restaurant.")
        return Caller(staff, state.restaurants.first { it.id == rid }, token)
    }

    private fun me(caller: Caller): JsonObject = buildJsonObject {
        val staff = caller.staff
        put("user", buildJsonObject { put("id", staff.id); put("name", staff.name); put("email", staff.email) })
        put("role", staff.role)
        put("roles", JsonArray(listOf(JsonPrimitive(staff.role))))
        put("restaurant", buildJsonObject { put("id", caller.restaurant.id); put("name", caller.restaurant.name) })
        put("restaurants", JsonArray(state.restaurants.filter { it.id in staff.restaurants }.map { r ->
            buildJsonObject {
                put("id", r.id); put("name", r.name); put("slug", r.slug)
                put("operation_profile", r.operation_profile)
                r.brand?.let { b -> put("brand", JsonObject(b.mapValues { JsonPrimitive(it.value) })) }
            }
        }))
        put("abilities", strings(staff.abilities))
        put("abilities_stale", issuedAbilities[caller.token] != staff.abilities)
    }

    /** The published versions against the caller's build (BuildConfig.VERSION_CODE): blocked under the minimum, update_available under the current. */
    private fun appVersion(): JsonObject = buildJsonObject {
        val code = BuildConfig.VERSION_CODE
        publishedVersion?.let { put("current_version", it.first); put("current_code", it.second) }
        minimumVersion?.let { put("min_version", it.first); put("min_code", it.second) }
        downloadUrl?.let { put("download_url", it) }
        put("status", when {
            code < (minimumVersion?.second ?: 0) -> "blocked"
            code < (publishedVersion?.second ?: 0) -> "update_available"
            else -> "ok"
        })
        put("channel", "stable")
    }

    // ── Realtime: one WebSocket per account at {base}realtime, JSON text frames ──

    private fun realtime(request: RecordedRequest): MockResponse {
        val caller = try {
            caller(request)
        } catch (e: ApiFailure) {
            return json(Reply(e.status, null))
        }
        return MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                sockets[webSocket] = caller to ConcurrentHashMap.newKeySet()
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                val msg = runCatching { Json.parseToJsonElement(text).jsonObject }.getOrNull() ?: return
                val channel = msg["channel"]?.jsonPrimitive?.content ?: return
                val (who, channels) = sockets[webSocket] ?: return
                when (msg["type"]?.jsonPrimitive?.content) {
                    "subscribe" -> if (synchronized(state) { mayJoin(who, channel) }) {
                        channels += channel
                        webSocket.send(frame("subscribed", channel))
                    } else {
                        webSocket.send(frame("error", channel) { put("message", "Canal refuzat: $channel") })
                    }
                    "unsubscribe" -> channels -= channel
                }
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                sockets.remove(webSocket)
                webSocket.close(1000, null)
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                sockets.remove(webSocket)
            }
        })
    }

    /** private-orders.{restaurant}, private-deliveries.{restaurant}, private-table-sessions.{session}. */
    private fun mayJoin(caller: Caller, channel: String): Boolean {
        val id = channel.substringAfterLast('.')
        return when (channel.substringBeforeLast('.')) {
            "private-orders", "private-deliveries" -> id.toLongOrNull() in caller.staff.restaurants
            "private-table-sessions" -> state.sessions.any { it.id == id && it.restaurant in caller.staff.restaurants }
            else -> false
        }
    }

    /** A new order (a phone order, a table's wave): numbered, stamped, announced and queued for printing. */
    fun place(o: SeedOrder): SeedOrder {
        state.orders += o
        if (o.status == "placed") orders.placed(o)
        return o
    }

    /** A scheduled order that has come due goes to the kitchen as [event]. */
    fun announce(o: SeedOrder, event: String) = orders.placed(o, event)

    fun placedAt(o: SeedOrder) = orders.placedAt(o)

    fun nextOrderNumber(): String = ((state.orders.maxOfOrNull { it.order_number.toLongOrNull() ?: 0 } ?: 1000) + 1).toString()

    /** Announces a change of [o] on its channels (see StubOrders.changed). */
    fun changed(o: SeedOrder, event: String) = orders.changed(o, event)

    fun product(id: Long): SeedProduct = state.products.firstOrNull { it.id == id }
        ?: throw ApiFailure(422, "validation_failed", "Produsul $id nu există.", mapOf("product_id" to listOf("Produs necunoscut.")))

    /** One piece of [l]: the variant's price (else the product's) plus its options. */
    fun unitPrice(l: SeedLine): Double {
        val p = product(l.product)
        val extras = l.options.sumOf { (id, qty) ->
            ((p.options + p.garnishes).firstOrNull { it.id == id.toLong() }?.price ?: 0.0) * qty
        }
        // A weighed dish is priced per 100 g for the grams the app writes into the note ("~300 g").
        val grams = Regex("~(\\d+) g").find(l.note.orEmpty())?.groupValues?.get(1)?.toInt() ?: p.portions.firstOrNull()?.grams
        val base = if (p.portions.isNotEmpty() && grams != null) p.price * grams / 100 else p.variants.firstOrNull { it.id == l.variant }?.price ?: p.price
        return round2(base + extras)
    }

    fun lineTotal(l: SeedLine) = round2(unitPrice(l) * l.quantity)

    /** Names of [l]'s options (not its garnish), each with its quantity. */
    fun optionNames(l: SeedLine): List<Pair<String, Int>> {
        val p = product(l.product)
        return l.options.mapNotNull { (id, qty) -> p.options.firstOrNull { it.id == id.toLong() }?.let { it.name to qty } }
    }

    fun staffOf(id: Int?) = state.staff.firstOrNull { it.id == id }

    /** Pushes [event] with [data] to every socket joined to [channel]. */
    fun publish(channel: String, event: String, data: JsonObject) {
        val text = frame("event", channel) { put("event", event); put("data", data) }
        sockets.forEach { (socket, joined) -> if (channel in joined.second) socket.send(text) }
    }

    private fun frame(type: String, channel: String, more: kotlinx.serialization.json.JsonObjectBuilder.() -> Unit = {}) =
        buildJsonObject { put("type", type); put("channel", channel); more() }.toString()

    companion object {
        const val PREFIX = "/api/v1/"
        const val PIN_ATTEMPTS = 5
        const val PIN_LOCK_SECONDS = 60L
        private val lenient = Json { ignoreUnknownKeys = true }

        /** Reads the seed file from the test class path (stubs/ is a test resource root). */
        fun seed(): StubSeed {
            val text = StubBackend::class.java.getResourceAsStream("/stub-seed.json")!!.bufferedReader().readText()
            return lenient.decodeFromString(StubSeed.serializer(), text)
        }

        /**
         * Starts a fresh stand-in on a free loopback port (or [port]), points the app's base-URL
         * settings (BuildConfig.AUTH_BASE_URL, API_BASE_URL) at it and returns it; [baseUrl] is its root.
         */
        /* A fixed port (a free one when 0) lets the stand-in listen again on it after [unreachable]. */
        fun start(port: Int = 0): StubBackend = StubBackend(seed()).startOn(if (port == 0) java.net.ServerSocket(0).use { it.localPort } else port).also {
            BuildConfig.AUTH_BASE_URL = it.baseUrl
            BuildConfig.API_BASE_URL = it.baseUrl
        }

        /** Runs the stand-in alone: `StubBackend [port]`; prints its base URL and serves until killed. */
        @JvmStatic
        fun main(args: Array<String>) {
            val stub = start(args.firstOrNull()?.toInt() ?: 0)
            println(stub.baseUrl)
            Thread.currentThread().join()
        }

        fun now(): String = iso(OffsetDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.SECONDS))

        /** [t] as a server's serializer writes it, always with its seconds (toString() drops ":00"). */
        fun iso(t: OffsetDateTime): String = t.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)

        fun round2(v: Double) = Math.round(v * 100) / 100.0

        /** Kotlin values (String, Number, Boolean, null, Map, Iterable, JsonElement) as JSON. */
        fun el(v: Any?): JsonElement = when (v) {
            null -> JsonNull
            is JsonElement -> v
            is String -> JsonPrimitive(v)
            is Number -> JsonPrimitive(v)
            is Boolean -> JsonPrimitive(v)
            is Map<*, *> -> JsonObject(v.entries.associate { it.key.toString() to el(it.value) })
            is Iterable<*> -> JsonArray(v.map(::el))
            else -> JsonPrimitive(v.toString())
        }

        fun obj(vararg kv: Pair<String, Any?>) = JsonObject(kv.associate { it.first to el(it.second) })

        /** 200 with `{data: ...}`. */
        fun ok(data: Any?) = Reply(200, wrap(el(data)))

        fun invalid(field: String, message: String) = ApiFailure(422, "validation_failed", message, mapOf(field to listOf(message)))

        fun notFound(what: String) = ApiFailure(404, "not_found", "$what nu există.")

        fun JsonObject.num(name: String): Double? = (get(name) as? JsonPrimitive)?.content?.toDoubleOrNull()

        fun JsonObject.long(name: String): Long? = num(name)?.toLong()

        fun JsonObject.bool(name: String): Boolean = (get(name) as? JsonPrimitive)?.content == "true"

        fun JsonObject.opt(name: String): String? = str(name).takeIf { it.isNotBlank() }

        /** A `{data, meta}` page of [rows], as the app's PageData reads it. */
        fun page(rows: List<Any?>, query: Map<String, String?>): Reply {
            val per = query["per_page"]?.toIntOrNull()?.coerceIn(1, 100) ?: 100
            val last = maxOf(1, (rows.size + per - 1) / per)
            val current = (query["page"]?.toIntOrNull() ?: 1).coerceIn(1, last)
            return Reply(200, obj(
                "data" to rows.drop((current - 1) * per).take(per),
                "meta" to obj("current_page" to current, "last_page" to last, "total" to rows.size),
            ))
        }

        fun wrap(data: JsonElement): JsonObject = buildJsonObject { put("data", data) }

        fun strings(values: List<String>) = JsonArray(values.map(::JsonPrimitive))

        fun JsonObject.str(name: String): String =
            (get(name) as? JsonPrimitive)?.takeUnless { it is JsonNull }?.content.orEmpty()

        private fun json(reply: Reply): MockResponse = MockResponse().setResponseCode(reply.status).apply {
            reply.body?.let { setHeader("Content-Type", "application/json").setBody(it.toString()) }
        }
    }
}
