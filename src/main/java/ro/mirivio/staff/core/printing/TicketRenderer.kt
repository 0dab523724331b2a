package ro.mirivio.staff.core.printing

import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * Bonul ESC/POS — DOUĂ forme, după `kind`:
 *
 *  - SECȚIE: antetul secției («BUCĂTĂRIE/BAR/DESERT») și toate produsele din
 *    [TicketPayload.lines], nefiltrate.
 *
 *  - COMANDA COMPLETĂ: produsele pe [TicketPayload.zones] (dacă există), cu
 *    subtotal/total/plată.
 *
 * Valori ESC/POS: align 0 = stânga, 1 = centrat; size 0 = normal,
 * 1 = dublu-înalt, 16 = dublu-lat, 17 = dublu lat+înalt.
 */
object TicketRenderer {

    const val KIND_SECTION = "section"
    const val KIND_FULL_ORDER = "full_order"

    /** Mărimea rândurilor de produs pe bon. */
    enum class LineStyle { INALT, MARE_TOT, MARE_NUME }

    fun render(
        payload: TicketPayload,
        section: String,
        codePage: EscPosCodePage,
        reprint: Boolean = false,
        style: LineStyle = LineStyle.INALT,
        kind: String = KIND_SECTION,
    ): ByteArray {
        val b = EscPosBuilder(codePage).begin()
        val fullOrder = kind == KIND_FULL_ORDER

        fun linie(ticketLine: TicketLine) = linie(b, ticketLine, style, fullOrder)

        // ── Antet: secția (banda inversă), nr. comenzii, data, tipul, masa
        header(b, payload, section, reprint, fullOrder)
        destination(b, payload)
        b.rule()

        // ── Conținutul: pe comanda completă, pe zone cu banner; altfel
        //    toate liniile
        val zones = payload.zones?.takeIf { fullOrder && it.isNotEmpty() }
        if (zones != null) {
            zones.forEach { zone ->
                if (zone.label.isNotBlank()) {
                    b.align(1)
                        .bold(true)
                        .line(banner("— ${zone.label.uppercase()} —", width = 32))
                        .bold(false)
                    b.align(0)
                }
                zone.lines.forEach { linie(it) }
            }
        } else {
            payload.lines.forEach { linie(it) }
        }

        // ── Totaluri doar pe comanda completă
        b.rule()
        if (fullOrder) totals(b, payload)
        // Order notes and payment print on both ticket kinds. Only the totals depend on the
        // full-order flag.
        orderNotes(b, payload)
        payment(b, payload)

        return b.cut().build()
    }

    private val ZONE: ZoneId = ZoneId.of("Europe/Bucharest")
    private val HOUR: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")
    private val DATE: DateTimeFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy")

    private val SECTION_LABELS = mapOf(
        "kitchen" to "BUCĂTĂRIE",
        "bar" to "BAR",
        "dessert" to "DESERT",
    )

    private val TYPE_LABELS = mapOf(
        "delivery" to "LIVRARE",
        "pickup" to "RIDICARE",
        "dine_in" to "LA MASĂ",
    )

