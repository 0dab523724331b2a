/*
 * Turns a raw order status string into one of eight fixed singleton states, and keeps any text it
 * does not recognise in Unknown.
 */
package ro.mirivio.staff.core.ui

sealed interface OrderStatus {
  val raw: String

  data object Accepted : OrderStatus { override val raw: String = "accepted" }
  data object Cancelled : OrderStatus { override val raw: String = "cancelled" }
  data object Delivered : OrderStatus { override val raw: String = "delivered" }
  data object Delivering : OrderStatus { override val raw: String = "delivering" }
  data object Placed : OrderStatus { override val raw: String = "placed" }
  data object Preparing : OrderStatus { override val raw: String = "preparing" }
  data object Ready : OrderStatus { override val raw: String = "ready" }
  data object Rejected : OrderStatus { override val raw: String = "rejected" }
  data class Unknown(override val raw: String) : OrderStatus

  companion object {
    /**
     * Matching is done on trimmed, case-sensitive text, so " ready " gives Ready but "Ready" gives
     * Unknown("Ready"). Unknown keeps the untrimmed input, and null or blank input becomes
     * Unknown("unknown").
     */
    fun from(raw: String?): OrderStatus =
      when (raw?.trim().orEmpty()) {
        "accepted" -> Accepted
        "preparing" -> Preparing
        "placed" -> Placed
        "rejected" -> Rejected
        "delivered" -> Delivered
        "ready" -> Ready
        "cancelled" -> Cancelled
        "delivering" -> Delivering
        else -> Unknown(raw.orEmpty().ifBlank { "unknown" })
      }
  }
}
