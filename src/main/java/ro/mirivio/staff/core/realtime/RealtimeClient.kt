/**
 * Realtime wire form (the backend and its stand-in serve the same):
 *
 * - Transport: one WebSocket per active account, opened with OkHttp.
 * - URL: the account's `baseUrl` with a trailing `/`, then `realtime`
 *   (e.g. `https://host/api/v1/` → `wss://host/api/v1/realtime`; OkHttp maps http/https to ws/wss).
 * - Handshake header: `Authorization: Bearer {account.token}` (and `Accept: application/json`).
 * - Client → server, one text frame per channel, sent on every (re)connect:
 *   `{"type":"subscribe","channel":"private-orders.12","events":["OrderPlaced","OrderStatusChanged"]}`
 *   and, when the last handle of a channel is cancelled, `{"type":"unsubscribe","channel":"private-orders.12"}`.
 * - Server → client:
 *   `{"type":"subscribed","channel":"private-orders.12"}` once the channel is joined (→ `onConnected`);
 *   `{"type":"event","channel":"private-orders.12","event":"OrderPlaced","data":{...}}` per event
 *   (→ `onEvent(event, data as JSON text)`; events not in the subscribed list are ignored);
 *   `{"type":"error","channel":"private-orders.12","message":"..."}` when the channel is refused (→ `onDown`).
 * - A dropped or failed socket calls `onDown` on every subscription and reconnects after
 *   1, 2, 4 … 30 s while any subscription is alive; `shutdown()` closes it and drops every subscription.
 */
package ro.mirivio.staff.core.realtime

import android.util.Log
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import ro.mirivio.staff.core.auth.AccountStore
import ro.mirivio.staff.core.session.RealtimeReset

/**
 * The realtime connection of the active account: private channels over one WebSocket.
 * Events are only signals; callbacks run on OkHttp's threads.
 */
@Singleton
class RealtimeClient @Inject constructor(
    private val accounts: AccountStore,
) : RealtimeReset {

    private inner class Sub(
        val channel: String,
        val events: List<String>,
        val onConnected: () -> Unit,
        val onDown: () -> Unit,
        val onEvent: (event: String, payloadJson: String) -> Unit,
    ) : RealtimeSubscription {
        override fun cancel() = remove(this)
    }

    private val http = OkHttpClient.Builder().pingInterval(25, TimeUnit.SECONDS).build()
    private val timer = Executors.newSingleThreadScheduledExecutor()
    private val lock = Any()
    private val subs = mutableListOf<Sub>()
    private var socket: WebSocket? = null
    private var open = false
    private var retry: ScheduledFuture<*>? = null
    private var attempt = 0

    fun subscribe(
        channel: String,
        events: List<String>,
        onConnected: () -> Unit,
        onDown: () -> Unit,
        onEvent: (event: String, payloadJson: String) -> Unit,
    ): RealtimeSubscription {
        val sub = Sub(channel, events, onConnected, onDown, onEvent)
        synchronized(lock) {
            subs += sub
            // An open socket takes the new channel at once; otherwise the next open sends it.
            val ws = socket
            if (ws == null) connect() else if (open) ws.send(subscribeFrame(channel))
        }
        return sub
    }

    override fun shutdown() {
        val dropped = synchronized(lock) {
            val all = subs.toList()
            subs.clear()
            closeSocket()
            all
        }
        dropped.forEach { runCatching { it.onDown() } }
    }

    private fun remove(sub: Sub) = synchronized(lock) {
        if (!subs.remove(sub)) return@synchronized
        if (subs.isEmpty()) {
            closeSocket()
        } else if (subs.none { it.channel == sub.channel }) {
            if (open) socket?.send(frame("unsubscribe", sub.channel))
        }
    }

    /** Called under [lock]. Without an active account there is nothing to connect to. */
    private fun connect() {
        val account = accounts.active ?: return
        val root = if (account.baseUrl.endsWith('/')) account.baseUrl else "${account.baseUrl}/"
        val request = runCatching {
            Request.Builder()
                .url(root + "realtime")
                .header("Authorization", "Bearer ${account.token}")
                .header("Accept", "application/json")
                .build()
        }.getOrElse { e ->
            Log.w(TAG, "Adresă realtime invalidă: ${e.message}")
            return
        }
        socket = http.newWebSocket(request, Listener())
    }

    private fun closeSocket() {
        retry?.cancel(false)
        retry = null
        attempt = 0
        socket?.close(1000, null)
        socket = null
        open = false
    }

    private inner class Listener : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            synchronized(lock) {
                if (socket !== webSocket) return
                attempt = 0
                open = true
                subs.map { it.channel }.distinct().forEach { webSocket.send(subscribeFrame(it)) }
            }
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            val msg = runCatching { Json.parseToJsonElement(text).jsonObject }.getOrNull() ?: return
            val channel = msg["channel"]?.jsonPrimitive?.contentOrNull ?: return
            val targets = synchronized(lock) {
                if (socket !== webSocket) return
                subs.filter { it.channel == channel }
            }
            when (msg["type"]?.jsonPrimitive?.contentOrNull) {
                "subscribed" -> targets.forEach { it.onConnected() }
                "error" -> targets.forEach { it.onDown() }
                "event" -> {
                    val event = msg["event"]?.jsonPrimitive?.contentOrNull ?: return
                    val data = (msg["data"] as? JsonObject ?: JsonObject(emptyMap())).toString()
                    targets.filter { event in it.events }.forEach { it.onEvent(event, data) }
                }
            }
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) = dropped(webSocket)

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            Log.w(TAG, "Conexiunea realtime a căzut: ${t.message}")
            dropped(webSocket)
        }

        private fun dropped(webSocket: WebSocket) {
            val targets = synchronized(lock) {
                if (socket !== webSocket) return
                socket = null
                open = false
                if (subs.isNotEmpty()) {
                    val wait = minOf(MAX_BACKOFF_S, 1L shl minOf(attempt, 5))
                    attempt++
                    retry = timer.schedule({ synchronized(lock) { if (socket == null && subs.isNotEmpty()) connect() } }, wait, TimeUnit.SECONDS)
                }
                subs.toList()
            }
            targets.forEach { runCatching { it.onDown() } }
        }
    }

    private fun subscribeFrame(channel: String): String {
        val events = subs.filter { it.channel == channel }.flatMap { it.events }.distinct()
        return JsonObject(
            mapOf(
                "type" to JsonPrimitive("subscribe"),
                "channel" to JsonPrimitive(channel),
                "events" to JsonArray(events.map { JsonPrimitive(it) }),
            ),
        ).toString()
    }

    private fun frame(type: String, channel: String): String =
        JsonObject(mapOf("type" to JsonPrimitive(type), "channel" to JsonPrimitive(channel))).toString()

    private companion object {
        const val TAG = "Realtime"
        const val MAX_BACKOFF_S = 30L
    }
}
