package ro.mirivio.staff.features.courier

/**
 * A cockpit order's settlement for the courier panel.
 *
 * [paidOnlineLabel] is null when there is no "plătit online" tag to show; [dueBani] is the
 * amount still due, in bani.
 */
data class CockpitSettlementUi(
  val direction: String,
  val label: String,
  val paidOnlineLabel: String?,
  val state: String,
  val stateLabel: String,
  val open: Boolean,
  val dueBani: Long = 0L,
)
