/*
 * Each printer failure is a fixed singleton whose reason is also the exception message. Callers
 * can match on the type or show the reason text directly to the user.
 */
package ro.mirivio.staff.core.printing

/** Cauzele de eşec ale imprimantei. */
sealed class PrinterFailure(val reason: String) : Exception(reason) {
    data object BluetoothOff : PrinterFailure("Bluetooth oprit pe tabletă")
    data object PermissionDenied : PrinterFailure("Lipsește permisiunea Bluetooth")
    data object NotPaired : PrinterFailure("Imprimanta nu mai e împerecheată")
    data object NotConfigured : PrinterFailure("Nu e configurată nicio imprimantă")
    data object Unreachable : PrinterFailure("Imprimanta nu răspunde")
    data object Disconnected : PrinterFailure("Bluetooth deconectat")
}
