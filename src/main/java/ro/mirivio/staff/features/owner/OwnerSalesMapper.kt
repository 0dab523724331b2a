/*
 * Turns one SalesChangeDto into the texts and numbers of the owner's sales screen, with number and
 * date formatting handed to OwnerFormat. The object keeps no state besides the fixed channel
 * table. The explanation verdict "insufficient" is checked once and shapes several parts: it dims
 * the screen, replaces the verdict title with a readable reason, and makes the sales, orders and
 * basket cards show signed differences instead of percentages.
 */
package ro.mirivio.staff.features.owner

import ro.mirivio.staff.core.network.SalesChangeDto
import ro.mirivio.staff.core.network.SalesMetricDto

object OwnerSalesMapper {

    // Canal → etichetă pe ecran + variantă pentru propoziție.
    private val CANALE = mapOf(
        "delivery" to ("Livrare" to "livrare"),
        "pickup" to ("Ridicare" to "ridicare"),
        "dine_in" to ("La masă" to "la masă"),
    )

    /** Transformă răspunsul de vânzări în textele și cifrele de pe ecran. */
    fun map(dto: SalesChangeDto): OwnerSalesUi {
        // Any other verdict string, including unknown ones, counts as sufficient here.
        val insuficient = dto.explanation.verdict == "insufficient"

        return OwnerSalesUi(
            perioada = perioada(dto),
            // Afișată doar când săptămâna dinainte e săptămâna de lansare.
            etichetaLansare = if (dto.window.baseline_is_launch_week) "Comparație cu săptămâna de lansare" else null,
            verdict = verdict(dto),
            estompat = insuficient,

            sales = cifra("Vânzări", OwnerFormat.lei(dto.sales.current), dto.sales, insuficient, areBani = true),
            orders = cifra("Comenzi", dto.orders.current.toInt().toString(), dto.orders, insuficient, areBani = false),

            aov = OwnerSalesUi.Cifra(
                titlu = "Bon mediu",
                valoare = dto.aov.current?.let { OwnerFormat.lei(it) } ?: "—",
                comparatie = dto.aov.previous?.let {
                    // The basket card shows the delta when data is insufficient or no percent
                    // exists, and the percent otherwise, and the formatter follows the same
                    // choice. For example, previous 40 with percent 12.5 and sufficient data is
                    // rendered as OwnerFormat.lei(40) followed by procent(12.5). With no previous
                    // value the card has no comparison line at all.
                    val semn = if (insuficient) dto.aov.delta else (dto.aov.percent ?: dto.aov.delta)
                    "față de ${OwnerFormat.lei(it)}" +
                        (semn?.let { s -> " · ${if (insuficient || dto.aov.percent == null) OwnerFormat.leiCuSemn(s) else OwnerFormat.procent(s)}" } ?: "")
                },
            ),

            descompunere = listOf(
                OwnerSalesUi.Rand("din comenzi", OwnerFormat.leiCuSemn(dto.explanation.volume_effect)),
                OwnerSalesUi.Rand("din bon", OwnerFormat.leiCuSemn(dto.explanation.basket_effect)),
            ),

            peZiDeschisa = peZiDeschisa(dto),
            zile = zile(dto),
            mix = dto.mix.map {
                // Channel types missing from CANALE appear under their raw key, and a missing
                // share counts as 0.
                OwnerSalesUi.Felie(CANALE[it.type]?.first ?: it.type, (it.share_pct ?: 0.0).toFloat())
            },
            mixRezumat = dto.mix.joinToString(" · ") {
                "${CANALE[it.type]?.second ?: it.type} ${OwnerFormat.procentFaraSemn(it.share_pct ?: 0.0)}"
            },
            bannerDemo = bannerDemo(dto.demo_disclosure),
        )
    }

    private fun perioada(dto: SalesChangeDto): String {
        val a = dto.window.current
        val b = dto.window.previous
        return "${OwnerFormat.ziLuna(a.from)}–${OwnerFormat.ziLuna(a.to)} vs " +
            "${OwnerFormat.ziLuna(b.from)}–${OwnerFormat.ziLuna(b.to)}"
    }

