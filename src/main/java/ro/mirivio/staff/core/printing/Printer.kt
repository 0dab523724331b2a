package ro.mirivio.staff.core.printing

import kotlinx.coroutines.flow.StateFlow

/** Suprafaţa conexiunii cu imprimanta. */
interface Printer {
    val configured: Boolean
    val state: StateFlow<PrinterState>
    /**
     * print sends bytes unchanged, so text must already be encoded for this code page.
     */
    val codePage: EscPosCodePage

    /** Trimite payload-ul exact; eşuează cu [PrinterFailure] dacă nu merge. */
    @Throws(PrinterFailure::class)
    suspend fun print(bytes: ByteArray)

    /** Asigură conexiunea; eşuează cu [PrinterFailure] dacă nu merge. */
    @Throws(PrinterFailure::class)
    suspend fun ensureConnected()
}
