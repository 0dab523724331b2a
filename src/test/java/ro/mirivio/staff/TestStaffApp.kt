package ro.mirivio.staff

import android.content.Context
import ro.mirivio.staff.stubs.AndroidKeyStoreStandIn

/**
 * The app as Robolectric starts it for every test and for the start command (Robolectric takes a
 * `Test`-prefixed application class beside the manifest's one): StaffApp itself, with the phone's
 * keystore given by its in-memory stand-in before anything opens SecurePrefs.
 */
class TestStaffApp : StaffApp() {
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        AndroidKeyStoreStandIn.install()
    }
}
