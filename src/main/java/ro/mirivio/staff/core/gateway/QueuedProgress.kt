package ro.mirivio.staff.core.gateway

import kotlinx.serialization.Serializable
import ro.mirivio.staff.core.location.CapturedPin

@Serializable
data class QueuedProgress(
    val to: String,
    val kind: String? = null,
    val note: String? = null,
    val lat: Double? = null,
    val lng: Double? = null,
    val accuracyM: Int? = null,
    val cause: String? = null,
) {
    /**
     * The captured pin riding this progress leg, or null when no complete pin
     * (latitude, longitude and accuracy) was captured.
     */
    fun pin(): CapturedPin? {
        val la = lat
        val lo = lng
        val a = accuracyM
        // A partial fix, such as lat and lng set but accuracyM null, yields no pin rather than a
        // default accuracy.
        return if (la != null && lo != null && a != null) CapturedPin(la, lo, a) else null
    }
}
