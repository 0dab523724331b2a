/*
 * Offers two modes, MELE and TOATE.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

enum class SalaMod { MELE, TOATE }
