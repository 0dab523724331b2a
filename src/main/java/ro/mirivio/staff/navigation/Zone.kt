package ro.mirivio.staff.navigation

/**
 * Zonele staff: ruta, eticheta afișată și abilitatea asociată fiecărei zone.
 */
enum class Zone(
    val route: String,
    val label: String,
    val ability: String,
) {
    /**
     * Each route must match its root constant in Routes.
     */
    OWNER("owner", "Owner", "owner.home"),
    KITCHEN("kitchen", "Bucătărie", "orders:transition"),
    BAR("bar", "Bar", "bar.view_assigned_stations"),
    WAITER("waiter", "Mese", "waiter.view_assigned_tables"),
    OPERATOR("operator", "Livrări", "orders:place"),
    COURIER("courier", "Curier", "delivery:read"),
    ;

    /** Graful zonei sub prefixul de taburi. */
    val graphRoute: String
        get() = "tab/$route"
}
