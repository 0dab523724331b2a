package ro.mirivio.staff.core.ui.components

/** Display data for an order card. */
data class PpbOrderCardModel(
    val orderNumber: String,
    /** ISO timestamp of placement. */
    val placedAtIso: String?,
    val kind: String?,
    val kindFilled: Boolean,
    val sectionBadge: String?,
    val sectionBadgeDone: Boolean,
    val status: PpbStatus?,
    val lines: List<PpbOrderLine>,
    val customerNote: String?,
    val primaryAction: String?,
    val secondaryAction: String?,
    val tertiaryAction: String?,
    val busy: Boolean = false,
    /** Emphasise the card. */
    val highlight: Boolean = false,
    /** Optional free-text note. */
    val infoNote: String? = null,
    val confirmation: String? = null,
    /** Prefix for the age label. */
    val agePrefix: String = "acum",
    /** Replaces the age label entirely. */
    val ageOverride: String? = null,
    /** Renders the card faded. */
    val dimmed: Boolean = false,
    val context: PpbOrderContext? = null,
)
