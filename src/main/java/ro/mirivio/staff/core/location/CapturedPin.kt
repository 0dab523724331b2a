package ro.mirivio.staff.core.location

/** One location fix: latitude, longitude and the declared accuracy in metres. */
data class CapturedPin(val lat: Double, val lng: Double, val accuracyM: Int)
