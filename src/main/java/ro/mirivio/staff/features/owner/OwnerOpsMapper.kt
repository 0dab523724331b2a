/*
 * Turns the per-order-type stage timing payload into the owner screen's model: one section per
 * order type, with a row per stage and a sentence summing up the changes. map sorts the types and
 * gives each a scale from its largest stage median. It builds each stage row through etapa, which
 * picks the number, the bar width, the accent and the silence note. concluzie and concluzieDetaliu
 * then read those rows back. The accent and the rounded delta set in etapa are the only inputs
 * concluzie uses to pick stages, so the two must stay in step.
 */
package ro.mirivio.staff.features.owner

import java.util.Locale
import kotlin.math.roundToInt
import ro.mirivio.staff.core.network.OpsCellDto
import ro.mirivio.staff.core.network.OpsStageDto
import ro.mirivio.staff.core.network.OpsTimingDto

/**
 * WIRE → UI: timpii pe etape, pe tip de comandă, pentru ecranul proprietarului.
 */
object OwnerOpsMapper {

    /**
     * Order of type sections; the position in this list is the sort key in map.
     */
    private val ORDINE = listOf("delivery", "pickup", "dine_in")
    private val TITLURI = mapOf(
        "delivery" to "Livrare",
        "pickup" to "Ridicare",
        "dine_in" to "La masă",
    )
    /**
     * Keys are either a bare stage key or a "prefix/key" pair, where the prefix is a type or a
     * meaning; numeEtapa tries the pairs first.
     */
    private val NUME = mapOf(
        "placed_accepted" to "Acceptare",
        "accepted_preparing" to "Coadă până la preparare",
        "preparing_ready" to "Pregătire",
        "ready_delivering" to "Preluare curier",
        "delivering_delivered" to "Drum",
        "pickup/ready_delivered" to "Așteptare până la ridicare",
        "dine_in/ready_delivered" to "Servire la masă",
        // Cheie după meaning: o etapă marcaj-only primește același nume ca servirea la masă.
        "marker_only/ready_delivered" to "Servire la masă",
    )

    /** Nume care au prioritate față de NUME, indiferent de tip sau meaning. */
    private val NUME_PIPELINE = mapOf("accepted_preparing" to "Așteptare")

    // Forma articulată a numelor, folosită în propozițiile de concluzie.
    private val NUME_ARTICULAT = mapOf(
        "placed_accepted" to "acceptarea",
        "accepted_preparing" to "așteptarea",
        "preparing_ready" to "pregătirea",
        "ready_delivering" to "preluarea de curier",
        "delivering_delivered" to "drumul",
        "pickup/ready_delivered" to "așteptarea până la ridicare",
    )

    /**
     * Read-only views of the private tables for callers outside the mapper.
     */
    val TITLURI_TIP: Map<String, String> get() = TITLURI
    val NUME_ETAPA: Map<String, String> get() = NUME

    fun map(dto: OpsTimingDto): OwnerOpsUi {
        // Types missing from ORDINE get index 3, so they sort after dine_in; sortedBy is stable,
        // so several unknown types keep their payload order.
        val tipuri = dto.types
            .sortedBy { ORDINE.indexOf(it.type).let { i -> if (i < 0) ORDINE.size else i } }
            .map { tip ->
                val scara = tip.stages
                    .mapNotNull { it.current.median_minutes }
                    .maxOrNull()
                    ?.takeIf { it > 0.0 }
                // A stage is flagged only when problem_of_week names both this type and this stage
                // key; a null problem gives null, and "== true" turns that into false.
                val etape = tip.stages.map { etapa -> etapa(tip.type, etapa, scara,
                    ingrosata = dto.problem_of_week?.let { p ->
                        p.type == tip.type && p.stage_key == etapa.key
                    } == true) }
                // The flag already requires a median (see etapa), so a stage without a figure
                // never becomes the repair hint.
                val ingrosata = etape.firstOrNull { it.ingrosata }
                OwnerOpsUi.Tip(
                    tip = tip.type,
                    titlu = TITLURI[tip.type] ?: tip.type,
                    etape = etape,
                    total = tip.total?.current?.median_minutes
                        ?.let { "~${OwnerFormat.intreg(it)} min" },
                    totalTacere = if (tip.total_meaning == "not_applicable")
                        "La masă etapele nu se leagă într-un drum, deci nu există un total." else null,
                    concluzie = concluzie(tip.type, etape, tip.total?.delta_minutes),
                    // Etapa îngroșată (problema săptămânii) devine îndemnul de reparat.
                    concluzieDetaliu = ingrosata?.let {
                        // The type-specific form is used where one exists, e.g. "așteptarea până
                        // la ridicare" for pickup, with its first letter capitalised.
                        val articulat = articulat(it, tip.type)
                        articulat.replaceFirstChar { c -> c.uppercase() } + " e locul de reparat." },
                )
            }
        // The subtitle counts days from the current window only.
        val marcaj = dto.window.current
        return OwnerOpsUi(
            subtitlu = "din „Vezi cauza” · ultimele ${marcaj.days} zile",
            tipuri = tipuri,
            bannerDemo = bannerDemo(dto.demo_disclosure),
        )
    }

