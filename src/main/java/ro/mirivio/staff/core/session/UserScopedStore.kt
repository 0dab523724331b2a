package ro.mirivio.staff.core.session

/**
 * Magazin cu stare per-utilizator, care poate fi golit la schimbarea contului.
 */
interface UserScopedStore {
    /** Nume stabil al magazinului. */
    val storeName: String

    /** Șterge toate datele acestui magazin. */
    fun clear()
}
