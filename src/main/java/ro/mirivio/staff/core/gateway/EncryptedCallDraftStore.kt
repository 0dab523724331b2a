/*
 * Implements CallDraftStore by passing every call straight to the injected CallStore, with no
 * logic, checks or state of its own. Nulls and return values go through unchanged.
 */
package ro.mirivio.staff.core.gateway

import javax.inject.Inject

import ro.mirivio.staff.features.operator.CallStore

/**
 * Delegă în [CallStore].
 */
class EncryptedCallDraftStore @Inject constructor(
    private val store: CallStore,
) : CallDraftStore {
    override fun save(cartId: Long, phone: String, customerId: Long?) = store.save(cartId, phone, customerId)
    override fun savePlaceOperationId(operationId: String) = store.savePlaceOperationId(operationId)
    /**
     * The eleven progress values are passed by position, so this order must match
     * CallStore.saveProgress exactly. Swapping two adjacent String parameters would still compile
     * but would store wrong fields.
     */
    override fun saveProgress(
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
    ) = store.saveProgress(
        step, type, name, email, street, details,
        zoneId, scheduledFor, payment, notes, addressId,
    )
    override fun placeOperationId(): String? = store.placeOperationId()
    override fun restore(): CallStore.ActiveCall? = store.restore()
    override fun clear() = store.clear()
}
