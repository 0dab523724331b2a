package ro.mirivio.staff.core.ui.models

/**
 * Display state for one order card. The last three fields have defaults, so callers without
 * section data can leave them out.
 */
data class OrderCardUiModel(
    val publicId: String,
    val title: String,
    val status: StatusUiModel,
    val timeLabel: String,
    val customerLabel: String?,
    val lines: List<String>,
    val actions: List<String>,
    val canReject: Boolean,
    val busy: Boolean,
    /** Per-section readiness badges; empty by default. */
    val sectionBadges: List<SectionBadgeUiModel> = emptyList(),
    /** Section to mark ready, or null when there is none. */
    val markReadySection: String? = null,
    /** Whether [markReadySection] is already ready. */
    val markReadyDone: Boolean = false,
)
