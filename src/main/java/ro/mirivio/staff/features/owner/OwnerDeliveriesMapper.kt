/*
 * Turns delivery totals and rules into the strings and accent colour shown to the owner. Rate
 * figures exist only when the promised count reaches the rule minimum and is above zero. Otherwise
 * the texts say how many more promised deliveries are needed.
 */
package ro.mirivio.staff.features.owner

import kotlin.math.roundToInt
import ro.mirivio.staff.core.network.OwnerZonesDto

/** Traduce datele de livrări în textele afișate patronului. */
object OwnerDeliveriesMapper {

    /** -> perioadă + status + stangaBara + țintă + restant + scutiri, tipizat pentru UI. */
    fun map(dto: OwnerZonesDto): OwnerDeliveriesUi {
        val eta = dto.totals.eta
        // The n_promised > 0 check keeps the percentage divisions below from dividing by zero when
        // the minimum is zero or less.
        val suficient = eta.n_promised >= dto.rules.min_promised_for_rate && eta.n_promised > 0
        val laTimp = eta.n_promised - eta.missed
        // Example: 40 promised and 6 missed give cotaRestant 15.0, laTimp 34, procentLaTimp 85 and
        // dinZece 9, because 8.5 rounds up.
        val cotaRestant: Double? = if (suficient) eta.missed.toDouble() * 100.0 / eta.n_promised else null
        val procentLaTimp: Int? = if (suficient) (laTimp.toDouble() * 100.0 / eta.n_promised).roundToInt() else null
        // Any miss caps the score at 9, so 1 missed of 200 gives 99.5%, which rounds to 100 and to
        // 10, and is then shown as 9.
        val dinZece = procentLaTimp?.let { (it / 10.0).roundToInt() } // /10 pt „nota"
            ?.let { if (eta.missed > 0) it.coerceAtMost(9) else it }
        // A threshold of 20 gives target 8/10, and 25 gives 2.5, which rounds to 3, so the target
        // is 7/10.
        val tintaDin10 = 10 - (dto.rules.attention_miss_pct / 10.0).roundToInt()

        val perioada = "ultimele ${dto.window.days} de zile"
        val status = when {
            !suficient             -> "Nu sunt încă destule livrări cu timp promis."
            eta.missed == 0        -> "Toate ajung la timp."
            else                   -> "Doar $dinZece din 10 ajung la timp."
        }
        val stangaBara = if (suficient) "$laTimp/${eta.n_promised}"
            else "${eta.n_promised}/${dto.totals.orders} măsurabile"
        val tinta = "ținta $tintaDin10/10"
        val restant = if (suficient && eta.missed > 0)
            "${eta.missed} ${daca(eta.missed == 1, "livrare a ajuns", "livrări au ajuns")} târziu."
            else null
        val scutiri = eta.without_promise.takeIf { it > 0 }
            ?.let { "${numeral(it, "livrare", "livrări")} ${daca(it == 1, "n-a", "n-au")} " +
                "avut timp promis — nu intră în socoteală" }
        // The floor of 1 keeps the hint from saying ~0 when nothing is promised and the minimum is
        // zero or less. With minimum 10 and 4 promised, it reads ~6.
        val neSuficent = if (!suficient)
            "Încă ~${(dto.rules.min_promised_for_rate - eta.n_promised).coerceAtLeast(1)} " +
                "livrări cu timp promis și îți pot spune dacă respectăm promisiunile."
            else null

        val accent = when {
            !suficient                                           -> OwnerDeliveriesUi.Accent.TACE
            // cotaRestant is non-null here because the first branch catches every non-sufficient
            // case. A 15.0 share against a 20 threshold falls through to amber.
            cotaRestant!! >= dto.rules.attention_miss_pct        -> OwnerDeliveriesUi.Accent.ROSU
            eta.missed > 0                                       -> OwnerDeliveriesUi.Accent.AMBRA
            else                                                 -> OwnerDeliveriesUi.Accent.VERDE
        }
        val banner = bannerDemo(dto.demo_disclosure)
        // The arguments are positional, so their order must match the OwnerDeliveriesUi
        // constructor.
        return OwnerDeliveriesUi(perioada, suficient, status,
            procentLaTimp, stangaBara, tinta, restant, scutiri, neSuficent, accent,
            banner)
    }

    private fun daca(cond: Boolean, a: String, b: String) = if (cond) a else b
}