    private fun verdict(dto: SalesChangeDto): OwnerSalesUi.Verdict {
        val real = dto.explanation
        // A zero sales delta counts as growth, so flat sales with a "demand" verdict read as more
        // people.
        val creste = dto.sales.delta >= 0

        // Motiv de insuficiență spus clar, nu un cod brut ca „no_baseline".
        if (real.verdict == "insufficient") {
            return OwnerSalesUi.Verdict(
                titlu = "Nu pot spune de ce",
                explicatie = motiv(real.reason, dto),
                cifra = null,
                hasNumbers = false,
            )
        }

        // An unrecognised verdict string is shown as the title exactly as received.
        val titlu = when (real.verdict) {
            "demand" -> if (creste) "Au venit mai mulți oameni" else "Au venit mai puțini oameni"
            "basket" -> if (creste) "Bon mai mare" else "Bon mai mic"
            "mixed" -> "Și comenzile, și bonul"
            "unchanged" -> "Nimic nu s-a schimbat"
            else -> real.verdict
        }
        // cifra holds the signed lei change of sales and is null when the verdict is unchanged.
        return OwnerSalesUi.Verdict(
            titlu = titlu,
            explicatie = null,
            cifra = if (real.verdict == "unchanged") null else OwnerFormat.leiCuSemn(dto.sales.delta),
            hasNumbers = real.verdict != "unchanged",
        )
    }

    /**
     * For "open_days" only the current window's open days are shown, while "open_days_differ"
     * shows both windows. A null reason leaves the explanation empty.
     */
    private fun motiv(reason: String?, dto: SalesChangeDto): String? =
        when (reason) {
            "open_days", "open_days_differ" ->
                if (reason == "open_days")
                    "Prea puține zile deschise: ${dto.window.current.open_days}"
                else
                    "Zile deschise diferite: ${dto.window.current.open_days} față de ${dto.window.previous.open_days}"
            "orders" -> "Prea puține comenzi ca să putem compara"
            "no_baseline" -> "Săptămâna dinainte n-a avut vânzări"
            null -> null
            else -> "Date insuficiente: $reason"
        }

    private fun cifra(
        titlu: String,
        valoare: String,
        m: SalesMetricDto,
        insuficient: Boolean,
        areBani: Boolean,
    ): OwnerSalesUi.Cifra {
        // Order counts arrive as doubles and are truncated with toInt(), so 12.9 shows as 12.
        val anterior = if (areBani) OwnerFormat.lei(m.previous) else m.previous.toInt().toString()
        // The percent is used only when data is sufficient and a percent exists; otherwise the
        // signed difference is shown, in lei or as an integer. For example, orders with previous
        // 40, delta 5 and no percent give "față de 40 · " followed by intregCuSemn(5).
        val variatiaProcentuala = if (insuficient || m.percent == null) null
                 else OwnerFormat.procent(m.percent)
        val diferenta =  if (areBani) OwnerFormat.leiCuSemn(m.delta) else OwnerFormat.intregCuSemn(m.delta)
        return OwnerSalesUi.Cifra(titlu, valoare, "față de $anterior · ${variatiaProcentuala ?: diferenta}")
    }

    private fun peZiDeschisa(dto: SalesChangeDto): OwnerSalesUi.PeZiDeschisa? {
        val oz = dto.open_day_view
        // The section is omitted when the view is unavailable, and also through the elvis return
        // below when neither the orders nor the sales percent is present.
        if (!oz.available) return null

        val comenzi = oz.orders?.percent?.let { "comenzi ${OwnerFormat.procent(it)}" }
        val bani    = oz.sales?.percent?.let { "vânzări ${OwnerFormat.procent(it)}" }
        val valoare = listOfNotNull(comenzi, bani).takeIf { it.isNotEmpty() }?.joinToString(" · ") ?: return null

        // The direction comes from the sales delta, where a missing delta counts as 0 and
        // therefore as growth. Verdicts other than demand, basket and mixed leave the short
        // verdict null.
        return OwnerSalesUi.PeZiDeschisa(
            titlu = "În zilele deschise",
            cifre = valoare,
            verdict = oz.explanation?.let { verdictScurt(it.verdict, (oz.sales?.delta ?: 0.0) >= 0) },
        )
    }

    private fun verdictScurt(verdict: String, creste: Boolean): String? = when (verdict) {
        "demand" -> if (creste) "Au venit mai mulți oameni" else "Au venit mai puțini oameni"
        "basket" -> if (creste) "Bon mai mare" else "Bon mai mic"
        "mixed"  -> "Și comenzile, și bonul"
        else -> null
    }

    private fun zile(dto: SalesChangeDto): List<OwnerSalesUi.Zi> {
        // Bar heights are scaled against the busiest day, so with a maximum of 20 orders a day
        // with 5 gets 0.25. An empty list or all-zero days give 0f instead of dividing by zero.
        val max = dto.daily.maxOfOrNull { it.orders } ?: 0
        return dto.daily.map {
            OwnerSalesUi.Zi(OwnerFormat.ziLuna(it.date),
                it.orders, if (max > 0) it.orders.toFloat() / max else 0f, it.open,
            )
        }
    }
}
