package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

/** `{ data: … }` — same envelope as [WrappedSettlementOutcome]. */
@Serializable
internal data class WrappedWaiterCashCloseContext(
    val data: WaiterCashCloseContextDto? = null,
)
