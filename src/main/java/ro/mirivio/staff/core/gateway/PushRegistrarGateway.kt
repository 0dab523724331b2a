/*
 * Adapts the injected push registrar to PushGateway, forwarding register and unregister unchanged
 * and exposing refresh signals.
 */
package ro.mirivio.staff.core.gateway

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import ro.mirivio.staff.core.push.PushRegistrar
import ro.mirivio.staff.core.push.RefreshSignal

/** Production gateway over the injected [PushRegistrar], exposing its refresh broadcast. */
class PushRegistrarGateway @Inject constructor(
    private val push: PushRegistrar,
) : PushGateway {
    /**
     * Reads the shared RefreshSignal object, not the injected registrar, and maps each emission to
     * Unit, so collectors learn only that a refresh happened.
     */
    override val refreshSignals: Flow<Unit> = RefreshSignal.signals.map { Unit }
    override suspend fun register() {
        push.register()
    }
    override suspend fun unregister() {
        push.unregister()
    }
}
