/*
 * Table state with exactly two values, separate from the session status enum.
 */
package ro.mirivio.staff.feature.waiter.domain.model

enum class TableStatus {
    FREE,
    UNKNOWN,
}
