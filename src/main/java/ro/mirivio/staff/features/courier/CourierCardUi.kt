package ro.mirivio.staff.features.courier

import ro.mirivio.staff.core.ui.components.PpbStatus
import ro.mirivio.staff.core.ui.models.ReputationBannerUiModel

/**
 * Pure UI projection model for ONE delivery card on the courier cockpit.
 */
data class CourierCardUi(
  val publicId: String,
  val orderNumber: String,
  val status: PpbStatus,
  val placedAtIso: String?,
  val address: String,
  val navTarget: CourierNavTarget? = null,
  val pinLat: Double? = null,
  val pinLng: Double? = null,
  /** The customer phone, as a display string. */
  val phone: String,
  val note: String?,
  val amountLabel: String?,
  /** Payment method label, or null when none. */
  val methodLabel: String?,
  /** True when the order is already paid online. */
  val paidOnline: Boolean,
  /** The card's primary action, or null when it has none. */
  val primary: CourierActionUi?,
  val infoNote: String?,
  val mine: Boolean,
  val reputation: ReputationBannerUiModel?,
  val busy: Boolean,
  val showDetails: Boolean,
  /** Settlement badge, or null when there is none to show. */
  val settlement: SettlementBadgeUi? = null,
)
