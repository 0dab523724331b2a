/*
 * Shift actions for the account screen, each carrying its user-facing label.
 */
package ro.mirivio.staff.features.account

enum class AccountShiftAction(val label: String) {
    ENTER("Intră în tură"),
    BREAK("Începe pauza"),
    RESUME("Reia activitatea"),
    LEAVE("Ieși din tură"),
}
