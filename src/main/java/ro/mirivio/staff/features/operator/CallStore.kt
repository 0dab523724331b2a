/*
 * Keeps the operator's current call in the "operator_call" SecurePrefs file so that it can be
 * resumed. save records the cart, phone and customer, savePlaceOperationId adds the operation id,
 * and saveProgress adds the form fields. restore rebuilds all of them into an ActiveCall. Nullable
 * ids are written as -1 and read back as null when not positive. restore returns null until save
 * has stored a positive cart id, so progress saved on its own cannot be restored.
 */
package ro.mirivio.staff.features.operator

import android.content.Context
import android.content.SharedPreferences
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import ro.mirivio.staff.core.auth.SecurePrefs
import ro.mirivio.staff.core.session.UserScopedStore

/**
 * Persistă apelul operatorului curent ca să poată fi reluat.
 */
@Singleton
class CallStore @Inject constructor(@ApplicationContext context: Context) : UserScopedStore {

    override val storeName = "apelul operatorului"

    private val prefs = SecurePrefs.open(context, "operator_call")

    /**
     * Snapshot returned by restore; any field whose key was never written comes back null.
     */
    data class ActiveCall(
        val cartId: Long,
        val phone: String,
        val customerId: Long?,
        val placeOperationId: String?,
        val step: String? = null,
        val type: String? = null,
        val name: String? = null,
        val email: String? = null,
        val street: String? = null,
        val details: String? = null,
        val zoneId: Long? = null,
        val scheduledFor: String? = null,
        val payment: String? = null,
        val notes: String? = null,
        val addressId: Long? = null,
    )

    /**
     * Overwrites every form field in one edit, leaving the cart, phone, customer and operation id
     * untouched. Empty strings are stored as given and restored as empty, not null.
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
    ) {
        prefs.edit()
            .putString(KEY_STEP, step)
            .putString(KEY_TYPE, type)
            .putString(KEY_NAME, name)
            .putString(KEY_EMAIL, email)
            .putString(KEY_STREET, street)
            .putString(KEY_DETAILS, details)
            .putLong(KEY_ZONE, zoneId ?: -1L)
            .putString(KEY_SCHEDULED, scheduledFor)
            .putString(KEY_PAYMENT, payment)
            .putString(KEY_NOTES, notes)
            .putLong(KEY_ADDRESS, addressId ?: -1L)
            .apply()
    }

    /**
     * A null customerId is stored as -1. Because restore keeps only positive ids, a customerId of
     * 0 would also come back as null.
     */
    fun save(cartId: Long, phone: String, customerId: Long?) {
        prefs.edit()
            .putLong(KEY_CART, cartId)
            .putString(KEY_PHONE, phone)
            .putLong(KEY_CUSTOMER, customerId ?: -1L)
            .apply()
    }

    fun savePlaceOperationId(operationId: String) {
        prefs.edit().putString(KEY_PLACE_OPERATION, operationId).apply()
    }

    /**
     * Returns null if no operation id has been saved since the last clear.
     */
    fun placeOperationId(): String? = prefs.getString(KEY_PLACE_OPERATION, null)

    fun restore(): ActiveCall? {
        val cartId = prefs.getLong(KEY_CART, -1L)
        // With nothing saved the default -1 is returned, so 0 or any negative cart id means there
        // is no call to resume.
        if (cartId <= 0L) return null
        return ActiveCall(
            cartId = cartId,
            phone = prefs.getString(KEY_PHONE, "").orEmpty(),
            customerId = prefs.getLong(KEY_CUSTOMER, -1L).takeIf { it > 0L },
            placeOperationId = prefs.getString(KEY_PLACE_OPERATION, null),
            step = prefs.getString(KEY_STEP, null),
            type = prefs.getString(KEY_TYPE, null),
            name = prefs.getString(KEY_NAME, null),
            email = prefs.getString(KEY_EMAIL, null),
            street = prefs.getString(KEY_STREET, null),
            details = prefs.getString(KEY_DETAILS, null),
            zoneId = prefs.getLong(KEY_ZONE, -1L).takeIf { it > 0L },
            scheduledFor = prefs.getString(KEY_SCHEDULED, null),
            payment = prefs.getString(KEY_PAYMENT, null),
            notes = prefs.getString(KEY_NOTES, null),
            addressId = prefs.getLong(KEY_ADDRESS, -1L).takeIf { it > 0L },
        )
    }

    override fun clear() {
        // Removes every key in this file, both the call identity and the form progress.
        prefs.edit().clear().apply()
    }

    /**
     * These strings are the names the values are stored under. Renaming one makes values saved
     * under the old name unreadable.
     */
    private companion object {
        const val KEY_CART = "cart_id"
        const val KEY_PHONE = "phone"
        const val KEY_CUSTOMER = "customer_id"
        const val KEY_PLACE_OPERATION = "place_operation_id"
        const val KEY_STEP = "step"
        const val KEY_TYPE = "type"
        const val KEY_NAME = "name"
        const val KEY_EMAIL = "email"
        const val KEY_STREET = "street"
        const val KEY_DETAILS = "details"
        const val KEY_ZONE = "zone_id"
        const val KEY_SCHEDULED = "scheduled_for"
        const val KEY_PAYMENT = "payment"
        const val KEY_NOTES = "notes"
        const val KEY_ADDRESS = "address_id"
    }
}
