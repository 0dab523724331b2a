package ro.mirivio.staff.core.gateway

import ro.mirivio.staff.core.network.CashCloseContextDto
import ro.mirivio.staff.core.network.CashSessionDto
import ro.mirivio.staff.core.result.StaffResult

/**
 * Port für die Kassen-Kuverts der Fahrerin. Beim Abschluss schickt die Maske
 * den übergebenen Betrag (`handedOver`) und eine optionale Notiz.
 */
interface CourierCashGateway {
    /**
     * The session payload is nullable, so callers must handle a success that carries no session.
     */
    suspend fun cashSession(): StaffResult<CashSessionDto?>
    suspend fun cashCloseContext(): StaffResult<CashCloseContextDto?>
    /**
     * handedOver is a Double, and note may be null.
     */
    suspend fun closeCashSession(handedOver: Double, note: String?): StaffResult<CashSessionDto?>
}
