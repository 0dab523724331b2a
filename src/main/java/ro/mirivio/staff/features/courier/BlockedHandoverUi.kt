package ro.mirivio.staff.features.courier

/** Predare blocată, cu mesajul afișat utilizatorului. */
data class BlockedHandoverUi(val idempotencyKey: String, val publicId: String, val message: String)
