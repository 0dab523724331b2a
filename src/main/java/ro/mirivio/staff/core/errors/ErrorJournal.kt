package ro.mirivio.staff.core.errors

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * „Jurnalul" de erori: ce a ARĂTAT aplicația utilizatorului.
 *
 * Fiecare eșec e înregistrat cu contextul lui (status/cod/metodă/rută/request_id);
 * când un mesaj e afișat, se trimite un raport cu antetul contextului eșecului
 * potrivit. Cifrele lungi și textele citate din mesaj sunt ascunse.
 * Dedupe: ≤100 chei.
 */
object ErrorJournal {

    data class Failure(
        val status: Int?,
        val code: String?,
        val method: String?,
        val route: String?,
        val requestId: String?,
        val message: String?,
        val atMillis: Long,
    )

    /** Implicit: Crashlytics (non-fatal); înlocuibil în teste. */
    fun interface Sink {
        fun report(report: String)
    }

    // Crashlytics e accesat abia la primul raport; erorile lui sunt ignorate.
    @Volatile
    var sink: Sink = Sink { runCatching { FirebaseCrashlytics.getInstance().recordException(ErroareAfisata(it)) } }

    /** Înlocuibil în teste. */
    @Volatile
    var clock: () -> Long = { System.currentTimeMillis() }

    private const val MAX = 20
    private val recent = ArrayDeque<Failure>()
    private val raportate = LinkedHashSet<String>() // chei de dedupe, FIFO
    private const val WINDOW_MS = 30_000L // cât de vechi poate fi eșecul asociat unui mesaj afișat

    /**
     * record, shown and resetForTests share one lock, so the deque and key set are never changed
     * concurrently.
     */
    @Synchronized
    fun record(
        status: Int?,
        code: String?,
        method: String?,
        route: String?,
        requestId: String?,
        message: String?,
    ) {
        recent.addLast(Failure(status, code, method, route, requestId, message, clock()))
        // Only the 20 newest failures are kept; the oldest go first.
        while (recent.size > MAX) recent.removeFirst()
    }

    /**
     * Se apelează cu *exact* textul [text] ce s-a arătat utilizatorului.
     * Caută, printre eșecurile din ultimele [WINDOW_MS] ms, pe cel mai recent cu
     * același mesaj, altfel pe cel mai recent; raportează o singură dată
     * pentru fiecare pereche request_id+mesaj.
     */
    @Synchronized
    fun shown(text: String) {
        val now = clock()
        // Older failures are ignored; e.g. at now=100_000, one recorded at 69_999 is 30_001 ms old
        // and is dropped.
        val candidati = recent.filter { now - it.atMillis <= WINDOW_MS }
        val f = candidati.lastOrNull { it.message == text } ?: candidati.lastOrNull()
        // With no failure in the window the key uses "local", so a repeated local message is
        // reported once until its key is evicted.
        val cheie = "${f?.requestId ?: "local"}|$text"
        if (!raportate.add(cheie)) return // mesaj+cerere deja raportate
        // Păstrăm cel mult 100 de chei, renunțând la cele mai vechi.
        while (raportate.size > 100) raportate.remove(raportate.first())
        sink.report(format(f, text))
    }

    class ErroareAfisata(message: String) : RuntimeException(message)

    fun format(f: Failure?, text: String): String {
        val curat = curata(text)
        return if (f == null) {
            "- LOCAL - - rid=-: $curat"
        } else {
            "${f.status ?: "-"} ${f.code ?: "-"} ${f.method ?: "-"} " +
                    "${f.route ?: "-"} rid=${f.requestId ?: "-"}: $curat"
        }
    }

    /**
     * Înlocuiește din mesaj textele citate (cu „…” sau "…") și orice secvență
     * de cel puțin 6 cifre cu „…".
     */
    fun curata(text: String): String =
        Regex("„[^”\"]*[”\"]").replace(text, "„…”")
            .replace(Regex("\"[^\"]*\""), "\"…\"")
            .replace(Regex("\\d{6,}"), "…")

    @Synchronized
    fun resetForTests() {
        recent.clear()
        raportate.clear()
    }
}
