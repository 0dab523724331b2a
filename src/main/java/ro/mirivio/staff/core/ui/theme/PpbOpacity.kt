package ro.mirivio.staff.core.ui.theme

/**
 * dimmed keeps 55% of full opacity, fading content by 45%.
 */
object PpbOpacity {
    /** Opacitatea elementelor estompate. */
    const val dimmed = 0.55f
}
