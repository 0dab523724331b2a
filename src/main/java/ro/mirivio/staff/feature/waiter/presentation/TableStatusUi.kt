/*
 * Names the two states a table tile can show: free or unknown.
 */
package ro.mirivio.staff.feature.waiter.presentation

enum class TableStatusUi {
    FREE,
    UNKNOWN,
}
