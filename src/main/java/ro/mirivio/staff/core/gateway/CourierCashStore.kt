package ro.mirivio.staff.core.gateway

/**
 * Contractul persistenței sesiunii de cash a curierului.
 * `null` înseamnă că nu există nicio sesiune salvată.
 */
interface CourierCashStore {
    /** JSON-ul sesiunii salvate, ori null. */
    fun loadCashSession(): String?
    fun saveCashSession(json: String)
    /**
     * After this, loadCashSession() is expected to return null, meaning no saved session.
     */
    fun clearCashSession()
}
