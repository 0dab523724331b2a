/*
 * Declares the five owner tabs, each pairing a route that starts with owner with a short label.
 */
package ro.mirivio.staff.features.owner

/** Cele 5 tab-uri de proprietar. */
enum class OwnerTab(val route: String, val label: String) {
    HOME("owner", "Home"),
    SAPTAMANA("owner/attention", "Săptăm."),
    LIVRARI("owner/deliveries", "Livrări"),
    VANZARI("owner/sales", "Vânzări"),
    ORE("owner/peak", "Ore"),
}
