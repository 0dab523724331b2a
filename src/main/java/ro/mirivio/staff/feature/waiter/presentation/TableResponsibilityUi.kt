/*
 * Four table responsibility values for the UI, including unassigned.
 */
package ro.mirivio.staff.feature.waiter.presentation

enum class TableResponsibilityUi {

    PRIMARY,

    SECONDARY,

    COVER,

    UNASSIGNED,
}
