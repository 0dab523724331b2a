package ro.mirivio.staff.features.courier

/** What to open in the phone's navigation. [Point] is an exact coordinate
 *  with a label; [Search] is a text query fallback. */
sealed interface NavPlan {
    data class Point(val lat: Double, val lng: Double, val label: String) : NavPlan
    /**
     * Fallback that carries only a text query and no coordinates.
     */
    data class Search(val query: String) : NavPlan
}
