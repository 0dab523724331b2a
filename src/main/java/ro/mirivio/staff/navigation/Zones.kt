package ro.mirivio.staff.navigation

/**
 * Role-specific work zones, selected by the user's abilities and the operation profile.
 */
object Zones {
    const val DINE_IN_FIRST = "dine_in_first"

    private val HIDDEN_WHEN_DINE_IN_FIRST = setOf(Zone.OPERATOR, Zone.COURIER)

    /**
     * Only the dine-in-first profile hides zones; null or other profiles hide none.
     */
    fun forAbilities(abilities: Set<String>, operationProfile: String? = null): List<Zone> =
        Zone.entries
            .filter { it.ability in abilities }
            .filterNot { operationProfile == DINE_IN_FIRST && it in HIDDEN_WHEN_DINE_IN_FIRST }

    /**
     * Null when empty; otherwise the first zone in Zone.entries order, which forAbilities
     * preserves.
     */
    fun defaultZone(zones: List<Zone>): Zone? = zones.firstOrNull()
}