    private fun header(b: EscPosBuilder, p: TicketPayload, section: String, isReprint: Boolean, full: Boolean = false) {
        // A section missing from SECTION_LABELS is printed as its raw key in uppercase.
        val title = "COMANDĂ".takeIf { full } ?: (SECTION_LABELS[section] ?: section.uppercase())
        b.align(1)
        b.size(17).inverse(true).bold(true).line(banner(title))
        b.inverse(false).bold(false).size(0)
        if (isReprint) b.line("*** RETIPĂRIRE ***")

        // Nr. comenzii mare (2x lat+înalt)
        b.size(17).bold(true).line(p.orderNumber)
        b.bold(false).size(0)

        // Comanda programată: ora mare, data și momentul plasării. Altfel:
        // ora și data plasării.
        val scheduledAt = p.scheduledFor?.let(::parse)
        val placedAt = p.placedAt?.let(::parse)
        if (scheduledAt != null) {
            b.inverse(true).bold(true).line(banner("PROGRAMATĂ", width = 32)).bold(false).inverse(false)
            b.size(17).bold(true).line(HOUR.format(scheduledAt)).bold(false).size(0)
            b.line("pentru ${DATE.format(scheduledAt)}")
            if (placedAt != null) b.line("comandată ${HOUR.format(placedAt)} ${DATE.format(placedAt)}")
        } else if (placedAt != null) {
            b.size(17).bold(true).line(HOUR.format(placedAt)).bold(false).size(0)
            b.line("plasată ${DATE.format(placedAt)}")
        }

        // Tipul comenzii, dublu-lat
        b.rule('=')
        // An unmapped type is printed uppercased. A null type prints an empty line.
        b.size(16).bold(true).line(p.type?.let { TYPE_LABELS[it] } ?: p.type?.uppercase().orEmpty())
        b.bold(false).size(0)
        // Sursa comenzii, dacă a fost preluată la telefon
        if (p.kind == "phone") b.bold(true).line("PRELUATĂ LA TELEFON").bold(false)

        // Comanda de ÎNLOCUIRE: numărul comenzii înlocuite în bandă, motivul
        // dedesubt.
        if (full && !p.replacesOrderNumber.isNullOrBlank()) {
            b.inverse(true).bold(true).line(banner("ÎNLOCUIEȘTE ${p.replacesOrderNumber}", width = 32))
                .bold(false).inverse(false)
            p.replacementReason?.takeIf { it.isNotBlank() }?.let { b.lines(wrap(it, 32)) }
        }
        // Comanda completă: totalul și starea plății, în antet
        if (full) {
            p.totalLabel?.takeIf { it.isNotBlank() }?.let {
                b.align(1)
                    .size(17).bold(true).line("TOTAL $it lei").bold(false).size(0)
            }
            listOfNotNull(
                p.paymentMethodLabel?.takeIf { it.isNotBlank() },
                p.paymentStatusLabel?.takeIf { it.isNotBlank() },
            ).takeIf { it.isNotEmpty() }?.let {
                b.align(1).line(it.joinToString(" · ")).align(0)
            }
            b.align(0)
        }
    }

    /**
     * Bonul de casă: subtotal, livrare (doar dacă taxa e pozitivă), total
     * și, dacă e cazul, decontarea.
     */
    private fun totals(b: EscPosBuilder, p: TicketPayload) {
        b.align(0)
        p.subtotalLabel?.let { b.line(numeri("Subtotal", it)) }
        // A null delivery fee counts as zero, so its label is dropped even if present.
        p.deliveryFeeLabel?.takeIf { (p.deliveryFee ?: 0.0) > 0.0 }
            ?.let { b.line(numeri("Livrare", it)) }
        b.rule('=')
        p.totalLabel?.let {
            b.size(17).bold(true)
            // Width 16 because size 17 is double-wide, which halves the 32 columns.
            b.line(numeri("TOTAL", it, width = 16))
            b.bold(false).size(0)
        }
        // Decontarea, dacă are etichetă și direcție
        val s = p.settlement
        // A settlement needs both a non-blank label and a direction other than "none" before
        // anything of it is printed.
        if (s != null && !s.label.isNullOrBlank() && s.direction != "none") {
            b.rule()
            // Suma plătită online, fără sufixul «lei»
            s.paidOnlineLabel?.takeIf { it.isNotBlank() }?.let { b.line(numeriBrut("Plătit online", it)) }
            b.inverse(true).bold(true).line(banner(s.label.uppercase(), width = 32)).bold(false).inverse(false)
        }
        b.rule()
    }

    /** Eticheta la stânga, «VALOARE lei» aliniat la dreapta pe [width] coloane. */
    private fun numeri(label: String, value: String, width: Int = 32): String =
        numeriBrut(label, "$value lei", width)

    /** Ca [numeri], dar valoarea intră așa cum e (linii fără sufixul «lei»). */
    private fun numeriBrut(label: String, right: String, width: Int = 32): String {
        // Example: "Subtotal" plus "45.00 lei" on 32 columns leaves a gap of 15. When the pair
        // overflows, a single space is kept and the line runs past [width].
        val gap = width - label.length - right.length
        val spaces = if (gap >= 1) " ".repeat(gap) else " "
        return "$label$spaces$right"
    }

