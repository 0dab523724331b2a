/*
 * Drives a single printer through a PrinterTransport and mirrors its status into a StateFlow that
 * the rest of the app observes. The saved printer lives in PrinterStore: select writes it, closes
 * the old link, resets the state and tries to connect; forget closes the link and clears both the
 * store and the state. print connects first, writes under the mutex, retries once if the write
 * reports Disconnected, and stamps the print time. testPrint and fontProbe build byte buffers and
 * send them through print. Each PrinterFailure that connecting or printing rethrows is first
 * recorded in the state by fail.
 */
package ro.mirivio.staff.core.printing

import android.util.Log
import java.io.ByteArrayOutputStream
import java.time.Clock
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * [Printer] peste un [PrinterTransport]: conectare și scriere de octeți,
 * cu starea expusă în [state]. Accesul la transport e serializat printr-un [Mutex].
 */
@Singleton
class PrinterController @Inject constructor(
    private val transport: PrinterTransport,
    private val store: PrinterStore,
) : Printer {

    /**
     * The zone is fixed, so lastPrintedAt shows Bucharest wall time whatever the device zone is;
     * lastPrintedAtMillis is epoch-based and does not depend on the zone.
     */
    private val clock = Clock.system(ZoneId.of("Europe/Bucharest"))

    /**
     * Serialises close, connect and write. Mutex is not reentrant, so ensureConnected is always
     * called outside withLock, including in the retry path of print.
     */
    private val lock = Mutex()

    /**
     * Seeded from the store, so a printer saved in an earlier session shows as configured, with
     * its name, before any connection is made.
     */
    private val _state = MutableStateFlow(
        PrinterState(
            configured = store.configured,
            deviceName = store.name,
        ),
    )
    override val state: StateFlow<PrinterState> = _state

    override val codePage: EscPosCodePage get() = store.codePage

    override val configured: Boolean get() = store.configured

    val address: String? get() = store.address

    /** Imprimantele deja asociate în sistemul Android. */
    fun paired(): List<PrinterDevice> = transport.paired()

    /** Alegi imprimanta și se încearcă imediat conectarea; un eșec nu se aruncă. */
    suspend fun select(device: PrinterDevice) {
        // Saved before connecting because ensureConnected reads the address from the store.
        store.save(device)
        // Any connection to a previously chosen printer is closed so the new address is used.
        lock.withLock {
            // Closing under the lock keeps it from cutting into a connect or write that is already
            // running on the old device.
            transport.close()
        }
        // The failure of the previous printer is cleared so it does not carry over to the new one.
        _state.value = _state.value.copy(
            configured = true,
            deviceName = device.name,
            connected = false,
            lastFailure = null,
        )
        // Any exception is dropped here. For a PrinterFailure, fail has already put the reason
        // into the state.
        runCatching { ensureConnected() }
    }

    suspend fun forget() {
        lock.withLock {
            transport.close()
        }
        store.clear()
        _state.value = PrinterState()
    }

    /** Asigură conexiunea; aruncă [PrinterFailure] dacă nu reușește. */
    override suspend fun ensureConnected() {
        // With no saved address it throws NotConfigured without calling fail, so the state is left
        // as it is.
        val address = store.address ?: throw PrinterFailure.NotConfigured

        // Double-checked: the fast path skips the lock, and the check inside covers a coroutine
        // that connected while this one was waiting.
        if (transport.connected) return
        lock.withLock {
            if (transport.connected) return@withLock

            log { Log.i(TAG, "Conectare la imprimantă ($address)…") }
            try {
                transport.connect(address)
                log { Log.i(TAG, "Imprimanta a răspuns ($address).") }
            } catch (failure: PrinterFailure) {
                log { Log.w(TAG, "Conectarea a eșuat ($address): ${failure.reason}") }
                // The state is updated before rethrowing so observers see connected = false and
                // the reason.
                fail(failure)
                throw failure
            }
        }
        // Also runs when the check inside the lock found an existing connection, which keeps the
        // state in step.
        _state.value = _state.value.copy(
            connected = true,
            lastFailure = null,
        )
    }

    /** Jurnal diagnostic; o eroare la logare nu întrerupe operația. */
    private inline fun log(block: () -> Unit) {
        runCatching(block)
    }

    /** Trimite octeții; la [PrinterFailure.Disconnected] se reconectează o dată și retrimite. */
    override suspend fun print(bytes: ByteArray) {
        ensureConnected()
        try {
            lock.withLock {
                transport.write(bytes)
            }
        } catch (failure: PrinterFailure) {
            // Only a dropped link is retried; other failures are recorded and propagated at once.
            if (failure !is PrinterFailure.Disconnected) {
                fail(failure)
                throw failure
            }
            // O singură reconectare și retrimitere; dacă pică din nou, eroarea se propagă.
            try {
                // Reconnects only if transport.connected now reports false; otherwise the second
                // write goes over the same link.
                ensureConnected()
                lock.withLock {
                    transport.write(bytes)
                }
            } catch (retry: PrinterFailure) {
                fail(retry)
                throw retry
            }
        }
        // For example, a print at 14:05:30 local time stores "14:05", along with the epoch millis.
        _state.value = _state.value.copy(
            connected = true,
            lastPrintedAt = HOUR.format(LocalTime.now(clock)),
            lastPrintedAtMillis = clock.millis(),
            lastFailure = null,
        )
    }

    /** Tabelă pentru setup: pe fiecare pagină, toate diacriticele. */
    suspend fun testPrint() {
        // All sections are joined into one buffer so they go out in a single print call, and a
        // retry resends the whole page.
        val buffer = ByteArrayOutputStream()
        buffer.write(
            EscPosBuilder(EscPosCodePage.ASCII)
                .begin()
                .align(1)
                // dublu pe lățime și pe înălțime
                .size(0x11)
                .inverse(true).bold(true).line("     PROBA      ").inverse(false).bold(false)
                .size(0)
                .line("PpB Staff - tipar de test")
                .line(store.name ?: "")
                .align(0).rule()
                .line("Alege randul CITIBIL si pune")
                .line("tabela lui in Cont > Imprimanta.")
                .line()
                .build(),
        )
        // One block per code page, each encoded with that page, so the user can see which row
        // prints the diacritics correctly.
        for (page in EscPosCodePage.entries) {
            buffer.write(
                EscPosBuilder(page)
                    .codePageOnly()
                    .bold(true)
                    .line("[${page.label}]")
                    .bold(false)
                    .line("Ceafă la grătar, brânză, țelină, Șuncă, Ăsta")
                    .line()
                    .build(),
            )
        }
        // The footer is back in ASCII and ends with the cut command.
        buffer.write(
            EscPosBuilder(EscPosCodePage.ASCII)
                .rule()
                .align(1)
                .line("Daca niciun rand nu e corect,")
                .line("ramai pe \"Fara diacritice\".")
                .align(0)
                .cut()
                .build(),
        )
        print(buffer.toByteArray())
    }

    /** Câte un bon de probă pentru fiecare stil de linie. */
    suspend fun fontProbe() {
        val buffer = ByteArrayOutputStream()
        // Three copies of one sample ticket, which differ only in order number, customer line and
        // LineStyle.
        val probes = listOf(
            Triple(
                "PROBA A",
                "A: cum e acum",
                TicketRenderer.LineStyle.INALT,
            ),
            Triple("PROBA B", "B: totul mare", TicketRenderer.LineStyle.MARE_TOT),
            Triple(
                "PROBA C",
                "C: doar numele mare",
                TicketRenderer.LineStyle.MARE_NUME,
            ),
        )
        // Each rendered ticket is appended to the buffer, so all three print in a single call.
        for ((name, line, style) in probes) {
            buffer.write(
                TicketRenderer.render(
                    PROBA_FONT.copy(
                        orderNumber = name,
                        customer = TicketCustomer(name = line, phone = "0722123456"),
                    ),
                    section = "kitchen",
                    codePage = store.codePage,
                    style = style,
                ),
            )
        }
        print(buffer.toByteArray())
    }

    /**
     * Marks the link as down and stores the failure's reason for display.
     */
    private fun fail(failure: PrinterFailure) {
        _state.value = _state.value.copy(
            connected = false,
            lastFailure = failure.reason,
        )
    }

    private companion object {
        const val TAG = "Printer"
        /**
         * Fixed kitchen sample for fontProbe; each probe copies it with its own order number and
         * customer.
         */
        val PROBA_FONT = TicketPayload(
            type = "pickup",
            paymentMethod = "cash",
            lines = listOf(
                TicketLine(
                    name = "Vegetariana cu branza vegetala 420 gr",
                    added = listOf("Sos de rosii 100 g"),
                    changed = listOf("Sos prahovean 50 ml"),
                    addedPriced = emptyList(),
                    note = "dressing separat",
                    quantity = 2,
                ),
                TicketLine(name = "Ceafa de porc la gratar", changed = emptyList(), quantity = 1),
            ),
        )

        /**
         * 24-hour pattern, so 9:05 PM is formatted as "21:05".
         */
        val HOUR: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")

        const val PROBE =
            "Ceafă la grătar, brânză, țelină, Șuncă, Ăsta"
    }
}
