package ro.mirivio.staff

import android.app.Application
import dagger.hilt.android.HiltAndroidApp
import ro.mirivio.staff.core.push.NotificationChannels

@HiltAndroidApp
open class StaffApp : Application() {

    override fun onCreate() {
        super.onCreate()
        // Runs after super.onCreate(), once per process, before any activity starts.
        NotificationChannels.ensure(this)
    }
}