    /**
     * Destinatarul comenzii: la masă, numele sau codul mesei în banda
     * inversă; altfel clientul, telefonul și, la livrare, adresa.
     */
    private fun destination(b: EscPosBuilder, p: TicketPayload) {
        val table = p.table
        // Without a table name or code, a dine-in order falls through to the customer/address
        // layout below.
        if (p.type == "dine_in" && table != null && (!table.name.isNullOrBlank() || table.code != null)) {
            b.align(1)
            b.size(17).inverse(true).bold(true)
                .line(banner((table.name?.takeIf { it.isNotBlank() } ?: "MASA ${table.code}").uppercase()))
            b.inverse(false).bold(false).size(0)
            table.serviceArea?.takeIf { it.isNotBlank() }?.let { b.line(it) }
            table.waiterName?.takeIf { it.isNotBlank() }?.let { b.bold(true).line(it).bold(false) }
            b.align(0)
            // The dine-in layout replaces the customer, phone and address entirely.
            return
        }

        b.align(0)
        val name = p.customer?.name?.takeIf { it.isNotBlank() } ?: "—"
        b.bold(true).lines(wrap(name, 32)).bold(false)
        // Telefonul, dublu-înalt, în forma 07xx xxx xxx
        p.customer?.phone?.takeIf { it.isNotBlank() }?.let { b.size(1).line(formatPhone(it)).size(0) }
        // Adresa, doar la livrare
        if (p.type == "delivery") {
            val parts = listOfNotNull(
                p.address?.street?.takeIf { it.isNotBlank() },
                p.address?.zone?.takeIf { it.isNotBlank() },
                p.address?.details?.takeIf { it.isNotBlank() },
            )
            if (parts.isNotEmpty()) b.lines(wrap(parts.joinToString(", "), 32))
        }
    }

    /**
     * Telefonul în forma 07xx xxx xxx. Două forme recunoscute:
     *
     *  - +407XXXXXXXX → fără +40, cu 0 în față;
     *  - 07XXXXXXXX → grupat.
     *
     * Orice altceva se întoarce neatins.
     */
    internal fun formatPhone(raw: String): String {
        val d = raw.trim()
        // Both accepted forms reduce to the same 9 digits after the leading 0. From "+407…" (12
        // chars) it is substring(3); from "07…" (10 chars) it is substring(1).
        val national =
            if (d.length == 12 && d.startsWith("+407") && d.drop(1).all(Char::isDigit)) d.substring(3)
            else if (d.length == 10 && d.startsWith("07") && d.all(Char::isDigit)) d.substring(1)
            else return raw
        // Example: "+40712345678" gives "0712 345 678". Anything unmatched is returned untrimmed,
        // as it arrived.
        return "0${national.substring(0, 3)} ${national.substring(3, 6)} ${national.substring(6, 9)}"
    }

