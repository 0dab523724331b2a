package ro.mirivio.staff.core.handover

import ro.mirivio.staff.core.result.StaffResult

/**
 * Seam for the two delivery mutations: sends one request of the given [kind]
 * and yields the result as a raw string.
 */
interface HandoverGateway {
    /**
     * kind defaults to HANDOVER, so undelivered reports must pass UNDELIVERED explicitly.
     */
    suspend fun send(
        publicId: String,
        idempotencyKey: String,
        body: String,
        kind: HandoverKind = HandoverKind.HANDOVER,
    ): StaffResult<String>
}
