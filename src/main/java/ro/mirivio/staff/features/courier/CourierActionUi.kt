package ro.mirivio.staff.features.courier

/**
 * The single per-card primary action on the staff courier cockpit, with its display label.
 */
data class CourierActionUi(
  val label: String,
  val action: CourierAction,
)
