/*
 * Six plain membership states, with no wire values or parsing.
 */
package ro.mirivio.staff.feature.waiter.domain.model

enum class MembershipStatus {
    ASSIGNED,
    ON_DUTY,
    ON_BREAK,
    LEFT,
    ABSENT,
    PENDING_APPROVAL,
}
