/*
 * Hilt's generated base sets up injection, then notification channels are ensured on every process
 * start.
 */
package ro.mirivio.staff

import dagger.hilt.android.HiltAndroidApp
import ro.mirivio.staff.core.push.NotificationChannels

@HiltAndroidApp
open class StaffApp : Hilt_StaffApp() {

    override fun onCreate() {
        super.onCreate()
        NotificationChannels.ensure(this)
    }
}
