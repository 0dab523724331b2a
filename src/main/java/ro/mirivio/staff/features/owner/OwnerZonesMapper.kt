/*
 * Turns an OwnerZonesDto into OwnerZonesUi by splitting zones at the rules' minimum count of
 * promised deliveries. Zones at or above it become rows, sorted by most missed deliveries and then
 * by sales, each with a "1 in N" headline, a sentence and a colour accent. The remaining zones are
 * listed by promised count, and a threshold note appears only when there are such zones.
 */
package ro.mirivio.staff.features.owner

import ro.mirivio.staff.core.network.OwnerZonesDto
import ro.mirivio.staff.core.network.ZoneRowDto

/**
 * Transformă OwnerZonesDto în OwnerZonesUi: zonele cu destule livrări promise
 * primesc rând, restul sunt listate ca insuficiente.
 */
internal object OwnerZonesMapper {

    /**
     * Shown in place of a null zone name, both in rows and in the insufficient list.
     */
    private const val FARA_ZONA = "Fără zonă"

    fun map(dto: OwnerZonesDto): OwnerZonesUi {
        val minProm = dto.rules.min_promised_for_rate
        val (punctuate, insuficiente) = dto.zones.partition {
            // The extra positive check means a zone with nothing promised always lands in the
            // insufficient list, even when the minimum is zero.
            it.eta.n_promised >= minProm && it.eta.n_promised > 0
        }
        return OwnerZonesUi(
            fereastra = "ultimele ${dto.window.days} de zile",
            zone = punctuate
                .sortedWith(
                    compareByDescending<ZoneRowDto> { it.eta.missed }
                        .thenByDescending { it.sales },
                )
                .map { rand(it, dto.rules.attention_miss_pct, dto.rules.eta_grace_minutes) },
            insuficiente = insuficiente
                .sortedByDescending { it.eta.n_promised }
                .map {
                    OwnerZonesUi.Insuficient(
                        nume = it.zone ?: FARA_ZONA,
                        livrari = if (it.eta.n_promised == 0) "fără timp promis"
                        else numeral(it.eta.n_promised, "livrare", "livrări"),
                    )
                },
            pragText = if (insuficiente.isEmpty()) null
            else "Sub $minProm livrări cu promisiune nu trag concluzii pe " +
                "zonă — se completează pe măsură ce lucrezi.",
            bannerDemo = bannerDemo(dto.demo_disclosure),
        )
    }

    private fun rand(
        z: ZoneRowDto,
        pragAtentie: Double,
        gratie: Int,
    ): OwnerZonesUi.Rand {
        val eta = z.eta
        // Missed share in percent: for example, 3 missed of 20 promised gives 15.0.
        val ratPct = if (eta.n_promised > 0)
            eta.missed * 100.0 / eta.n_promised else 0.0
        val unulDin = if (eta.missed > 0)
            // Rounded ratio for the headline: 20 promised with 3 missed gives 6.67, which rounds
            // to 7, so the title reads "1 din 7".
            Math.round(eta.n_promised.toDouble() / eta.missed).toInt() else 0
        return OwnerZonesUi.Rand(
            nume = z.zone ?: FARA_ZONA,
            titlu = if (eta.missed == 0) "la timp" else "1 din $unulDin",
            // Comentariu doar când există întârzieri.
            propozitie = if (eta.missed == 0) null else {
                val intarziere = "trece cu peste ${numeral(gratie, "minut", "minute")} " +
                    "de ora promisă"
                // Ratios 1 to 3 get their own sentences; any larger ratio uses the "usually on
                // time" sentence.
                when (unulDin) {
                    1 -> "Aproape fiecare livrare $intarziere."
                    2 -> "Jumătate din livrări trec cu peste " +
                        "${numeral(gratie, "minut", "minute")} de ora promisă."
                    3 -> "Una din trei livrări $intarziere."
                    else -> "De obicei ajunge la timp, dar ${cuvant(unulDin)} " +
                        "livrări $intarziere."
                }
            },
            masurate = buildString {
                append(numeral(eta.n_promised, "livrare măsurată", "livrări măsurate"))
                // The count of deliveries without a promise is appended after a middle dot, and
                // only when it is positive.
                if (eta.without_promise > 0) {
                    append(" · ${eta.without_promise} fără timp promis")
                }
            },
            ratate = eta.missed,
            accent = when {
                eta.missed == 0 -> OwnerZonesUi.Accent.VERDE
                // Red when the missed share reaches the rules' attention percentage: for example,
                // 15.0 against a threshold of 15 is red, while any lower non-zero share is amber.
                ratPct >= pragAtentie -> OwnerZonesUi.Accent.ROSU
                else -> OwnerZonesUi.Accent.AMBRA
            },
        )
    }

    // Numărul în cuvinte pentru 4..10; în rest rămâne cifra.
    private fun cuvant(n: Int) = when (n) {
        4 -> "una din patru"
        5 -> "una din cinci"
        6 -> "una din șase"
        7 -> "una din șapte"
        8 -> "una din opt"
        9 -> "una din nouă"
        10 -> "una din zece"
        else -> "una din $n"
    }

    private fun daca(conditie: Boolean, da: String, nu: String) = if (!conditie) nu else da
}
