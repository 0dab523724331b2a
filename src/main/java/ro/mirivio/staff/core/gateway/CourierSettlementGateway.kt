package ro.mirivio.staff.core.gateway

import ro.mirivio.staff.core.network.SettlementDto
import ro.mirivio.staff.core.result.StaffResult

/**
 * Port pentru decontarea banilor încasați la fiecare livrare.
 */
interface CourierSettlementGateway {

    /**
     * method and direction are free strings that this interface does not check. note defaults to
     * null.
     */
    suspend fun settle(
        publicId: String,
        method: String,
        direction: String,
        note: String? = null,
    ): StaffResult<SettlementDto?>

    /** Amână decontarea către proprietar. */
    suspend fun deferToOwner(
        publicId: String,
    ): StaffResult<SettlementDto?>
}
