package ro.mirivio.staff.core.push

/** Tokenul Firebase, din spatele unui contract. */
interface FcmTokenSource {
    /**
     * Suspending, so implementations may wait on a remote token request.
     */
    suspend fun current(): String
}
