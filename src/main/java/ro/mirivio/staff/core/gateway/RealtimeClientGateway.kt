/*
 * Implements RealtimeGateway by passing each subscribe call, with all its arguments and callbacks,
 * to the injected realtime client and returning that client's subscription handle unchanged.
 */
package ro.mirivio.staff.core.gateway

import ro.mirivio.staff.core.realtime.RealtimeClient
import ro.mirivio.staff.core.realtime.RealtimeSubscription
import javax.inject.Inject

/** Production gateway over the real [RealtimeClient]; see [RealtimeGateway]. */
class RealtimeClientGateway @Inject constructor(
    private val realtime: RealtimeClient,
) : RealtimeGateway {
    /**
     * The callbacks are handed over as given, so the client alone decides when and how often they
     * run.
     */
    override fun subscribe(
        channel: String,
        events: List<String>,
        onConnected: () -> Unit,
        onDown: () -> Unit,
        onEvent: (event: String, payloadJson: String) -> Unit,
    ): RealtimeSubscription = realtime.subscribe(channel, events, onConnected, onDown, onEvent)
}
