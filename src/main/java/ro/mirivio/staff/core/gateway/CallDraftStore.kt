package ro.mirivio.staff.core.gateway

import ro.mirivio.staff.features.operator.CallStore

/**
 * Contractul persistenței ciornei de apel a operatorului.
 *
 * `:core:gateway` o cunoaște doar prin această interfață; implementarea
 * delegă în `CallStore`.
 */
interface CallDraftStore {
    /**
     * customerId is nullable, so a draft can be saved before any customer is linked to the call.
     */
    fun save(cartId: Long, phone: String, customerId: Long?)

    /**
     * This is the value that placeOperationId() reads back.
     */
    fun savePlaceOperationId(operationId: String)

    /**
     * zoneId and addressId are the only nullable fields here; the other nine are plain strings.
     */
    fun saveProgress(
        step: String,
        type: String,
        name: String,
        email: String,
        street: String,
        details: String,
        zoneId: Long?,
        scheduledFor: String,
        payment: String,
        notes: String,
        addressId: Long?,
    )

    fun placeOperationId(): String?

    fun restore(): CallStore.ActiveCall?

    fun clear()
}
