package ro.mirivio.staff.core.printing

import android.util.Log
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ro.mirivio.staff.core.gateway.PrintQueueGateway
import ro.mirivio.staff.core.network.PrintJobDto
import ro.mirivio.staff.core.network.ReprintResultDto
import ro.mirivio.staff.core.result.StaffResult

/**
 * Coada de TIPĂRIRE: pompează bonurile de la server la imprimantă.
 *
 * Ordinea e strictă pentru fiecare bon — CLAIM → tipărit → REPORT.
 */
@Singleton
class PrintQueueLoop @Inject constructor(
    private val gateway: PrintQueueGateway,
    private val printer: Printer,
    private val device: PrintDevice,
    dispatcher: CoroutineDispatcher,
) : PrintQueue {

    companion object {
        /** Câte pagini ale cozii citeşte un tur, cel mult. */
        const val MAX_PAGES = 5

        /** Plasa de siguranţă: un tur o dată la 60s, chiar fără trezire. */
        const val SAFETY_REFRESH_MS = 60_000L
    }

    private val scope = CoroutineScope(SupervisorJob() + dispatcher)

    // Un singur tur al cozii o dată.
    private val ticking = Mutex()

    // Trezirile se contopesc: una rulează, celelalte doar marchează
    // că a mai venit una, iar turul se reia.
    private val trezireInLucru = AtomicBoolean(false)
    private val aMaiVenit = AtomicBoolean(false)

    // Starea vine direct de la imprimantă.
    override val printerState: StateFlow<PrinterState> get() = printer.state

    private var pump: Job? = null

    override fun start() {
        if (pump != null) return // deja pornit
        pump = scope.launch {
            while (isActive) {
                tick()
                // The first tick runs immediately on start. The delay comes only after it.
                delay(SAFETY_REFRESH_MS)
            }
        }
    }

    override fun stop() {
        pump?.cancel()
        pump = null
    }

    /**
     * Cere un tur al cozii. Dacă un tur rulează deja, se mai face
     * unul după el în loc să pornească altul în paralel.
     */
    override fun wake() {
        if (!trezireInLucru.compareAndSet(false, true)) {
            aMaiVenit.set(true) // rulează deja un tur: cere încă unul
            return
        }
        scope.launch {
            try {
                do {
                    // Cleared before the tick, so a wake that arrives during it sets the flag
                    // again and forces one more pass. No request is lost.
                    aMaiVenit.set(false)
                    tick()
                } while (aMaiVenit.get())
            } finally {
                // This runs even on failure or cancellation, so a later wake() can launch a new
                // runner.
                trezireInLucru.set(false)
                if (aMaiVenit.get()) wake()
            }
        }
    }

    override suspend fun reprint(publicId: String): StaffResult<ReprintResultDto> {
        val result = gateway.reprint(publicId)
        // Pe succes, un tur imediat ca bonul să iasă fără aşteptare.
        if (result is StaffResult.Success) tick()
        return result
    }

    /**
     * Un tur: imprimantă gata → pagini ale cozii, cel mult
     * [MAX_PAGES] → bonurile revendicabile una câte una. Turul se
     * opreşte după prima pagină din care s-a tipărit ceva.
     */
    internal suspend fun tick() {
        if (!printer.configured) return
        // Imprimanta nu se conectează: nu cerem coada
        if (runCatching { printer.ensureConnected() }.isFailure) return

        // The connection check runs outside the lock, so a failing printer never holds it.
        ticking.withLock {
            var page = 1
            var doneTicketing = false
            while (true) {
                // A failed page fetch ends the tour quietly. The next wake or the 60s refresh
                // retries.
                val pg = (gateway.offerable(page) as? StaffResult.Success)?.value ?: return
                var toastHealthy = true
                for (header in pg.items) {
                    when (printOne(header)) {
                        Rezultat.TIPARIT -> doneTicketing = true
                        Rezultat.AL_ALTCUIVA -> Unit // l-a luat alt dispozitiv
                        // The printer failure is already reported for this job. Leaving the loop
                        // avoids claiming more jobs the printer cannot print.
                        Rezultat.IMPRIMANTA_A_CAZUT -> {
                            toastHealthy = false
                            break
                        }

                        // A failed claim other than a conflict ends the whole tour, skipping the
                        // rest of the page.
                        Rezultat.FIRUL_E_RUPT -> return
                    }
                }
                if (!toastHealthy) return
                // A tour stops at the first page that printed anything. Later pages are read only
                // while a page yields no ticket, up to MAX_PAGES (5) pages.
                if (doneTicketing) return
                if (!pg.hasMore) return
                if (page == MAX_PAGES) {
                    // Any throw from logging is swallowed so the tour still ends normally.
                    runCatching {
                        Log.w("PrintQueue", "Plafon de $MAX_PAGES pagini atins fără niciun bon revendicabil — coada cere un om.")
                    }
                    return
                }
                page++
            }
        }
    }

    private suspend fun printOne(job: PrintJobDto): Rezultat {
        val who = device.id
        // CLAIM înainte de tipărit.
        when (gateway.claim(job.id, who)) {
            is StaffResult.Success -> Unit
            is StaffResult.Conflict -> return Rezultat.AL_ALTCUIVA
            else -> return Rezultat.FIRUL_E_RUPT
        }
        val bytes = TicketRenderer.render(
            job.payload, job.section, printer.codePage, job.reprintRequestedAt != null, kind = job.kind,
        )
        // The report is sent only after the bytes reach the printer. A PrinterFailure reports
        // "failed" with its reason instead.
        return try {
            printer.print(bytes)
            gateway.report(job.id, "printed", null, who)
            Rezultat.TIPARIT
        } catch (e: PrinterFailure) {
            gateway.report(job.id, "failed", e.reason, who)
            Rezultat.IMPRIMANTA_A_CAZUT
        }
    }

    private enum class Rezultat {
        TIPARIT,
        AL_ALTCUIVA,
        IMPRIMANTA_A_CAZUT,
        FIRUL_E_RUPT,
    }
}
