package ro.mirivio.staff.feature.waiter.presentation.ospatar

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlin.math.absoluteValue
import kotlin.math.roundToLong
import ro.mirivio.staff.core.ui.ospatar.lei
import ro.mirivio.staff.feature.waiter.domain.model.PaymentMethod
import ro.mirivio.staff.feature.waiter.domain.model.SessionPayment
import ro.mirivio.staff.feature.waiter.domain.model.TableBill
import ro.mirivio.staff.feature.waiter.domain.model.TableNote
import ro.mirivio.staff.feature.waiter.domain.model.TableNotes
import ro.mirivio.staff.feature.waiter.domain.model.TableWave
import ro.mirivio.staff.feature.waiter.domain.model.WaveLineState

// ── Plata la masă ──────────────────────────────────────────────────────────

/** Câte culori distincte are cercul de persoane. */
const val CULORI_PERSOANE = 8

const val MESAJ_SESIUNE_EXPIRATA = "Sesiunea a expirat. Intră din nou."

/** Stările de val care nu intră în nota de împărțit. */
private val VALURI_NEFACTURABILE = setOf("cancelled", "rejected")

/** Suma în bani (sutimi de leu), rotunjită, ca să nu apară erori de zecimală. */
fun Double.bani(): Long = (this * 100.0).roundToLong()

/** Suma notelor plus ce n-a fost împărțit dă exact totalul mesei. */
fun notesAreConsistent(notes: TableNotes): Boolean =
    notes.notes.sumOf { it.amount.bani() } + notes.unallocated.bani() == notes.total.bani()

/** Împărțirea egală corectă în bani: diferența de bănuț ajunge la ultima
 *  persoană, nu se pierde și nu se inventează. */
fun splitEqually(total: Double, people: Int): List<Double> {
    // Guards against zero people. Without it, the Long division would throw and `people - 1` would
    // index −1.
    require(people > 0) { "nu se împarte la zero persoane" }
    // Worked example: 10.00 lei for 3 people is 1000 bani. Each share is 333 bani and the last
    // person gets 1000 − 666 = 334, so the result is 3.33, 3.33, 3.34. The shares always add back
    // to the total exactly.
    val totalBani = total.bani()
    val parte = totalBani / people
    return MutableList(people) { parte }
        .also { it[people - 1] = totalBani - parte * (people - 1) }
        .map { it / 100.0 }
}

/** Restul de dat de la o bancnotă, sau null dacă banii nu ajung. Comparația e
 *  în bani. */
fun change(received: Double, due: Double): Double? {
    // Paying the exact amount returns 0.0, not null. For example, 50 received on 37.45 due gives
    // 12.55.
    val diff = received.bani() - due.bani()
    return if (diff < 0) null else diff / 100.0
}

/** Ce mai lipsește din suma primită; null dacă s-a primit destul. */
fun shortfall(received: Double, due: Double): Double? {
    // Receiving exactly the amount due counts as enough, so the result is null.
    val gap = due.bani() - received.bani()
    return if (gap <= 0) null else gap / 100.0
}

/** Sumele rapide pentru numerar: suma exactă plus bancnotele care acoperă
 *  nota, fără dubluri în bani. */
fun quickCashAmounts(due: Double): List<Double> =
    listOf(50.0, 100.0, 200.0, 500.0)
        .filter { it.bani() >= due.bani() }
        .let { listOf(due) + it }
        .distinctBy { it.bani() }

/** Ce rămâne de plătit după prima parte, limitată între 0 și `due`. */
fun mixedRemainder(due: Double, firstPart: Double): Double =
    (due.bani() - firstPart.bani().coerceAtMost(due.bani()).coerceAtLeast(0))
        .let { it / 100.0 }

/** Masa se poate închide când toate notele sunt acoperite. */
fun canClose(notes: TableNotes): Boolean = notes.allNotesCovered

/** Două sume comparate în bani, nu cu Double ==. */
fun sameMoney(a: Double, b: Double): Boolean = (a.bani() - b.bani()).absoluteValue == 0L

