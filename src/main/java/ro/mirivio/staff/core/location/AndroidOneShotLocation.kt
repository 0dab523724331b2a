package ro.mirivio.staff.core.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import androidx.core.os.CancellationSignal
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.math.roundToInt
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

/** [OneShotLocation] over Android's LocationManager: one current fix, or the cause there is none. */
class AndroidOneShotLocation @Inject constructor(
    @ApplicationContext private val context: Context,
) : OneShotLocation {

    override suspend fun capture(): CapturedPin? = captureWithCause().pin

    override suspend fun captureWithCause(): PinCapture {
        if (!hasPermission()) return PinCapture.missing(PinCapture.NO_PERMISSION)
        val manager = context.getSystemService(LocationManager::class.java)
            ?: return PinCapture.missing(PinCapture.PROVIDER_OFF)
        val provider = PROVIDERS.firstOrNull { runCatching { manager.isProviderEnabled(it) }.getOrDefault(false) }
            ?: return PinCapture.missing(PinCapture.PROVIDER_OFF)
        val location = withTimeoutOrNull(TIMEOUT_MS) { currentLocation(manager, provider) }
            ?: return PinCapture.missing(PinCapture.TIMEOUT)
        if (!location.hasAccuracy()) return PinCapture.missing(PinCapture.NO_ACCURACY_DECLARED)
        return PinCapture.of(CapturedPin(location.latitude, location.longitude, location.accuracy.roundToInt()))
    }

    override fun hasPermission(): Boolean = PERMISSIONS.any {
        ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }

    @Suppress("MissingPermission")
    private suspend fun currentLocation(manager: LocationManager, provider: String): Location? =
        suspendCancellableCoroutine { cont ->
            val signal = CancellationSignal()
            cont.invokeOnCancellation { signal.cancel() }
            LocationManagerCompat.getCurrentLocation(
                manager, provider, signal, ContextCompat.getMainExecutor(context),
            ) { location -> if (cont.isActive) cont.resume(location) }
        }

    private companion object {
        const val TIMEOUT_MS = 10_000L
        val PROVIDERS = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
        val PERMISSIONS = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }
}
