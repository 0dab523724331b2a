/*
 * Maps raw delivery status strings onto three known states, with Unknown holding anything else.
 */
package ro.mirivio.staff.core.ui

/** Delivery status parsed from its raw string value. */
sealed interface DeliveryStatus {
  val raw: String

  data object Ready : DeliveryStatus {
    override val raw = "ready"
  }

  data object Delivering : DeliveryStatus {
    override val raw = "delivering"
  }

  data object Delivered : DeliveryStatus {
    override val raw = "delivered"
  }

  data class Unknown(
    override val raw: String,
  ) : DeliveryStatus

  companion object {
    /**
     * Matching uses the trimmed text, but Unknown keeps the untrimmed original, or "unknown" when
     * the input is null or blank.
     */
    fun from(raw: String?): DeliveryStatus =
      when (raw?.trim()) {
        "ready" -> Ready
        "delivering" -> Delivering
        "delivered" -> Delivered
        else -> Unknown(raw.orEmpty().ifBlank { "unknown" })
      }
  }
}