    /** O singură concluzie: prima etapă lungită, prima scurtată și variația totalului. */
    private fun concluzie(tip: String, etape: List<OwnerOpsUi.Etapa>, deltaTotal: Double?): String? {
        // Stages are chosen by the accent already computed in etapa, not by re-reading the raw
        // deltas.
        val slabe = etape.filter { it.accent == OwnerOpsUi.Accent.SLAB }
        val bune = etape.filter { it.accent == OwnerOpsUi.Accent.BINE }
        return when {
            // With nothing deviating, a sentence is given only if at least one stage shows a
            // figure; the total's delta is not used in this branch.
            slabe.isEmpty() && bune.isEmpty() ->
                if (etape.any { it.minute != null }) "Nicio etapă nu s-a abătut de la normal." else null
            else -> {
                val parti = mutableListOf<String>()
                // Only the first lengthened and the first shortened stage are named, in row order;
                // any others are left out of the sentence.
                slabe.firstOrNull()?.let {
                    parti += "${articulat(it, tip)} s-a lungit cu ${numeral(it.deltaMinute, "minut", "minute")}"
                }
                bune.firstOrNull()?.let {
                    parti += "${articulat(it, tip)} s-a scurtat cu ${numeral(kotlin.math.abs(it.deltaMinute), "minut", "minute")}"
                }
                // Example: "pregătirea s-a lungit cu …, drumul s-a scurtat cu …" becomes a
                // sentence starting with "Pregătirea".
                val parte1 = parti.joinToString(", ")
                    .replaceFirstChar { it.uppercase() }
                // The total's delta is rounded before its sign is checked. A delta of 0.4 rounds
                // to 0 and gives the "almost unchanged" clause, while 1.2 rounds to 1 and counts
                // as growth. A null delta adds no clause.
                val partea2 = deltaTotal?.roundToInt()?.let {
                    when {
                        it == 0 -> " — de aceea totalul e aproape neschimbat"
                        it > 0 -> " — iar totalul a crescut cu ${numeral(it, "minut", "minute")}"
                        else -> " — iar totalul a scăzut cu ${numeral(kotlin.math.abs(it), "minut", "minute")}"
                    }
                } ?: ""
                "$parte1$partea2."
            }
        }
    }

    private fun etapa(tip: String, s: OpsStageDto, scara: Double?, ingrosata: Boolean): OwnerOpsUi.Etapa {
        // A cell not marked sufficient loses its median even when the payload carries one.
        val mediana = when { s.current.sufficient -> s.current.median_minutes; else -> null }
        // roundToInt rounds halves upward: 0.6 becomes 1 (SLAB) and -1.4 becomes -1 (BINE), while
        // -0.5 becomes 0 (NORMAL).
        val deltaRotunjit = s.delta_minutes?.roundToInt() ?: 0   // semnul se ia pe numărul rotunjit: 0.4 minute = NORMAL
        val accent = when {
            // A missing figure wins over any delta, so a stage with no figure is never counted in
            // concluzie.
            mediana == null -> OwnerOpsUi.Accent.NORMAL // fără cifră se afișează nota de tăcere
            deltaRotunjit >= 1 -> OwnerOpsUi.Accent.SLAB
            deltaRotunjit <= -1 -> OwnerOpsUi.Accent.BINE
            else -> OwnerOpsUi.Accent.NORMAL
        }
        // Worked example for pondere: if the medians are 4, 12 and 6, the scale is 12, so the
        // stage at 6 gets 0.5. The coerceIn keeps the width between 0 and 1.
        return OwnerOpsUi.Etapa(
            cheie = s.key,
            nume = numeEtapa(tip, s.key, s.meaning),
            minute = mediana?.let { "${OwnerFormat.intreg(it)} min" },
            tacere = if (mediana == null) tacere(s.current, s.key) else null,
            pondere = if (mediana != null && scara != null)
                (mediana / scara).toFloat().coerceIn(0f, 1f) else null,
            accent = accent,
            nota = when (accent) {
                OwnerOpsUi.Accent.SLAB -> "+${numeral(deltaRotunjit, "minut", "minute")} față de normal"
                OwnerOpsUi.Accent.BINE -> "−${numeral(kotlin.math.abs(deltaRotunjit), "minut", "minute")} — mai bine decât normal"
                OwnerOpsUi.Accent.NORMAL -> null
            },
            ingrosata = ingrosata && mediana != null,
            deltaMinute = deltaRotunjit,
        )
    }

    /** De ce etapa nu are cifră, după silent_reason. */
    private fun tacere(c: OpsCellDto, cheie: String): String = when (c.silent_reason) {
        // A missing reason shows the same text as a too-small sample.
        null, "insufficient_sample" -> "încă prea puține comenzi ca să spun o cifră"
        "below_significance_floor" -> "cele două marcaje se apasă una după alta — nu e o durată de măsurat"
        "marker_only" -> when {
            // For marker_only, the text depends on the stage key. Keys other than these two get a
            // generic note that the interval cannot be measured.
            cheie == "preparing_ready" ->
                "la masă, «gata» se apasă odată cu servirea — intervalul nu izolează pregătirea"
            cheie == "ready_delivered" ->
                "«gata» și «servit» sunt aceeași mișcare la masă — intervalul nu măsoară o durată"
            else ->
                "intervalul e un marcaj, nu o durată — nu se poate măsura la niciun volum"
        }
        else -> "nu pot spune de ce"
    }

    /** Ordinea: NUME_PIPELINE → meaning/cheie → tip/cheie → cheie → cheia însăși. */
    private fun numeEtapa(tip: String, cheie: String, meaning: String? = null): String =
        NUME_PIPELINE[cheie]
            ?: NUME["$meaning/$cheie"]
            ?: NUME["$tip/$cheie"]
            ?: NUME[cheie]
            ?: cheie

    /** Numele etapei articulat, pentru propozițiile de concluzie. */
    private fun articulat(e: OwnerOpsUi.Etapa, tip: String): String =
        NUME_ARTICULAT["$tip/${e.cheie}"]
            ?: NUME_ARTICULAT[e.cheie]
            ?: e.nume.lowercase()
}
