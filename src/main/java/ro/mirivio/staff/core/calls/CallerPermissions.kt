/*
 * Asks for the phone-state and call-log permissions at runtime, but only once the user is in the
 * "operator" zone. The gate re-runs its check each time currentZone changes. It reads whether
 * every permission in REQUIRED is already granted and passes that, with a saved flag, to
 * shouldRequest, which allows at most one request per saved state. The result of the request is
 * ignored.
 */
package ro.mirivio.staff.core.calls

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat

object CallerPermissions {
    val REQUIRED: Array<String> = arrayOf(
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.READ_CALL_LOG,
    )

    /** Se cere o singura data si doar in zona operator. */
    fun shouldRequest(
        currentZone: String,
        granted: Boolean,
        alreadyRequested: Boolean,
    ): Boolean = currentZone == "operator" && !granted && !alreadyRequested
}

/** Cere permisiunile cand omul ajunge in zona Operator — nu pornind aplicatia. */
@Composable
fun CallerPermissionGate(currentZone: String) {
    val context = LocalContext.current
    // Saveable: o rotire de ecran nu o mai cere din nou.
    var alreadyRequested by rememberSaveable { mutableStateOf(false) }
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { }

    LaunchedEffect(currentZone) {
        // Because of all, a single missing permission counts as not granted, and both permissions
        // are then requested together.
        val granted = CallerPermissions.REQUIRED.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
        if (CallerPermissions.shouldRequest(currentZone, granted, alreadyRequested)) {
            // The flag is set before launching, so a later zone change does not ask again even if
            // the user refuses.
            alreadyRequested = true
            launcher.launch(CallerPermissions.REQUIRED)
        }
    }
}
