/*
 * Drives MainActivity under Robolectric against a StubBackend, checking sign-in by PIN and by
 * email, zone switching, the account sheet, saved accounts, session expiry and version banners.
 * Each test opens the activity through launch and moves through the UI with tap and pin, which
 * wait up to 30 seconds for a text before clicking its first exact match. Several tests launch
 * twice, changing backend state in between (abilities, sessions, versions) so the second launch
 * shows how the app reacts to it. Compose effects run on a queued StandardTestDispatcher on the
 * main thread.
 */
package ro.mirivio.staff

import android.content.Intent
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ro.mirivio.staff.navigation.Zone
import ro.mirivio.staff.stubs.StubBackend

/** The sign-in, zone, account, session and version jobs, run from MainActivity against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w480dp-h960dp")
class SignInJobsTest {
    // Effects on a queued test dispatcher, run on the main thread as a phone's AndroidUiDispatcher runs them (the
    // default unconfined one resumes a collector on the emitting thread, e.g. OkHttp's for SessionEvents.expired).
    @OptIn(ExperimentalTestApi::class)
    @get:Rule val compose = createEmptyComposeRule(StandardTestDispatcher())
    /**
     * JUnit makes a new instance for each test method, so each test gets its own backend, which
     * stop shuts down afterwards.
     */
    private val backend = StubBackend.start()

    @After fun stop() = backend.shutdown()

    /**
     * substring = true lets a text inside a longer one count as shown, such as a version number
     * inside a banner sentence.
     */
    private fun shows(text: String) =
        compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    /**
     * waitUntil throws if the text is still missing after 30 seconds, which fails the test.
     */
    private fun waitFor(text: String) = compose.waitUntil(30_000) { shows(text) }

    private fun tap(text: String) {
        waitFor(text)
        // The click matches exact text, unlike shows, and when several nodes carry that text only
        // the first one is clicked.
        compose.onAllNodesWithText(text)[0].performClick()
    }

    private fun pin(restaurant: String, digits: String) {
        tap(restaurant)
        // Each digit is tapped as its own key label, so "9999" is four taps on "9".
        digits.forEach { tap(it.toString()) }
    }

    /**
     * The extra is put even when link is null, so MainActivity then gets a null deep link.
     */
    private fun launch(link: String? = null) = ActivityScenario.launch<MainActivity>(
        Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java).putExtra(MainActivity.EXTRA_DEEP_LINK, link),
    )

    @Test
    fun pinSignInOpensTheAccountsZoneOrNoZonesAndRepeatedWrongPinsLockTheKeypad() {
        launch().use {
            pin("Bistro Alfa", "9999")
            waitFor("PIN greșit.")
            "8888".forEach { tap(it.toString()) }
            // The test expects PIN 8888 to sign into an account with no zones.
            waitFor("Cont fără zone")
            tap("Înapoi la login")
            pin("Bistro Alfa", "9999")
            // Together with the PIN entered just before the loop, this makes five wrong PINs in a
            // row, after which the keypad is expected to lock.
            repeat(4) { waitFor("PIN greșit."); "9999".forEach { d -> tap(d.toString()) } }
            waitFor("Prea multe încercări. Mai ai 1 min.")
        }
    }

    @Test
    fun emailSignInChecksTheFieldsShowsTheBackendsMessageAndOpensTheZone() {
        launch().use {
            tap("Bistro Alfa")
            tap("Intră cu email")
            tap("Intră")
            // This first tap checks the fields while both are still empty.
            waitFor("Completează emailul și parola.")
            compose.onNodeWithTag("email").performTextInput("courier@bistro-alfa.test")
            compose.onNodeWithTag("password").performTextInput("wrong")
            tap("Intră")
            waitFor("Email sau parolă greșită.")
            // Replacement swaps out the wrong password; performTextInput would append to it.
            compose.onNodeWithTag("password").performTextReplacement("courier123")
            tap("Intră")
            waitFor(Zone.COURIER.label)
        }
    }

    @Test
    fun bootstrapReturnsToTheZoneAndAsksForANewSignInWhenAbilitiesChanged() {
        launch().use { pin("Bistro Alfa", "2222"); waitFor(Zone.KITCHEN.label) }
        // The stored session outlives the first launch, so the next launch's bootstrap meets the
        // changed abilities for the same account.
        backend.state.staff.first { it.pin == "2222" }.abilities = listOf("orders:transition", "delivery:read")
        launch().use {
            waitFor("Drepturile tale s-au schimbat pe server.")
            // The button's text is matched in upper case because tap needs an exact match.
            tap("Ieși și intră".uppercase())
            waitFor("Unde lucrezi?")
        }
    }

    @Test
    fun zonesSwitchFromTheTopBarAndADeepLinkOpensAZoneTheAccountHas() {
        // The deep link names the courier zone, so after signing in with PIN 1111 the app is
        // expected to open that zone directly.
        launch(Zone.COURIER.graphRoute).use {
            pin("Bistro Alfa", "1111")
            waitFor(Zone.COURIER.label)
            tap(Zone.KITCHEN.label)
            waitFor(Zone.KITCHEN.label)
        }
    }

    @Test
    fun accountSheetShowsWhoAndWhereAndLogsOut() {
        launch().use {
            pin("Cafe Beta", "7777")
            tap("Cont")
            waitFor("Gabi Curier")
            tap("Deconectare")
            waitFor("Unde lucrezi?")
        }
    }

    // The owner's zone (Home, Săptăm., …) has its own top bar; the account sheet opens from its "Cont" icon.
    private fun ownerAccount() = compose.onNodeWithContentDescription("Cont").performClick()

    private fun ownerByEmail() {
        tap("Bistro Alfa")
        tap("Intră cu email")
        compose.onNodeWithTag("email").performTextInput("owner@bistro-alfa.test")
        compose.onNodeWithTag("password").performTextInput("owner123")
        tap("Intră")
        waitFor("Săptăm.")
    }

    @Test
    fun theOwnerSwitchesRestaurantFromTheAccountSheet() {
        launch().use {
            ownerByEmail()
            ownerAccount()
            // "ACTIV" marks the active restaurant's row on the sheet, so the sheet has loaded.
            waitFor("ACTIV")
            tap("Cafe Beta")
            waitFor("Săptăm.")
            ownerAccount()
            waitFor("ACTIV")
            // Cafe Beta is now the active row: Bistro Alfa is the one offered to switch to.
            compose.onNode(hasText("Bistro Alfa") and hasClickAction()).assertExists()
            // Only rows other than the active one are clickable.
            compose.onNode(hasText("Cafe Beta") and hasClickAction()).assertDoesNotExist()
        }
    }

    @Test
    fun aSavedAccountIsReEnteredFromTheListWithoutAPassword() {
        launch().use { app ->
            pin("Cafe Beta", "7777")
            waitFor(Zone.COURIER.label)
            // The app reaches the sign-in screens only with no session, and a sign-in's accounts share one token that
            // logout drops together; so the courier's stored account is put back as a second sign-in on the device
            // would have left it.
            var saved = emptyList<ro.mirivio.staff.core.auth.StaffAccount>()
            // The accounts are read before logout, which drops them.
            app.onActivity { saved = it.accounts.accounts }
            tap("Cont")
            tap("Deconectare")
            waitFor("Unde lucrezi?")
            app.onActivity { a -> saved.forEach(a.accounts::add) }
            tap("Bistro Alfa")
            tap("Intră cu email")
            // The re-added account is offered as a row, and it is entered without typing any
            // password.
            tap("Intră pe Cafe Beta")
            waitFor(Zone.COURIER.label)
            // check throws, failing the test, unless the active account is Cafe Beta's.
            app.onActivity { check(it.accounts.active?.restaurantName == "Cafe Beta") }
        }
    }

    @Test
    fun anExpiredSessionReturnsToSignIn() {
        launch().use { pin("Cafe Beta", "7777"); waitFor(Zone.COURIER.label) }
        // The session stored by the first launch is invalidated on the backend, so the second
        // launch must fall back to sign-in.
        backend.expireSessions()
        launch().use { waitFor("Unde lucrezi?") }
    }

    @Test
    fun aNewerVersionShowsItsBannerAndARequiredOneBlocks() {
        // The pair is a version name and a version code, and the test expects them to count as
        // newer than the build under test.
        backend.publishedVersion = "9.0.0" to 9000
        backend.downloadUrl = "https://updates.example/staff.apk"
        launch().use {
            waitFor("9.0.0")
            tap("Mai târziu")
            // Dismissing the banner should remove it within 5 seconds.
            compose.waitUntil(5_000) { !shows("9.0.0") }
        }
        // The published version stays 9.0.0, and now it is also the minimum, so the update turns
        // from optional into blocking.
        backend.minimumVersion = "9.0.0" to 9000
        launch().use { waitFor("Actualizare obligatorie"); waitFor("Descarcă versiunea nouă") }
        backend.publishedVersion = null
        backend.minimumVersion = null
        backend.downloadUrl = null
        // With no version and no download link published, the app is expected to report incomplete
        // configuration.
        launch().use { waitFor("Configurare incompletă") }
    }
}
