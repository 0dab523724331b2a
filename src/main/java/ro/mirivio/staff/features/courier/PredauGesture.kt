/*
 * Provides Compose helpers that check location permission before a courier action goes ahead.
 * rememberPredauGesture returns a callback that takes an order id. If fine or coarse location is
 * already granted, it calls onProceed at once. Otherwise it stores the id and launches the system
 * permission request, and the result callback forwards that id whatever the answer.
 * rememberPinGesture runs the same check but reports the outcome through separate granted and
 * denied callbacks.
 */
package ro.mirivio.staff.features.courier

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat

val LOCATION_PERMISSIONS =
    arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION,
    )

@Composable
fun rememberPredauGesture(onProceed: (String) -> Unit): (String) -> Unit {
    val context = LocalContext.current
    // Holds one id only, so a second call before the dialog returns overwrites the first and only
    // the later id proceeds.
    val pendingId = remember { mutableStateOf<String?>(null) }
    val launcher =
        rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            // The pending order proceeds whatever the user answered.
            val id = pendingId.value
            if (id != null) {
                // Clearing before onProceed means any later result with nothing pending does
                // nothing.
                pendingId.value = null
                onProceed(id)
            }
        }

    return { publicId ->
        if (hasLocationPermission(context)) {
            onProceed(publicId)
        } else {
            pendingId.value = publicId
            launcher.launch(LOCATION_PERMISSIONS)
        }
    }
}

/**
 * Either grant is enough, so coarse location alone returns true.
 */
fun hasLocationPermission(context: Context): Boolean =
    ContextCompat.checkSelfPermission(
        context,
        Manifest.permission.ACCESS_FINE_LOCATION,
    ) == PackageManager.PERMISSION_GRANTED ||
        ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_COARSE_LOCATION,
        ) == PackageManager.PERMISSION_GRANTED

@Composable
fun rememberPinGesture(
    onGranted: () -> Unit,
    onDenied: () -> Unit,
): () -> Unit {
    val context = LocalContext.current
    // A single granted entry, such as coarse only, counts as granted.
    val launcher =
        rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { grants ->
            if (grants.any { it.value }) onGranted() else onDenied()
        }
    return {
        if (hasLocationPermission(context)) onGranted() else launcher.launch(LOCATION_PERMISSIONS)
    }
}
