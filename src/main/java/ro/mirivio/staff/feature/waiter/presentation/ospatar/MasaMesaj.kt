/*
 * Holds a message text and a success flag, which defaults to false.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

data class MasaMesaj(
    val text: String,
    val succes: Boolean = false,
)
