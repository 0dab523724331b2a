package ro.mirivio.staff.features.owner

import ro.mirivio.staff.core.network.PeakGapDto
import ro.mirivio.staff.core.network.PeakHourDto
import ro.mirivio.staff.core.network.PeakHoursDto
import ro.mirivio.staff.core.network.PeakTopDto

/** Transformă răspunsul cu orele de vârf în starea afișată pe ecran.
 *  Fracția barei e față de ora de vârf, nu față de total. */
object OwnerPeakMapper {

    /**
     * Returns null when there is no peak, no orders, or a peak with zero orders. After that check
     * peak.orders is positive, so bar fractions never divide by zero. For example, an hour with 10
     * orders against a peak of 40 gets 0.25.
     */
    fun map(dto: PeakHoursDto): OwnerPeakUi? {
        val peak = dto.peak ?: return null
        // Fără comenzi sau cu un vârf gol nu e nimic de arătat.
        if (dto.totals.orders <= 0 || peak.orders <= 0) return null

        // Orele închise se scot doar când serverul trimite programul.
        val hours = dto.hours.filter { dto.open_hours == null || it.open }
        // Orele din golurile raportate, marcate apoi pe bare.
        val oreInGoluri = dto.gaps.flatMap { (it.from until it.to).toList() }.toSet()
        // Gap ranges are half-open: a gap from 14 to 16 marks the 14 and 15 bars, while its title
        // still reads 14:00–16:00.
        return OwnerPeakUi(
            fereastra = "Ultimele ${dto.window.days} de zile · ${dto.window.days_with_orders} zile cu comenzi",
            varfTitlu = "Vârful e la ${ora(peak.hour)}",
            varfCifra = "${peak.orders} comenzi",
            bare = hours.map { h ->
                OwnerPeakUi.Bara(
                    ora = h.hour,
                    eticheta = ora(h.hour),
                    comenzi = h.orders,
                    fractie = (h.orders.toFloat() / peak.orders).coerceIn(0f, 1f),
                    esteVarf = h.hour == peak.hour,
                    esteGol = h.hour in oreInGoluri,
                )
            },
            topOre = dto.peaks.map { "${ora(it.hour)} · ${it.orders}" },
            goluri = dto.gaps.map { g ->
                OwnerPeakUi.Gol(
                    titlu = "${ora(g.from)}–${ora(g.to)}",
                    detaliu = "${g.orders} comenzi · " +
                        "${OwnerFormat.procentFaraSemn(g.percent_of_peak)} din vârf",
                )
            },
            insuficient = if (dto.sufficient) null
            else "Prea puține comenzi în ora de vârf (${peak.orders}) — se arată cifrele brute, fără procente.",
            inAfaraProgramului = dto.totals.outside_open_hours
                .takeIf { it > 0 }
                ?.let { "$it comenzi în afara programului (mese începute înainte de închidere) — nu intră în analiză" },
            demo = dto.totals.demo_orders
                .takeIf { it > 0 }
                ?.let { "$it din cele ${numeral(dto.totals.orders, "comandă", "comenzi")} sunt de demonstrație" },
            bannerDemo = bannerDemo(dto.demo_disclosure),
        )
    }

    /**
     * Pads the hour to two digits, so 9 becomes "09:00".
     */
    private fun ora(h: Int) = h.toString().padStart(2, '0') + ":00"
}
