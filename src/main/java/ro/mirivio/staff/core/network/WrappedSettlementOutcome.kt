package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

/** `{ data: … }` — same envelope as [WrappedWaiterCashCloseContext]. */
@Serializable
data class WrappedSettlementOutcome(
    val data: SettlementOutcomeDto,
)
