package ro.mirivio.staff.core.session

import ro.mirivio.staff.navigation.Zone

/**
 * Zonele shell-ului și semnalul [abilitiesStale].
 */
data class ShellState(
    val zones: List<Zone> = emptyList(),
    val abilitiesStale: Boolean = false,
)