/** Cât mai e de încasat: pe nota aleasă, sau pe toată masa dacă nu e aleasă
 *  nicio notă. null = nota nu e (încă) cunoscută. */
fun dueOf(notes: TableNotes?, bill: TableBill?, noteId: String?): Double? =
    if (noteId != null) notes?.notes?.find { it.id == noteId }?.let { restDeIncasat(it) } else bill?.remaining

/**
 * Strictly positive in bani. Since bani() rounds, 0.004 counts as nothing left to collect.
 */
fun poateIncasa(due: Double?): Boolean = due != null && due.bani() > 0L

/** Mesajul pentru o notă care n-a putut fi încărcată; null altfel. */
fun mesajNotaNeincarcata(due: Double?, error: String?): String? =
    if (due == null && error != null) "Nu am putut încărca nota. Reîncearcă." else null

fun poateIncasaAcum(due: Double?, sessionExpired: Boolean): Boolean =
    poateIncasa(due) && !sessionExpired

/** Cât mai are de plătit nota, niciodată sub zero. */
fun restDeIncasat(note: TableNote): Double =
    (note.amount.bani() - note.paid.bani()).coerceAtLeast(0) / 100.0

/** Cine mai are ceva de plată, în ordinea din împărțeală. */
fun noteNeachitate(notes: TableNotes?): List<TableNote> =
    notes?.notes.orEmpty().filter { restDeIncasat(it).bani() > 0 }

/** Sumele oferite pentru prima parte a plății: jumătatea și bancnotele sub
 *  total, crescător, fără dubluri. */
fun sumeParteaIntai(due: Double): List<Double> {
    val b = due.bani()
    // At 0 or 1 ban there is no first part smaller than the total, since half of 1 ban rounds to
    // 0.
    if (b <= 1) return emptyList()
    val candidates = listOf(5.0, 10.0, 20.0, 50.0, 100.0)
        .filter { it.bani() < b }
    // Halves in bani with integer division. For 37.45 that is 3745 / 2 = 1872, which gives 18.72.
    // Together with the notes below the total, the result is 5, 10, 18.72, 20.
    val halfIfValid = (b / 2 / 100.0)
        .takeIf { it.bani() in 1 until b }
    return listOfNotNull(halfIfValid).plus(candidates)
        .distinctBy { it.bani() }
        .sortedBy { it.bani() }
}

/** Cât din masă n-a fost încă împărțit pe persoane. */
fun unallocated(notes: TableNotes): Double = notes.unallocated

/** Banda de sub plată: sesiune expirată, notă neîncărcată sau altă eroare;
 *  null când nu e nimic de arătat. */
fun bandaPlata(
    due: Double?,
    error: String?,
    sessionExpired: Boolean,
): BandaPlata? = when {
    // Order matters. An expired session hides every error. When the note is unknown, the
    // load-failure message replaces the raw error.
    sessionExpired -> BandaPlata(MESAJ_SESIUNE_EXPIRATA, ActiuneBanda.INTRA_DIN_NOU)
    mesajNotaNeincarcata(due, error) != null -> BandaPlata(
        mesajNotaNeincarcata(due, error)!!,
        ActiuneBanda.REINCEARCA,
    )
    error != null -> BandaPlata(error, ActiuneBanda.REINCEARCA)
    else -> null
}

/** Liniile facturabile ale mesei, cu cine le deține din note. Greutățile
 *  („~… g") se scot din modificatori. */
