package ro.mirivio.staff.core.gateway

import ro.mirivio.staff.core.network.PrintJobDto
import ro.mirivio.staff.core.network.ReprintResultDto
import ro.mirivio.staff.core.result.StaffResult

/**
 * Coada de printare de pe server: listare, preluare, raportare și re-imprimare.
 */
interface PrintQueueGateway {
    /** O pagină de tichete disponibile pentru printare. */
    suspend fun offerable(page: Int = 1): StaffResult<PrintQueuePage>
    /**
     * claim and report both send deviceId, tying a job to the printing device.
     */
    suspend fun claim(id: Long, deviceId: String): StaffResult<PrintJobDto>
    /**
     * status is a free string, and reason may be null.
     */
    suspend fun report(id: Long, status: String, reason: String?, deviceId: String): StaffResult<PrintJobDto>
    /** Cere re-imprimarea unei comenzi. */
    suspend fun reprint(publicId: String): StaffResult<ReprintResultDto>
}
