package ro.mirivio.staff.core.calls

/** Enum to define Wizard Call Status. */
enum class WizardAvailability { FREE, BUSY, UNKNOWN }
