/*
 * Bluetooth link to a printer, reached by the same address string that PrinterDevice carries.
 */
package ro.mirivio.staff.core.printing

/** Suprafaţa Bluetooth către imprimantă. */
interface PrinterTransport {
    val connected: Boolean
    fun paired(): List<PrinterDevice>
    suspend fun connect(address: String)
    suspend fun write(bytes: ByteArray)
    fun close()
}
