package ro.mirivio.staff.core.ui.theme

/**
 * Densitatea interfeței, aleasă după lățimea ferestrei.
 */
enum class PpbDensity { Compact, Comfortable }
