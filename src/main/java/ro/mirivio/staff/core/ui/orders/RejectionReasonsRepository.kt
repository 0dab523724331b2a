package ro.mirivio.staff.core.ui.orders

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ro.mirivio.staff.core.gateway.RejectionReasonsGateway
import ro.mirivio.staff.core.result.StaffResult
import ro.mirivio.staff.core.result.humanMessage

/**
 * The rejection-reason catalog source — fetched from the gateway and shared
 * across screens. As a singleton, every [RejectReasonsViewModel] reads the
 * same cached state instead of re-fetching. Errors arrive as
 * [ro.mirivio.staff.core.result.StaffResult]s.
 */
@Singleton
class RejectionReasonsRepository @Inject constructor(
    private val gateway: RejectionReasonsGateway,
) {
    private val state = MutableStateFlow<RejectionReasonsState>(RejectionReasonsState.Loading)
    val reasons: StateFlow<RejectionReasonsState> = state

    // Single-flight: concurrent sheet opens (or open + manual retry) must
    // coalesce into one request.
    private val gate = Mutex()

    /** Fetch if nothing (or a failure) is cached — the sheet-open trigger. */
    suspend fun ensureLoaded() {
        // Lock-free fast path; the check is repeated under the lock.
        if (state.value is RejectionReasonsState.Ready) return
        gate.withLock {
            // Re-check under the lock — a concurrent opener may have loaded it.
            if (state.value !is RejectionReasonsState.Ready) fetch()
        }
    }

    /**
     * Not coalesced: it waits for any in-flight fetch, then always fetches again.
     */
    suspend fun reload() = gate.withLock { fetch() }

    private suspend fun fetch() {
        // Loading is published first so a retry shows progress; during a reload it briefly
        // replaces a Ready list.
        state.value = RejectionReasonsState.Loading
        // Forbidden gets a fixed re-login message instead of the generic humanMessage text.
        state.value = when (val result = gateway.reasons()) {
            is StaffResult.Success ->
                RejectionReasonsState.Ready(result.value.map { it.toRejectionReason() })
            is StaffResult.Forbidden -> RejectionReasonsState.Failed(FORBIDDEN_MESSAGE)
            else -> RejectionReasonsState.Failed(result.humanMessage())
        }
    }

    private companion object {
        const val FORBIDDEN_MESSAGE =
            "Nu poți respinge cu contul curent. Ieși și intră din nou în aplicație."
    }
}