    private fun linie(
        b: EscPosBuilder,
        ticketLine: TicketLine,
        lineStyle: LineStyle,
        full: Boolean = false,
    ) {
        b.align(0)
        // «INALT»: numele dublu-înalt; altfel dublu lat+înalt. Restul
        // (variantă, adăugări, observații, opțiuni) e mărit doar la «MARE_TOT».
        val nameSize = if (lineStyle == LineStyle.INALT) 1 else 17
        // Pe dublu-lat încap 16 caractere pe rând
        val width = if (lineStyle == LineStyle.INALT) 32 else 16
        val restSize = if (lineStyle == LineStyle.MARE_TOT) 17 else 0
        val restWidth = if (lineStyle == LineStyle.MARE_TOT) 16 else 32
        // Rândurile de continuare se aliniază sub nume, după cantitate
        val prefix = "${ticketLine.quantity}x "
        // Produs primit ca recompensă
        val name = if (ticketLine.isReward) "${ticketLine.name} [RECOMPENSĂ]" else ticketLine.name
        b.size(nameSize).bold(true)
        // The hanging indent equals the "Nx " prefix length, so continuation lines sit under the
        // product name.
        b.lines(wrap(prefix + name, width, prefix.length))
        b.bold(false).size(0)
        // LA PACHET: banda inversă
        if (ticketLine.takeaway) {
            // padEnd(32) makes the inverse band span the whole line at normal size.
            b.inverse(true).bold(true).line("[LA PACHET]".padEnd(32)).bold(false).inverse(false)
        }

        ticketLine.variantName?.takeIf { it.isNotBlank() }?.let {
            withSize(restSize, b) { b.bold(true).lines(wrap(it, restWidth, 2)).bold(false) }
        }
        // Cu sumare: rețeta, apoi ADAUGĂ (cu prețuri pe comanda completă)
        // și MODIFICAT
        if (ticketLine.added != null) {
            ticketLine.recipe?.filter { it.isNotBlank() }?.forEach { ingredient ->
                withSize(restSize, b) { b.lines(wrap(ingredient, restWidth, 4, prefix = "  ")) }
            }
            val addedLines = if (full && ticketLine.addedPriced != null) {
                ticketLine.addedPriced.filter { it.label.isNotBlank() }.map { "${it.label} — ${it.totalLabel}" }
            } else {
                ticketLine.added.filter { it.isNotBlank() }
            }
            zona(b, "ADAUGĂ", addedLines, inverse = true, size = restSize, width = restWidth)
            zona(b, "MODIFICAT", ticketLine.changed.orEmpty().filter { it.isNotBlank() }, inverse = false, size = restSize, width = restWidth)
        }
        // Observația clientului pe produs, mărită
        ticketLine.note?.takeIf { it.isNotBlank() }?.let {
            b.bold(true).line("[OBSERVAȚIE]")
            // The note is at least double-high. Size 1 does not widen characters, so restWidth
            // still fits.
            b.size(if (restSize != 0) restSize else 1)
            b.lines(wrap(it, restWidth, 2, prefix = "  "))
            b.size(0)
            b.bold(false)
        }
        // Comanda completă cu prețuri la linii
        ticketLine.lineTotalLabel?.takeIf { full }?.let { lineTotal ->
            b.bold(true)
            // The "qty x unit price" line appears only for quantities over 1. Otherwise the line
            // total stands alone, right-aligned.
            ticketLine.unitPriceLabel?.takeIf { ticketLine.quantity > 1 }
                ?.let { b.line(numeri("  ${ticketLine.quantity} x $it", lineTotal)) }
                ?: b.line(numeri("", lineTotal))
            b.bold(false)
        }
        // Fără sumare: opțiunile, pe un rând
        if (ticketLine.added == null && ticketLine.options.isNotEmpty()) {
            withSize(restSize, b) { b.lines(wrap("+ ${ticketLine.options.joinToString(", ")}", restWidth, 2)) }
        }
        // The blank line separates consecutive products.
        b.line()
    }

    private inline fun withSize(size: Int, b: EscPosBuilder, block: () -> Unit) {
        // Size 0 sends no size commands at all, and a non-zero size is always reset to normal
        // afterwards.
        if (size != 0) b.size(size)
        block()
        if (size != 0) b.size(0)
    }

    /** Zonă: eticheta pe banda inversă (ADAUGĂ) sau între [paranteze]
     *  (MODIFICAT), apoi elementele. */
    private fun zona(
        b: EscPosBuilder,
        label: String,
        items: List<String>,
        inverse: Boolean,
        size: Int = 0,
        width: Int = 32,
    ) {
        // An empty list prints nothing, not even the label.
        if (items.isEmpty()) return
        b.bold(true)
        // The band is drawn before the size change, so it always spans 32 normal columns.
        if (inverse) b.inverse(true).line(label.padEnd(32)).inverse(false)
        else b.line("[$label]")
        if (size != 0) b.size(size)
        items.forEach { b.lines(wrap(it, width, 4, prefix = "  ")) }
        if (size != 0) b.size(0)
        b.bold(false)
    }