fun liniiDeImpartit(
    waves: List<TableWave>,
    notes: TableNotes?,
): List<LinieDeImpartit> {
    // Item id → (note, allocation) pairs; one item can be shared by several notes.
    val byItem = notes?.notes.orEmpty()
        .flatMap { note -> note.allocations.map { note to it } }
        .groupBy { (_, alloc) -> alloc.orderItemId }

    // Lines are excluded both by the status of their wave and by their own line state.
    return waves
        .filterNot { it.status in VALURI_NEFACTURABILE }
        .flatMap { it.lines }
        .filter { it.state != WaveLineState.REJECTED && it.state != WaveLineState.CANCELLED }
        .mapNotNull { line ->
            val itemId = line.id?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
            val allocs = byItem[itemId].orEmpty()
            // With no allocations, `assigned` is 0, there are no holders and `people` is 1.
            // Modifiers "~250 g · fără ceapă" become "fără ceapă"; a line with only a weight gets
            // null.
            LinieDeImpartit(
                itemId = itemId,
                name = line.name,
                size = line.sizeLabel,
                quantity = line.quantity,
                alocat = allocs.sumOf { (_, a) -> a.quantity },
                detinatori = allocs.map { (note, a) ->
                    Detinator(note.id, note.label, a.quantity)
                },
                shares = allocs.maxOfOrNull { (_, a) -> a.shares } ?: 1,
                note = line.note?.split(" · ")
                    ?.filterNot { it.startsWith("~") && it.endsWith(" g") }
                    ?.joinToString(" · ")?.takeIf { it.isNotBlank() },
            )
        }
}

/** Următoarea cantitate pentru persoană; null = linia nu mai are ce da. */
fun urmatoareaCantitate(linie: LinieDeImpartit, existentPePersoana: Int): Int? =
    if (linie.ramase <= 0) null else existentPePersoana + 1

/** Tot totalul mesei a fost împărțit pe persoane. */
fun imparteaEChisa(notes: TableNotes): Boolean = notes.unallocated.bani() == 0L

/** Se poate merge la plată fără note sau cu împărțeala completă. */
fun poateMergeLaPlata(notes: TableNotes): Boolean = notes.notes.isEmpty() || imparteaEChisa(notes)

/** Totalurile pe metode de plată pentru închiderea sesiunii, plus numerarul
 *  încasat. */
fun rezumatInchidere(payments: List<SessionPayment>, cashInBuzunar: Double?): RezumatInchidere {
    // Keeps the enum order and sums in bani before converting. A method whose payments add up to
    // exactly 0 is left out.
    val peMetoda = PaymentMethod.entries
        .map { method -> method to payments.filter { it.method == method }.sumOf { it.amount.bani() } }
        .filter { (_, suma) -> suma != 0L }
        .map { (method, suma) -> IncasarePeMetoda(method, suma / 100.0) }
    // The total covers every method. Cash is summed separately from the same list.
    val total = payments.sumOf { it.amount.bani() }
    val cash = payments.filter { it.method == PaymentMethod.CASH }.sumOf { it.amount.bani() }
    return RezumatInchidere(peMetoda, total / 100.0, cash / 100.0, cashInBuzunar)
}

fun poateInchideMasa(bill: TableBill?): Boolean = bill != null && bill.isCovered

/** Numărul de la finalul etichetei, altfel prima literă mare; „?" pentru o
 *  etichetă goală. */
fun initialaPersoanei(label: String): String {
    val text = label.trim()
    // Trailing digits win: "Persoana 12" gives "12", "ana" gives "A", and a blank label gives "?".
    Regex("(\\d+)$").find(text)?.let { return it.groupValues[1] }
    return text.firstOrNull()?.toString()?.uppercase() ?: "?"
}

/** Textul butonului de plată, cu numărul de note neachitate. */
fun eticheteDeIncasat(notes: TableNotes): String {
    val neachitate = noteNeachitate(notes).size
    return when {
        // With no notes, and with every note paid, the label is the same plain text.
        notes.notes.isEmpty() -> "Continuă la plată"
        neachitate == 0 -> "Continuă la plată"
        else -> "Continuă la plată · $neachitate ${if (neachitate == 1) "notă" else "note"}"
    }
}

/** Cercul din fruntea notei: o culoare rotativă după poziția persoanei. */
fun culoareaPersoanei(position: Int): Int =
    Math.floorMod(position - 1, CULORI_PERSOANE)

