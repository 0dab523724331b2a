package ro.mirivio.staff.core.gateway

import ro.mirivio.staff.core.realtime.RealtimeSubscription

/**
 * The subscription seam. Its production implementation ([RealtimeClientGateway])
 * wraps the raw realtime client.
 */
interface RealtimeGateway {
    /** Same contract as `RealtimeClient.subscribe`; closing the returned handle ends the subscription. */
    fun subscribe(
        channel: String,
        events: List<String>,
        onConnected: () -> Unit,
        onDown: () -> Unit,
        onEvent: (event: String, payloadJson: String) -> Unit,
    ): RealtimeSubscription
}
