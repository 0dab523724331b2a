/*
 * Carries one entry's id together with its message and detail text.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

data class RefuzCoada(
    val id: String,
    val mesaj: String,
    val detaliu: String,
)
