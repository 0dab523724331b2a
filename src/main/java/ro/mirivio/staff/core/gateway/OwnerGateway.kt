/*
 * Lists the owner's report calls. Each takes no arguments, suspends, and returns its own report
 * DTO inside StaffResult with a nullable payload. Screens must therefore handle a missing report
 * besides whatever StaffResult itself signals.
 */
package ro.mirivio.staff.core.gateway

import ro.mirivio.staff.core.network.AttentionDto
import ro.mirivio.staff.core.network.OpsTimingDto
import ro.mirivio.staff.core.network.OwnerHomeDto
import ro.mirivio.staff.core.network.OwnerZonesDto
import ro.mirivio.staff.core.network.PeakHoursDto
import ro.mirivio.staff.core.network.SalesChangeDto
import ro.mirivio.staff.core.result.StaffResult

/**
 * Portul rapoartelor proprietarului.
 */
interface OwnerGateway {
    suspend fun home(): StaffResult<OwnerHomeDto?>
    suspend fun salesChange(): StaffResult<SalesChangeDto?>
    suspend fun peakHours(): StaffResult<PeakHoursDto?>
    suspend fun opsTiming(): StaffResult<OpsTimingDto?>
    suspend fun attention(): StaffResult<AttentionDto?>
    suspend fun zones(): StaffResult<OwnerZonesDto?>
}
