/*
 * Checks PushRouting.spec, which turns an FCM data map into a notification spec or null. Also
 * checks PushPolicy.suppresses, which says whether the visible screen already shows an event.
 */
package ro.mirivio.staff.core.push

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ro.mirivio.staff.navigation.Routes

@RunWith(RobolectricTestRunner::class) // Routes.ospatarMasa encodes through android.net.Uri
class PushRulesTest {
    @Test
    fun tableReadyOpensThatTableAndFallsBackOnUnknownChannelAndBlankText() {
        // masa_gata with a masa_id routes to that table, while an unknown canal falls back to mese
        // and a blank titlu to the default title. Without a masa_id the route is the "waiter"
        // zone. A known canal such as livrari is kept.
        val spec = PushRouting.spec(mapOf("tip" to "masa_gata", "masa_id" to "14", "canal" to "nope", "titlu" to " "))!!
        assertEquals(Routes.ospatarMasa("14", 0L), spec.zoneRoute)
        assertEquals("mese", spec.channel)
        assertEquals("Masă gata de servit", spec.title)
        assertEquals("waiter", PushRouting.spec(mapOf("tip" to "masa_gata"))!!.zoneRoute)
        assertEquals("livrari", PushRouting.spec(mapOf("tip" to "livrare_noua", "canal" to "livrari"))!!.channel)
    }

    @Test
    fun acceptedDeliveryNeedsPositiveMinutesAndUnknownTypesGiveNothing() {
        // A positive minute value of 12 lands in the body text. Zero gives null, and so do an
        // unknown tip and an empty map.
        assertEquals("De livrat la client în ~12 min.", PushRouting.spec(mapOf("tip" to "livrare_acceptata", "minute" to "12"))!!.body)
        assertNull(PushRouting.spec(mapOf("tip" to "livrare_acceptata", "minute" to "0")))
        assertNull(PushRouting.spec(mapOf("tip" to "altceva")))
        assertNull(PushRouting.spec(emptyMap()))
    }

    @Test
    fun onlyTheScreenThatShowsTheEventSuppressesItsPush() {
        // Only the matching screen suppresses: kitchen for comanda_noua and the waiter table
        // session for masa_gata. The bar screen, or no screen at all, does not.
        assertTrue(PushPolicy.suppresses("kitchen", "comanda_noua"))
        assertTrue(PushPolicy.suppresses(Routes.WAITER_TABLE_SESSION, "masa_gata"))
        assertFalse(PushPolicy.suppresses("bar", "comanda_noua"))
        assertFalse(PushPolicy.suppresses(null, "comanda_noua"))
    }
}
