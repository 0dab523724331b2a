/*
 * Two operator segments, each carrying the display label used for it.
 */
package ro.mirivio.staff.features.operator

enum class OperatorSegment(val label: String) {
    APEL("Apel"),
    COMENZI("Comenzi");
}
