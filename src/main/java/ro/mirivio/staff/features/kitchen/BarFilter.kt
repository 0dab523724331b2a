/*
 * Lists the choices filterBarCards uses to narrow kitchen cards by their bar status.
 */
package ro.mirivio.staff.features.kitchen

enum class BarFilter {
    Toate,
    InLucru,
    Gata,
}
