/*
 * Lists the three kinds that a SalaActionRow can carry.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

enum class SalaActionKind {
    READY,
    BILL,
    REJECTED,
}
