package ro.mirivio.staff.feature.waiter.domain.model

/** Rezultatul unei unificări de sesiuni. */
data class MergedSession(
    val primarySessionId: String,
    val mergedSessionId: String,
)
