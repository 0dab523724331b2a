package ro.mirivio.staff.features.courier

import ro.mirivio.staff.core.ui.components.PpbStatus
import ro.mirivio.staff.core.ui.models.ReputationBannerUiModel

/**
 * Display-ready state for the courier cockpit card.
 */
data class CourierCockpitUi(
    val publicId: String,
    val orderNumber: String,
    val status: PpbStatus,
    val deliveryStatus: String?,
    val address: String,
    val addressDetails: String?,
    val navTarget: CourierNavTarget? = null,
    /** Raw pin coordinates carried alongside [navTarget]. */
    val pinLat: Double? = null,
    val pinLng: Double? = null,
    val phone: String,
    val notes: String?,
    val items: List<CockpitItemUi>,
    val amountDue: String?,
    /** The remaining amount, in bani. */
    val amountRemainingBani: Long,
    val amountPaidLabel: String?,
    val methodLabel: String?,
    /** The raw payment method, kept separate from [methodLabel]. */
    val paymentMethod: String,
    val paidNothing: Boolean,
    val reputation: ReputationBannerUiModel?,
    val recentProblems: List<String>,
    val problem: CockpitProblemUi?,
    val gesture: CockpitGesture?,
    val canRelease: Boolean,
    val problemAllowed: Boolean,
    val delivered: Boolean,
    val settlement: CockpitSettlementUi? = null,
    val replacesOrderNumber: String? = null,
)
