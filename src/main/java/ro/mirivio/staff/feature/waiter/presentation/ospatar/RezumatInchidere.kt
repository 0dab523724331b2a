/*
 * Holds per-method entries, the total collected and two cash amounts; the second amount may be
 * null.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

data class RezumatInchidere(
    val peMetoda: List<IncasarePeMetoda>,
    val totalIncasat: Double,
    val cashPeMasa: Double,
    val cashInBuzunar: Double?,
)
