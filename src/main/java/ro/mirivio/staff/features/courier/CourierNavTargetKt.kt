@file:JvmName("CourierNavTargetKt")

package ro.mirivio.staff.features.courier

import ro.mirivio.staff.core.network.NavigateToDto

/** Mapează DTO-ul de navigare în model. */
fun NavigateToDto.toNavTarget() =
    CourierNavTarget(source, lat, lng, conf, query, label)

/**
 * Alege planul de navigare, în ordine:
 *  - ţinta are punct → punctul ţintei;
 *  - ţinta are query negol → căutare după query;
 *  - altfel → punctul comenzii dacă există, altfel căutare după textul adresei.
 */
fun CourierNavTarget?.resolveNavPlan(
    address: String, orderLat: Double?, orderLng: Double?,
): NavPlan {
    if (this != null) {
        if (lat != null && lng != null) return NavPlan.Point(lat, lng, address)
        // A blank query falls through, so a target with neither point nor usable query behaves
        // like no target.
        if (!query.isNullOrBlank()) return NavPlan.Search(query)
    }
    // Needs both order coordinates; otherwise the raw address is searched.
    return if (orderLat != null && orderLng != null) {
        NavPlan.Point(orderLat, orderLng, address)
    } else {
        NavPlan.Search(address)
    }
}
