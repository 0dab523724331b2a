package ro.mirivio.staff.features.courier

/**
 * The primary action a courier can take on a delivery card.
 */
enum class CourierAction {
  /**
   * Reordering these entries changes their ordinal values and compareTo ordering.
   */
  Preiau,
  Predau,
}