    /**
     * Observațiile comenzii: sub banda «OBSERVAȚII CLIENT», cu MAJUSCULE.
     */
    private fun orderNotes(b: EscPosBuilder, p: TicketPayload) {
        // A blank or missing note omits the whole block, band and closing rule included.
        val note = p.notes?.takeIf { it.isNotBlank() } ?: return
        b.align(0).bold(true)
        b.inverse(true).line(banner("OBSERVAȚII CLIENT", width = 32)).inverse(false)
        b.lines(wrap(note.uppercase(), 32))
        b.bold(false)
        b.rule()
    }

    private fun payment(b: EscPosBuilder, p: TicketPayload) {
        val method = (p.paymentMethod ?: "").replace('_', ' ').uppercase()
        // A null status is treated as pending, and any unrecognized value also prints "DE
        // ÎNCASAT".
        val status = when (p.paymentStatus ?: "pending") {
            "paid" -> "PLĂTITĂ"
            "refunded" -> "RAMBURSATĂ"
            else -> "DE ÎNCASAT"
        }
        // Metoda și starea plății, centrate
        b.align(1).bold(true)
        // An empty method is filtered out, so only the status is printed then.
        b.lines(wrap(listOf(method, status).filter { it.isNotBlank() }.joinToString(" - "), 32))
        b.bold(false).align(0)
    }

    /** Centrează textul pe [width] coloane, completând cu spații. */
    private fun banner(text: String, width: Int = 16): String {
        // Text at or over [width] is returned as is and is neither cut nor padded.
        if (text.length >= width) return text
        // The odd spare column goes to the right. For example, "BAR" on 16 columns gets 6 spaces
        // before and 7 after.
        val pad = (width - text.length) / 2
        return " ".repeat(pad) + text + " ".repeat(width - text.length - pad)
    }

    /**
     * An unparsable timestamp becomes null, so the header silently skips that time. Valid ones are
     * shown in Bucharest local time whatever the offset they carry.
     */
    private fun parse(iso: String): OffsetDateTime? =
        runCatching { OffsetDateTime.parse(iso) }.getOrNull()
            ?.atZoneSameInstant(ZONE)
            ?.toOffsetDateTime()

    /**
     * Frânge textul la cuvinte pe [width] coloane. [prefix] se pune în fața
     * textului; rândurile de continuare încep cu [indent] spații.
     */
    internal fun wrap(text: String, width: Int, indent: Int = 0, prefix: String = ""): List<String> {
        val full = prefix + text
        if (full.length <= width) return listOf(full)

        // The pad is capped at width - 1 so a continuation line keeps at least one column for
        // text.
        val pad = " ".repeat(indent.coerceAtMost(width - 1))
        val out = ArrayList<String>()
        var current = StringBuilder()
        fun push() {
            if (current.isNotEmpty()) {
                out.add(current.toString())
                current = StringBuilder()
            }
        }
        // The first line gets the full width. Continuation lines reserve [indent] columns here
        // because the pad is only added at the end, in the final map.
        fun room() = width - (if (out.isEmpty()) 0 else indent) - current.length

        // Runs of spaces collapse to one, but only on text that needs wrapping. Text that fits
        // returns through the early exit with its spacing unchanged.
        full.split(' ').filter { it.isNotEmpty() }.forEach { word ->
            var rest = word
            while (rest.isNotEmpty()) {
                val sep = if (current.isEmpty()) 0 else 1
                val take = room() - sep
                if (rest.length <= take) {
                    if (sep == 1) current.append(' ')
                    current.append(rest)
                    rest = ""
                } else if (current.isNotEmpty()) {
                    // The word is not consumed here. The loop retries it on the fresh line, and it
                    // is cut only if it still does not fit there.
                    push() // cuvântul întreg merge pe rândul nou
                } else {
                    // Cuvântul nu încape nici singur pe rând: tăiem cât
                    // încape, restul merge pe rândurile următoare.
                    val chunk = room().coerceAtLeast(1)
                    current.append(rest.take(chunk))
                    rest = rest.drop(chunk)
                    push()
                }
            }
        }
        push()

        // Example: wrap("2x Pizza Quattro Formaggi", 16, 3) gives "2x Pizza Quattro" and "
        // Formaggi". The first line fills all 16 columns, and the second line's 13 columns of room
        // take "Formaggi".
        return out.mapIndexed { i, line -> if (i == 0) line else pad + line }
    }
}
