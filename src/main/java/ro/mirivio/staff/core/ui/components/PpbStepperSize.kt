/*
 * Lists the size variants a stepper can take: Compact, Regular, Dense.
 */
package ro.mirivio.staff.core.ui.components

enum class PpbStepperSize { Compact, Regular, Dense }
