package ro.mirivio.staff.core.handover

/** Counts of pending and blocked handovers in the queue. */
data class HandoverQueueState(val pending: Int = 0, val blocked: Int = 0)
