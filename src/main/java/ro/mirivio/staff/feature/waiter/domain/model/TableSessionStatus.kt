/*
 * Session state with exactly two values, carried in TableSession.status.
 */
package ro.mirivio.staff.feature.waiter.domain.model

enum class TableSessionStatus {
    ACTIVE,
    CLOSED,
}
