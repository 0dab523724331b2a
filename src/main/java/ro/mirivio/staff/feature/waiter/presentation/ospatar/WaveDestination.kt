/*
 * Destinations for cart groups, each carrying the label shown on screen.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

enum class WaveDestination(val label: String) {
    KITCHEN("Bucătărie"),
    BAR("Bar"),
    AUTOMAT("automat"),
}
