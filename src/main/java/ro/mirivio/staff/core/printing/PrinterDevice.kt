package ro.mirivio.staff.core.printing

/** Imprimantă Bluetooth: nume şi adresă. */
data class PrinterDevice(val name: String, val address: String)
