package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

/** `{ data: … }` — same envelope as [WrappedSettlementOutcome]. */
@Serializable
data class WrappedWaiterCashCloseContext(
    val data: WaiterCashCloseContextDto? = null,
)
