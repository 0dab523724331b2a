package ro.mirivio.staff.feature.waiter.domain.model

/**
 * One garnish choice attached to a line. [canChange] tells whether the choice may still be
 * changed; [blockedReason] says why not.
 */
data class WaveLineGarnish(
    val groupId: String,
    val groupName: String,
    val optionId: String?,
    val canChange: Boolean,
    val blockedReason: String?,
)
