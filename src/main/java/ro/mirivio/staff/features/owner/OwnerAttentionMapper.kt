/*
 * Turns an AttentionDto into OwnerAttentionUi. Each signal DTO becomes a Semnal with a severity, a
 * figure, an optional percent and a translated detail. The list is sorted by severity rank, then
 * by larger denominator. Only the first three are kept, and the rest are reported as a count. A
 * summary line is built from the counts of critical and warning signals. The object keeps no
 * state, so calls can happen in any order.
 */
package ro.mirivio.staff.features.owner

import kotlin.math.floor

import ro.mirivio.staff.core.network.AttentionDto
import ro.mirivio.staff.core.network.AttentionSignalDto
import ro.mirivio.staff.features.owner.OwnerAttentionUi.Semnal
import ro.mirivio.staff.features.owner.OwnerAttentionUi.Severitate

object OwnerAttentionMapper {
    /**
     * Cap on the signals passed on. With 5 signals, 3 are kept and the overflow is 2. With 1
     * signal, the overflow is coerced up to 0.
     */
    private const val MAX_SEMNALE = 3

    /**
     * Lower rank sorts first, so CRITIC comes before ATENTIE and ATENTIE before INFO.
     */
    private fun rang(s: Severitate) = when (s) {
        Severitate.CRITIC -> 0
        Severitate.ATENTIE -> 1
        Severitate.INFO -> 2
    }

    fun map(dto: AttentionDto): OwnerAttentionUi {
        // The denominator is looked up by key with firstOrNull, so signals that share a key all
        // sort by the first one's denominator. sortedWith is stable, so full ties keep the DTO
        // order.
        val semnale = dto.signals
            .map(::semnal)
            .sortedWith(compareBy({ rang(it.severitate) }, { -numitorDin(dto, it.cheie) }))

        // Arguments are positional. The empty-state text is non-null only when there are no
        // signals at all.
        return OwnerAttentionUi(
            semnale.take(MAX_SEMNALE),
            (semnale.size - MAX_SEMNALE).coerceAtLeast(0),
            rezumat(dto, semnale),
            if (semnale.isEmpty()) "Nimic urgent" else null,
            bannerDemo(dto.demo_disclosure),
        )
    }

    // Numitorul semnalului cu aceeași cheie, 0 dacă lipsește; la severitate
    // egală, semnalele cu numitor mai mare vin primele.
    private fun numitorDin(dto: AttentionDto, cheie: String) =
        dto.signals.firstOrNull { it.key == cheie }?.denominator ?: 0

    /**
     * The last flag is true only for the exact string "critical".
     */
    private fun semnal(s: AttentionSignalDto) = Semnal(
        s.key,
        severitate(s.severity),
        s.title,
        cifra(s),
        s.percent?.let { "${numar(it)}%" },
        detaliu(s),
        s.action,
        s.source,
        s.severity == "critical",
    )

    // Pentru ops_stage, detaliul vine brut ca „tip · etapă" și se traduce prin
    // denumirile din OwnerOpsMapper.
    private fun detaliu(s: AttentionSignalDto): String? {
        val brut = s.detail ?: return null
        // Any other key keeps its detail untouched.
        if (s.key != "ops_stage") return brut
        val bucati = brut.split(" · ")
        // Text without the separator, or with more than one, is returned raw.
        if (bucati.size != 2) return brut
        val titluri = OwnerOpsMapper.TITLURI_TIP
        val nume = OwnerOpsMapper.NUME_ETAPA
        // For "a · b", the type is titluri["a"] or "a". The stage tries nume["a/b"], then
        // nume["b"], then falls back to "b".
        return "${titluri[bucati[0]] ?: bucati[0]} · ${nume["${bucati[0]}/${bucati[1]}"] ?: nume[bucati[1]] ?: bucati[1]}"
    }

    /**
     * Matching is exact and case-sensitive. Unknown or misspelled values become INFO.
     */
    private fun severitate(brut: String) = when {
        brut == "critical" -> Severitate.CRITIC
        brut == "warning" -> Severitate.ATENTIE
        else -> Severitate.INFO
    }

    // Forma cifrei depinde de tipul semnalului: „+N min pe M comenzi", suma în
    // lei pe M comenzi, altfel „N din M".
    private fun cifra(s: AttentionSignalDto) = when (s.key) {
        "ops_stage" -> "+${numar(s.value)} min pe ${s.denominator} comenzi"
        "sales_drop" -> "${OwnerFormat.leiCuSemn(s.value)} pe ${s.denominator} comenzi"
        else -> "${numar(s.value)} din ${s.denominator}"
    }

    // Valorile întregi se arată fără zecimale.
    private fun numar(v: Double) =
        if (v == floor(v) && !v.isInfinite()) OwnerFormat.intreg(v) else OwnerFormat.minuteFaraUnitate(v)

    // Rezumatul numără semnalele critice și pe cele de urmărit.
    private fun rezumat(dto: AttentionDto, semnale: List<Semnal>) = when {
        semnale.isEmpty() -> "Nimic nu cere o decizie acum"
        else -> {
            // Counts run over every sorted signal, not just the three kept. With 2 critical and 1
            // warning signal, the result is "2 lucruri cer o decizie azi · 1 de urmărit".
            val critice = semnale.count { it.severitate == Severitate.CRITIC }
            val atentie = semnale.count { it.severitate == Severitate.ATENTIE }
            when {
                critice > 0 && atentie > 0 -> "${cer(critice)} o decizie azi · $atentie de urmărit"
                critice > 0 -> "${cer(critice)} o decizie azi"
                atentie > 0 -> "$atentie ${lucru(atentie)} de urmărit săptămâna asta"
                else -> "Doar context"
            }
        }
    }

    /**
     * Picks the singular or plural verb phrase, so 1 gives "1 lucru cere" and 3 gives "3 lucruri
     * cer".
     */
    private fun cer(n: Int) = if (n == 1) "1 lucru cere" else "$n lucruri cer"

    private fun lucru(n: Int) = if (n == 1) "lucru" else "lucruri"
}
