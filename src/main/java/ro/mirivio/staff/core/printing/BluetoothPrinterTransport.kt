package ro.mirivio.staff.core.printing

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothSocket
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.core.content.ContextCompat
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.IOException
import java.security.MessageDigest
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Transport Bluetooth clasic (SPP / RFCOMM). Imprimantele termice ESC/POS
 * vorbesc peste profilul Serial Port (SPP), printr-un socket RFCOMM.
 *
 * Fără permisiunea BLUETOOTH_CONNECT, [paired] returnează lista goală, iar
 * [connect] aruncă `PrinterFailure.PermissionDenied`, în loc să crape.
 *
 * MOCK — imprimanta „Virtual": cât timp e ea cea conectată, bonurile nu ajung
 * pe socket, ci sunt notate într-un fișier de log local.
 */
@Singleton
class BluetoothPrinterTransport @Inject constructor(
    @ApplicationContext private val context: Context,
) : PrinterTransport {

    /** Socket-ul conectat; null când nu e asociat vreun device. */
    private var socket: BluetoothSocket? = null

    /** True când conexiunea curentă e la imprimanta mock (nu scriem pe ESC/POS). */
    private var virtual: Boolean = false

    /**
     * Reports connected in virtual mode even with no socket, so callers treat the mock printer as
     * ready.
     */
    override val connected: Boolean
        get() = virtual || (socket?.isConnected == true)

    private val adapter: BluetoothAdapter?
        get() = (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter

    /**
     * Virtual entries come first. Real paired devices follow, already sorted by name.
     */
    override fun paired(): List<PrinterDevice> {
        return virtualDevices() + realPaired()
    }

    /** Imprimantele virtuale din listă; în acest build, niciuna. */
    private fun virtualDevices(): List<PrinterDevice> =
        emptyList()

    /** Perechile Bluetooth REALE (fără fabricat), sortate după nume. */
    private fun realPaired(): List<PrinterDevice> {
        if (!hasConnectPermission()) return emptyList()
        val bt = adapter ?: return emptyList()
        if (!bt.isEnabled) return emptyList()
        @Suppress("MissingPermission") // verificat mai sus
        return runCatching {
            // bondedDevices may be null, and a device without a name is listed by its address. Any
            // failure while listing, such as a revoked permission, gives an empty list.
            bt.bondedDevices.orEmpty()
                .map { PrinterDevice(it.name ?: it.address, it.address) }
        }.getOrDefault(emptyList())
            .sortedBy { it.name.lowercase() }
    }

    /**
     * Checks run in the order permission, adapter, enabled, so a missing permission is reported
     * before Bluetooth being off.
     */
    override suspend fun connect(address: String) = withContext(Dispatchers.IO) {
        if (!hasConnectPermission()) throw PrinterFailure.PermissionDenied
        val bt = adapter ?: throw PrinterFailure.BluetoothOff
        if (!bt.isEnabled) throw PrinterFailure.BluetoothOff

        // Drops any previous socket and clears virtual mode before opening a new one. If the new
        // connection then fails, the transport stays disconnected.
        close()
        // getRemoteDevice throws on a malformed address, which is reported as NotPaired.
        val device = runCatching { bt.getRemoteDevice(address) }.getOrNull()
            ?: throw PrinterFailure.NotPaired
        // A running discovery slows RFCOMM connects. Failures here are ignored.
        runCatching { bt.cancelDiscovery() } // oprește o eventuală căutare în curs

        var created: BluetoothSocket? = null
        val sock = try {
            device.createRfcommSocketToServiceRecord(SPP).also { created = it; it.connect() }
        } catch (e: SecurityException) {
            runCatching { created?.close() }
            throw PrinterFailure.PermissionDenied
        } catch (e: IOException) {
            runCatching { created?.close() }
            throw PrinterFailure.Unreachable
        }
        // Stored only after connect() has succeeded, so a failed attempt leaves socket null.
        socket = sock
    }

    /**
     * Scrie pe socket în bucăți de [CHUNK] octeți, cu flush() după fiecare și o
     * pauză între ele; la final așteaptă [DRAIN_MS] ca imprimanta să golească
     * bufferul.
     */
    override suspend fun write(bytes: ByteArray) = withContext(Dispatchers.IO) {
        // Checked before the socket, so virtual writes need no open socket.
        if (virtual) {
            // Bonul „Virtual" NU ajunge pe nicio imprimantă fizică: îl notăm pe disc.
            writeVirtual(bytes)
            return@withContext
        }
        val sock = socket?.takeIf { it.isConnected } ?: throw PrinterFailure.Disconnected
        val out = sock.outputStream ?: throw PrinterFailure.Disconnected
        try {
            var offset = 0
            while (offset < bytes.size) {
                // Example: 600 bytes go out as 256, 256 and 88, with two 20 ms pauses and a final
                // 400 ms wait.
                val len = minOf(CHUNK, bytes.size - offset)
                out.write(bytes, offset, len)
                out.flush()
                offset += len
                if (offset < bytes.size) Thread.sleep(CHUNK_PAUSE_MS.toLong())
            }
            // lasă imprimanta să golească bufferul
            Thread.sleep(DRAIN_MS)
        } catch (e: IOException) {
            // After a write error the socket is closed, so connected turns false and a new
            // connect() is needed.
            close()
            throw PrinterFailure.Disconnected
        }
    }

    /**
     * Can be called when nothing is open. Errors from closing the socket are ignored.
     */
    override fun close() {
        virtual = false
        runCatching { socket?.close() }
        socket = null
    }

    /**
     * În loc să atingă hardware, adaugă în `filesDir/imprimanta-virtuala.log` o
     * linie cu momentul, numărul de octeți și sha256-ul bonului.
     */
    private fun writeVirtual(bytes: ByteArray) {
        // Hex of the 32-byte digest, two lowercase digits per byte, 64 characters.
        val sha = MessageDigest.getInstance("SHA-256")
            .digest(bytes)
            .joinToString("") { "%02x".format(it) }
        // Only timestamp, size and hash are kept, not the receipt bytes themselves.
        val line = "${System.currentTimeMillis()} bytes=${bytes.size} sha256=$sha\n"
        File(context.filesDir, VIRTUAL_LOG).appendText(line)
        Log.i("Printer", "Imprimanta virtuală: ${bytes.size} octeți, sha256=$sha")
    }

    /**
     * Pe API 31+ listarea perechilor și deschiderea socketului cer
     * BLUETOOTH_CONNECT; sub API 31 nu e nevoie de permisiune la runtime.
     */
    private fun hasConnectPermission(): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) ==
            PackageManager.PERMISSION_GRANTED

    companion object {
        /** UUID-ul standard pentru profilul Serial Port (SPP). */
        private val SPP: UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")

        private const val CHUNK = 256        // octeți per scriere
        private const val CHUNK_PAUSE_MS = 20L // pauză între bucăți
        private const val DRAIN_MS = 400L      // golire buffer la final

        /** Adresa sentinelă a imprimantei mock. */
        const val VIRTUAL_ADDRESS = "00:00:00:00:00:00"

        /** Numele imprimantei mock. */
        const val VIRTUAL_NAME = "Imprimantă virtuală (doar debug)"

        const val VIRTUAL_LOG = "imprimanta-virtuala.log"
    }
}
