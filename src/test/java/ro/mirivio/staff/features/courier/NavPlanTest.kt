/*
 * Checks the order in which resolveNavPlan picks a navigation plan: the target's coordinates come
 * first, then its text query, then the order's pin, and last a search for the address.
 */
package ro.mirivio.staff.features.courier

import org.junit.Assert.assertEquals
import org.junit.Test
import ro.mirivio.staff.core.network.NavigateToDto

class NavPlanTest {
    private val address = "Str. Lungă 3, Centru"

    @Test
    fun targetPointThenTargetQueryThenOrderPinThenAddress() {
        val confirmed = NavigateToDto(source = "confirmed", lat = 44.1, lng = 26.1).toNavTarget()
        assertEquals(NavPlan.Point(44.1, 26.1, address), confirmed.resolveNavPlan(address, 45.0, 27.0))
        val text = NavigateToDto(source = "text", query = "Bloc A2, Centru").toNavTarget()
        assertEquals(NavPlan.Search("Bloc A2, Centru"), text.resolveNavPlan(address, 45.0, 27.0))
        // A blank query and a lone coordinate count as nothing: the order's pin is used.
        val blank = CourierNavTarget(source = "geo", lat = 44.1, query = " ")
        assertEquals(NavPlan.Point(45.0, 27.0, address), blank.resolveNavPlan(address, 45.0, 27.0))
        val none: CourierNavTarget? = null
        // With no target and a null order longitude there is no usable point, so only the address
        // search remains.
        assertEquals(NavPlan.Search(address), none.resolveNavPlan(address, 45.0, null))
    }
}
