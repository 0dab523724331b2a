/*
 * Drives MainActivity end to end against StubBackend, with FcmStandIn playing FCM's part. Sign-in
 * runs through the real screens by email or PIN, followed by device-token registration, message
 * delivery to StaffFcmService, the notifications it posts and the screens their taps open. Each
 * test starts a fresh backend and sets the device token before any activity launches. Posted
 * notifications are read through Robolectric's shadow of NotificationManager.
 */
package ro.mirivio.staff.core.push

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import ro.mirivio.staff.MainActivity
import ro.mirivio.staff.navigation.Routes
import ro.mirivio.staff.stubs.FcmStandIn
import ro.mirivio.staff.stubs.StubBackend

/**
 * The push jobs as a user meets them: MainActivity against the backend stand-in, FCM's part played by
 * [FcmStandIn] (a token for the device, messages handed to [StaffFcmService]).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FcmStandIn::class], qualifiers = "w800dp-h1280dp") // a tablet, as the staff use
class PushJobsTest {
    /**
     * An empty rule, because the tests launch activities themselves through ActivityScenario. The
     * rule only gives access to whatever Compose content is showing.
     */
    @get:Rule val compose = createEmptyComposeRule()
    private lateinit var backend: StubBackend
    /**
     * A getter, so each read fetches the manager from the current application.
     */
    private val manager get() =
        ApplicationProvider.getApplicationContext<android.app.Application>().getSystemService(NotificationManager::class.java)!!
    private val notifications get() = shadowOf(manager)

    /**
     * The token is set before sign-in, since the first registration asserted is fcm-device-1.
     */
    @Before fun start() {
        backend = StubBackend.start()
        FcmStandIn.token = "fcm-device-1"
    }

    /**
     * Each test gets its own backend, shut down afterwards.
     */
    @After fun stop() = backend.shutdown()

    // Idles the main looper on each check, so replies posted from the stand-in's threads are acted on.
    private fun waitFor(what: () -> Boolean) = compose.waitUntil(30_000) { compose.waitForIdle(); what() }

    /**
     * Picks "Bistro Alfa", switches from the PIN prompt to email, fills the tagged fields,
     * submits, then waits for the "Cont" button that appears once signed in. The caller owns the
     * returned scenario and must close it.
     */
    private fun signIn(email: String, password: String): ActivityScenario<MainActivity> {
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        waitFor { compose.onAllNodesWithText("Bistro Alfa").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Bistro Alfa").performClick()
        waitFor { compose.onAllNodesWithText("Introdu PIN-ul tău").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Intră cu email").performClick()
        waitFor { compose.onAllNodesWithTag("email").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithTag("email").performTextInput(email)
        compose.onNodeWithTag("password").performTextInput(password)
        compose.onNodeWithTag("loginButton").performClick()
        waitFor { compose.onAllNodesWithContentDescription("Cont").fetchSemanticsNodes().isNotEmpty() }
        return scenario
    }

    /**
     * Every token the backend holds, flattened across all of its device lists.
     */
    private fun registered() = backend.devices.values.flatten()

    @Test
    fun signInAndNewTokenRegisterTheDeviceAndLogoutUnregistersIt() {
        // Sign-in registers fcm-device-1, and the new token adds fcm-device-2. Logout removes only
        // the current token, fcm-device-2, and returns to the first screen, so fcm-device-1
        // remains alone.
        signIn("kitchen@bistro-alfa.test", "kitchen123").use {
            waitFor { registered() == listOf("fcm-device-1") }
            FcmStandIn.newToken(StaffFcmService::class.java, "fcm-device-2")
            waitFor { "fcm-device-2" in registered() }
            compose.onNodeWithContentDescription("Cont").performClick()
            compose.onNodeWithText("Deconectare").performClick()
            waitFor { "fcm-device-2" !in registered() }
            waitFor { compose.onAllNodesWithText("Unde lucrezi?").fetchSemanticsNodes().isNotEmpty() }
            assertEquals(listOf("fcm-device-1"), registered())
        }
    }

    @Test
    fun aMessageBecomesANotificationUnlessItsScreenIsShowing() {
        signIn("kitchen@bistro-alfa.test", "kitchen123").use {
            // The assertions follow deliver without waiting, so posting happens within the call.
            // With the kitchen screen showing, comanda_noua is suppressed and posts nothing.
            // masa_gata is not suppressed and posts one notification on channel mese, whose tap
            // opens table 14's route.
            waitFor { AppForeground.visibleScreen == "kitchen" }
            FcmStandIn.deliver(StaffFcmService::class.java, mapOf("tip" to "comanda_noua"))
            assertTrue(notifications.allNotifications.isEmpty())
            FcmStandIn.deliver(StaffFcmService::class.java, mapOf("tip" to "masa_gata", "masa_id" to "14"))
            val posted = notifications.allNotifications.single()
            assertEquals("mese", posted.channelId)
            assertEquals("Masă gata de servit", posted.extras.getString(Notification.EXTRA_TITLE))
            assertEquals(Routes.ospatarMasa("14", 0L), tapIntent(posted).getStringExtra(MainActivity.EXTRA_DEEP_LINK))
            // The channel exists with the display name "Mese".
            assertEquals("Mese", manager.getNotificationChannel("mese").name)
        }
    }

    /**
     * The intent saved inside the notification's PendingIntent, read through Robolectric's shadow.
     */
    private fun tapIntent(n: Notification): Intent = shadowOf(n.contentIntent).savedIntent

    @Test
    fun tappingANotificationOpensItsZoneAndLeavingTheCourierZoneShowsItsOwnAgain() {
        // The owner's activity is closed, so no screen is visible and comanda_noua becomes a
        // notification. Launching with that notification's tap intent opens the kitchen.
        signIn("owner@bistro-alfa.test", "owner123").close()
        FcmStandIn.deliver(StaffFcmService::class.java, mapOf("tip" to "comanda_noua"))
        ActivityScenario.launch<MainActivity>(tapIntent(notifications.allNotifications.single())).use {
            waitFor { AppForeground.visibleScreen == "kitchen" }
            compose.onNodeWithText("Curier").performClick()
            waitFor { AppForeground.visibleScreen == "courier" }
            // While the courier screen shows, livrare_noua posts nothing and the count stays 1.
            // After tapping "Livrări" and reaching "Începe comanda", the same message is posted,
            // bringing the count to 2.
            FcmStandIn.deliver(StaffFcmService::class.java, mapOf("tip" to "livrare_noua"))
            assertEquals(1, notifications.allNotifications.size) // the courier screen shows it itself
            compose.onNodeWithText("Livrări").performClick()
            waitFor { compose.onAllNodesWithText("Începe comanda").fetchSemanticsNodes().isNotEmpty() }
            FcmStandIn.deliver(StaffFcmService::class.java, mapOf("tip" to "livrare_noua"))
            assertEquals(2, notifications.allNotifications.size)
        }
    }

    @Test
    fun tappingMasaGataOpensTheTable() {
        // Marks the shadow ConnectivityManager's active network as having internet before the PIN
        // sign-in runs.
        val cm = ApplicationProvider.getApplicationContext<android.app.Application>().getSystemService(ConnectivityManager::class.java)!!
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
        ActivityScenario.launch(MainActivity::class.java).use { // the waiter signs in by PIN and joins the shift
            // Taps the place, the digit 4 four times and the waiter role, then waits for the
            // waiter's floor.
            listOf("Bistro Alfa", "4", "4", "4", "4", "Intră ca Ospătar").forEach { tap(it) }
            waitFor { compose.onAllNodesWithText("Mesele mele").fetchSemanticsNodes().isNotEmpty() } // the floor, once the shift is joined
        }
        // The waiter's activity is closed first, so masa_gata for table 1 posts a notification.
        // Its tap intent opens table 1's own screen, recognised by "Comandă nouă · Val 2".
        FcmStandIn.deliver(StaffFcmService::class.java, mapOf("tip" to "masa_gata", "masa_id" to "1"))
        ActivityScenario.launch<MainActivity>(tapIntent(notifications.allNotifications.single())).use {
            waitFor { compose.onAllNodesWithText("Comandă nouă · Val 2").fetchSemanticsNodes().isNotEmpty() } // T1's own screen
        }
    }

    /**
     * Waits for the text, then taps the first match, since the same label can sit on several
     * nodes.
     */
    private fun tap(text: String) {
        waitFor { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithText(text)[0].performClick()
    }

    @Test
    fun notificationPermissionIsAskedOnceAZoneShows() {
        // On the first screen, before any sign-in, no permission has been requested.
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        waitFor { compose.onAllNodesWithText("Bistro Alfa").fetchSemanticsNodes().isNotEmpty() }
        scenario.onActivity { assertNull(shadowOf(it).lastRequestedPermission) }
        scenario.close()
        signIn("kitchen@bistro-alfa.test", "kitchen123").use { s ->
            waitFor { var asked = false; s.onActivity { asked = shadowOf(it).lastRequestedPermission != null }; asked }
            // Once a zone shows after sign-in, the last request is for POST_NOTIFICATIONS alone.
            s.onActivity {
                assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), shadowOf(it).lastRequestedPermission.requestedPermissions.toList())
            }
        }
    }
}
