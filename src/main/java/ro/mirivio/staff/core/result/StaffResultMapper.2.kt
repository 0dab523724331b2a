package ro.mirivio.staff.core.result

/**
 * Rulează `block` și întoarce rezultatul ca [StaffResult] în loc să arunce.
 *
 * Orice eroare aruncată din `block` se prinde aici și se transformă prin [StaffResultMapper.failure].
 */
suspend fun <T> staffCall(block: suspend () -> T): StaffResult<T> {
    @Suppress("TooGenericExceptionCaught") // marginea: oricare poate cădea din data layer
    return try {
        StaffResult.Success(block())
    } catch (e: Throwable) {
        // Catches any Throwable, not only Exception; the mapper alone decides the failure shape.
        StaffResultMapper.failure(e)
    }
}
