/*
 * Persists the chosen printer's address and name in a private preferences file. configured is true
 * exactly when an address is stored, whatever the name. save and clear always write both keys in
 * one edit through apply, which updates memory at once and writes to disk asynchronously.
 */
package ro.mirivio.staff.core.printing

import android.content.Context
import android.content.SharedPreferences
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/** Adresa şi numele imprimantei configurate, păstrate în SharedPreferences. */
@Singleton
class PrinterStore @Inject constructor(@ApplicationContext context: Context) {
    private val prefs: SharedPreferences = context.getSharedPreferences("staff_printer", Context.MODE_PRIVATE)

    val address: String? get() = prefs.getString(KEY_ADDRESS, null)
    val name: String? get() = prefs.getString(KEY_NAME, null)
    /**
     * Always ASCII, whatever device is saved.
     */
    val codePage: EscPosCodePage get() = EscPosCodePage.ASCII
    val configured: Boolean get() = address != null

    fun save(device: PrinterDevice) {
        prefs.edit()
            .putString(KEY_ADDRESS, device.address)
            .putString(KEY_NAME, device.name)
            .apply()
    }

    fun clear() {
        prefs.edit()
            .remove(KEY_ADDRESS)
            .remove(KEY_NAME)
            .apply()
    }

    private companion object {
        const val KEY_ADDRESS = "address"
        const val KEY_NAME = "name"
    }
}
