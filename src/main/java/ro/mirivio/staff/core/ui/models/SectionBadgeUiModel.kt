package ro.mirivio.staff.core.ui.models

/** Readiness badge for one section of an order. */
data class SectionBadgeUiModel(
    val label: String,
    val ready: Boolean,
    val by: String? = null,
)
