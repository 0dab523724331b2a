package ro.mirivio.staff.core.printing

import kotlinx.coroutines.flow.StateFlow
import ro.mirivio.staff.core.network.ReprintResultDto
import ro.mirivio.staff.core.result.StaffResult

/** Coada de tipărire: pornită de [PrintService], trezită de bucătărie la fiecare semnal. */
interface PrintQueue {
    val printerState: StateFlow<PrinterState>

    fun start()

    fun stop()

    /** Cere un tur al cozii acum, fără să aștepte următorul tur periodic. */
    fun wake()

    /** Cere serverului bonul din nou. */
    suspend fun reprint(publicId: String): StaffResult<ReprintResultDto>
}
