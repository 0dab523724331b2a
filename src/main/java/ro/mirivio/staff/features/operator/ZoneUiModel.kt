/*
 * Holds a zone's numeric id, its name and a preformatted threshold label.
 */
package ro.mirivio.staff.features.operator

data class ZoneUiModel(val id: Long, val name: String, val thresholdLabel: String)
