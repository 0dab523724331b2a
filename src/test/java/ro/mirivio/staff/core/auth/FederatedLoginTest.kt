/*
 * Checks FederatedLogin.accountsFor, which turns one login (base, token, role, abilities) plus its
 * me payload into one StaffAccount per restaurant. The me helper fixes the home restaurant as 7
 * "Acasă" with stale abilities, and each test varies only the restaurants list.
 */
package ro.mirivio.staff.core.auth

import org.junit.Assert.assertEquals
import org.junit.Test
import ro.mirivio.staff.core.network.MeData
import ro.mirivio.staff.core.network.MeRestaurant
import ro.mirivio.staff.core.network.MeRestaurantEntry
import ro.mirivio.staff.core.network.MeUser

class FederatedLoginTest {
    private fun me(restaurants: List<MeRestaurantEntry>) = MeData(
        user = MeUser(1, "Ana", "ana@x"),
        role = "waiter",
        restaurant = MeRestaurant(7, "Acasă"),
        restaurants = restaurants,
        abilities = listOf("orders:place"),
        abilities_stale = true,
    )

    @Test
    fun homeRestaurantComesFirstAndEachAccountCarriesItsRestaurant() {
        // The entries come as 3, 7, 5, but home restaurant 7 moves to the front while the rest
        // keep their order, giving ids 7, 3 and 5 on the base. Brand and operation profile stay
        // with their own entry. Every account shares the one token and the stale flag.
        val accounts = FederatedLogin.accountsFor(
            "https://h/api/", "tok", "waiter", listOf("orders:place"),
            me(
                listOf(
                    MeRestaurantEntry(3, "Trei", operation_profile = "delivery_first"),
                    MeRestaurantEntry(7, "Acasă", brand = mapOf("accent" to "#ff0000")),
                    MeRestaurantEntry(5, "Cinci"),
                ),
            ),
        )
        assertEquals(listOf("7@https://h/api/", "3@https://h/api/", "5@https://h/api/"), accounts.map { it.id })
        assertEquals(mapOf("accent" to "#ff0000"), accounts[0].brand)
        assertEquals("delivery_first", accounts[1].operationProfile)
        assertEquals(setOf("tok"), accounts.map { it.token }.toSet())
        assertEquals(true, accounts.all { it.abilitiesStale })
    }

    @Test
    fun emptyListFallsBackToMeOwnRestaurant() {
        // With an empty restaurants list, a single account is built from me.restaurant, taking its
        // id 7 and its name.
        val accounts = FederatedLogin.accountsFor("https://h/api/", "tok", "waiter", emptyList(), me(emptyList()))
        assertEquals(1, accounts.size)
        assertEquals(7L, accounts[0].restaurantId)
        assertEquals("Acasă", accounts[0].restaurantName)
    }
}