/** Persoana a plătit deja ceva pe nota ei. */
fun persoanaAchitata(note: TableNote): Boolean = note.paid.bani() > 0

/** O linie e blocată dacă o deține o persoană care a plătit deja. */
fun linieBlocata(
    linie: LinieDeImpartit,
    notes: TableNotes?,
): Boolean {
    // Ids of notes that already carry any payment.
    val achitate = notes?.notes.orEmpty()
        .filter(::persoanaAchitata)
        .map(TableNote::id)
        .toSet()
    return linie.detinatori.any { it.noteId in achitate }
}

/** „Împarte la toți" e permis doar când există note și nimeni n-a plătit încă. */
fun imparteLaTotiPermis(notes: TableNotes?): Boolean {
    // False when there are no notes as well as when anyone has already paid.
    val top = notes?.notes.orEmpty()
    return top.isNotEmpty() && top.none(::persoanaAchitata)
}

/** Cu note deja create, modul SINGLE trece pe PER_PERSON, dacă omul nu l-a
 *  ales explicit. */
fun modulNotei(
    curent: SplitMode,
    notes: TableNotes,
    alesDeOm: Boolean,
): SplitMode =
    if (!alesDeOm && notes.notes.isNotEmpty() && curent == SplitMode.SINGLE) {
        // Switches only when the person hasn't picked a mode; an explicit SINGLE stays.
        SplitMode.PER_PERSON
    } else {
        curent
    }

/** Încasarea directă a persoanei alese, dacă împărțeala e completă și nota
 *  mai are rest. */
fun incasareDirecta(notes: TableNotes?, persoanaAleasa: String?): IncasareDirecta? {
    // Direct payment is offered only when there are no notes or the whole table has been split.
    if (notes == null || persoanaAleasa == null || !poateMergeLaPlata(notes)) return null
    val note = notes.notes.find { it.id == persoanaAleasa } ?: return null
    val rest = restDeIncasat(note)
    return rest.takeIf { it.bani() > 0 }?.let {
        IncasareDirecta(note.id, "Încasează ${note.label} · ${it.lei()}", it)
    }
}

/** Liniile în care persoana aleasă are parte. */
fun liniiPersoanei(
    linii: List<LinieDeImpartit>,
    notes: TableNotes?,
    persoanaAleasa: String?,
): List<LinieDeImpartit> {
    // With no selection, every line is shown.
    persoanaAleasa ?: return linii
    // un id necunoscut nu golește lista
    if (notes?.notes.orEmpty().none { it.id == persoanaAleasa }) return linii
    return linii.filter { l -> l.detinatori.any { it.noteId == persoanaAleasa } }
}

/** Nota aleasă după o schimbare de date: selecția se închide dacă nota a
 *  dispărut sau tocmai a fost achitată. */
fun persoanaAleasaDupa(
    inainte: TableNotes?,
    dupa: TableNotes,
    persoanaAleasa: String?,
): String? {
    // The selection is cleared only on the change from "still owes" to "paid". It is kept if the
    // note was already paid before, or if there was no earlier data to compare with.
    persoanaAleasa ?: return null
    val notaDupa = dupa.notes.find { it.id == persoanaAleasa } ?: return null
    val aveaDePlata = inainte?.notes?.find { it.id == persoanaAleasa }
        ?.let { restDeIncasat(it).bani() > 0 } == true
    val achitataAcum = restDeIncasat(notaDupa).bani() <= 0
    return if (aveaDePlata && achitataAcum) null else persoanaAleasa
}

/** Ora celor mai vechi date din cache, sau null dacă nu există niciuna. */
fun oraDateDeLa(
    cachedAt: Array<Long?>,
    zona: ZoneId = ZoneId.systemDefault(),
): String? =
    cachedAt.filterNotNull().minOrNull()
        ?.let { Instant.ofEpochMilli(it).atZone(zona).toLocalTime() }
        ?.format(DateTimeFormatter.ofPattern("HH:mm"))
