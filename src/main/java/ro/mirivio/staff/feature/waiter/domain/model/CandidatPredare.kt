package ro.mirivio.staff.feature.waiter.domain.model

/** Un ospătar candidat la predare. */
data class CandidatPredare(
    val userId: String,
    val name: String,
)
