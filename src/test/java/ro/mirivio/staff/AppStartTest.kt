package ro.mirivio.staff

import android.app.Activity
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ro.mirivio.staff.stubs.StubBackend

/**
 * The start: Robolectric creates the app (StaffApp, its real Hilt graph) and MainActivity, with the
 * backend stand-in as the server, and with no account stored the first screen is the sign-in
 * screen's restaurant choice. Also the README's start command, which keeps what the screen shows
 * in target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun startsOnTheSignInScreen() {
        val backend = StubBackend.start()
        try {
            ActivityScenario.launch(MainActivity::class.java).use { scenario ->
                compose.waitUntil(30_000) {
                    compose.onAllNodesWithText("Unde lucrezi?").fetchSemanticsNodes().isNotEmpty()
                }
                compose.onNodeWithText("Unde lucrezi?").assertIsDisplayed()
                lateinit var activity: Activity
                scenario.onActivity { activity = it }
                saveScreenshot(activity, File(System.getProperty("staff.targetDir") ?: "target", "start-screen.png"))
            }
        } finally {
            backend.shutdown()
        }
    }

    // Compose's captureToImage times out under Robolectric; PixelCopy of the window does not.
    private fun saveScreenshot(activity: Activity, file: File) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        var result = -1
        PixelCopy.request(activity.window, bitmap, { result = it }, Handler(Looper.getMainLooper()))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(PixelCopy.SUCCESS, result)
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
