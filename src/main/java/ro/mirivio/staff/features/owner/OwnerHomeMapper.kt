package ro.mirivio.staff.features.owner

import ro.mirivio.staff.core.network.OwnerAlertDto
import ro.mirivio.staff.core.network.OwnerHomeDto

/**
 * Traduce răspunsul ecranului proprietarului în modelul gata de afișat: texte,
 * rânduri de detaliu și accente. Ecranul desenează tot ce primește, fără să mai
 * decidă nimic.
 */
object OwnerHomeMapper {

    /**
     * Numărul minim de zile de eșantion sub care nu afișăm „medie pe aceeași zi”.
     */
    const val MIN_ZILE_PENTRU_MEDIE = 3

    /**
     * now keeps the order in which the server sent the alerts, because map on a list preserves
     * order.
     */
    fun map(dto: OwnerHomeDto): OwnerHomeUi = OwnerHomeUi(
        antet = antet(dto),
        incasari = incasari(dto),
        comenzi = comenzi(dto),
        active = active(dto),
        cash = cash(dto),
        acum = dto.now.map(::problema),
        urmeaza = urmeaza(dto),
        mix = mix(dto),
        bannerDemo = bannerDemo(dto.demo_disclosure)
    )

    // --- Antet ------------------------------------------------------------------

    private fun antet(dto: OwnerHomeDto): OwnerHomeUi.Antet {
        // The is_fallback flag drives three things: the IERI label, fallback and the
        // scheduled-today line. Changing it in one place alone would let the header contradict
        // itself.
        val prefix = if (dto.day.is_fallback) "IERI" else "ASTĂZI"
        val ziua = "$prefix · " + OwnerFormat.ziLuna(dto.day.date)
        val ziuaText = when {
            else -> {
                val n = dto.day.scheduled_today
                // Programatele de astăzi apar doar când antetul arată ziua de ieri.
                if (n != null && dto.day.is_fallback) forma(n) else null
            }
        }
        return OwnerHomeUi.Antet(
            zi = ziua,
            fallback = dto.day.is_fallback,
            astazi = ziuaText,
            citit = "citit la " + OwnerFormat.ora(dto.day.generated_at)
        )
    }

    /**
     * Zero and one get worded forms. Every other count is written as a number with the plural.
     */
    private fun forma(n: Int): String = when (n) {
        0 -> "Astăzi: nicio comandă programată"
        1 -> "Astăzi: o comandă programată"
        else -> "Astăzi: $n comenzi programate"
    }

    // --- Încasări ----------------------------------------------------------------

    private fun incasari(dto: OwnerHomeDto): OwnerHomeUi.Cifra {
        val b = dto.revenue.breakdown
        val c = dto.revenue.comparison

        // Eticheta ferestrei de comparație; bazele necunoscute apar așa cum vin.
        val fereastra = when (c.basis) {
            "same_weekday_same_hour" -> "până la aceeași oră"
            "same_weekday_full_day" -> "ziua întreagă"
            else -> c.basis
        }

        val variatie = buildString {
            // When percent is null, the signed lei delta takes its place, so the variation text is
            // never empty.
            append(c.percent?.let { OwnerFormat.procent(it) } ?: OwnerFormat.leiCuSemn(c.delta))
            // Only an explicit false adds a reason; a null comparable appends nothing. Reasons
            // other than the two known ones fall back to the generic "necomparabil".
            if (c.comparable == false) {
                append(
                    when (c.not_comparable_reason) {
                        "no_real_orders_in_window" -> " · fără comenzi reale într-una din ferestre"
                        "reference_is_zero" -> " · referința e zero"
                        else -> " · necomparabil"
                    }
                )
            }
        }

        return OwnerHomeUi.Cifra(
            cheie = "incasari",
            titlu = "Încasări",
            valoare = OwnerFormat.lei(dto.revenue.net),
            subtitlu = "${OwnerFormat.ziLuna(c.reference_date)}, $fereastra: " +
                "${OwnerFormat.lei(c.net)} · $variatie",
            descompunere = buildList {
                add(OwnerHomeUi.Rand("Bani intrați", OwnerFormat.lei(b.finalized)))
                // Returul e scădere din încasări, nu o linie neutră — semnul îl poartă.
                add(OwnerHomeUi.Rand("Retururi", if (b.refunds == 0.0) OwnerFormat.lei(0.0) else OwnerFormat.leiCuSemn(-b.refunds)))
                // The split rows appear only for a positive refund total. A zero total shows a
                // plain zero with no split.
                if (b.refunds > 0.0) {
                    // Spargerea returului: pe comenzi și la mese.
                    add(OwnerHomeUi.Rand("Retur pe comandă", OwnerFormat.lei(b.refunds_split.orders), context = true))
                    add(OwnerHomeUi.Rand("Retur la masă", OwnerFormat.lei(b.refunds_split.table_reversals), context = true))
                }
                add(OwnerHomeUi.Rand("Din comenzi", OwnerFormat.lei(b.sources.orders)))
                add(OwnerHomeUi.Rand("De la mese", OwnerFormat.lei(b.sources.table_payments)))
                // Cancelled orders are always listed as count · amount, including 0 · zero lei.
                add(OwnerHomeUi.Rand("Anulate", "${b.cancelled.count} · ${OwnerFormat.lei(b.cancelled.amount)}", context = true))
            }
        )
    }

    // --- Comenzi ----------------------------------------------------------------

    private fun comenzi(dto: OwnerHomeDto): OwnerHomeUi.Cifra {
        val m = dto.orders.average
        // Media „pe aceeași zi” o afișăm doar cu suficiente zile în spate; altfel ar fi
        // un singur punct îmbrăcat în „medie”.
        val medieValida = m.samples >= MIN_ZILE_PENTRU_MEDIE && m.value != null
        // The `!!` on m.value below depends on medieValida, which already requires a non-null
        // value. With samples = 2 the row reads "prea puține zile (2, prag 3)" and is accented,
        // and subtitlu is null.
        return OwnerHomeUi.Cifra(
            cheie = "comenzi",
            titlu = "Comenzi",
            valoare = dto.orders.count.toString(),
            subtitlu = if (!medieValida) null
            else (OwnerFormat.ziSaptamanii(dto.day.date)?.let { "medie $it" } ?: "medie").let {
                "$it: ${OwnerFormat.intreg(m.value!!)} (pe ${m.samples} zile)"
            },
            descompunere = listOf(
                OwnerHomeUi.Rand("Comenzi în ziua afișată", dto.orders.count.toString()),
                OwnerHomeUi.Rand(
                    "Medie pe aceeași zi",
                    if (medieValida) OwnerFormat.intreg(m.value!!)
                    else "prea puține zile (${m.samples}, prag $MIN_ZILE_PENTRU_MEDIE)",
                    context = !medieValida
                ),
                OwnerHomeUi.Rand("Fereastră", "ultimele ${m.window_days} zile", context = true)
            )
        )
    }

    // --- Comenzi în lucru ----------------------------------------------------------

    private fun active(dto: OwnerHomeDto): OwnerHomeUi.Cifra {
        // Both variants return id "active", so the screen shows the same card whichever basis the
        // server sends.
        val lb = dto.active.late_basis
        // Fără `late_basis` întârzierile se judecă după țintele pe tip de comandă.
        if (lb == null) return activeDinTinte(dto)

        // Câte comenzi active au o promisiune de timp și pot fi judecate.
        val judecate = lb.promised

        // With judecate = 0 the late count is not shown at all. With late = 2 and grace_minutes =
        // 5 the text is "2 întârziate (peste promisiune + 5 min răgaz)", and late = 1 gets the
        // singular.
        val variatie = if (judecate == 0) "nicio comandă activă cu promisiune — n-am ce judeca"
        else (if (dto.active.late == 1) "1 întârziată" else "${dto.active.late} întârziate") +
            " (peste promisiune + ${lb.grace_minutes} min răgaz)"

        return OwnerHomeUi.Cifra(
            cheie = "active",
            titlu = "Comenzi în lucru",
            valoare = dto.active.count.toString(),
            subtitlu = variatie,
            accent = when {
                // Fără comenzi judecate nu colorăm nimic: „nimic judecat” nu e „toate la timp”.
                judecate == 0 -> null
                // Red as soon as one judged order is late. Green only when orders were judged and
                // none is late.
                dto.active.late > 0 -> OwnerHomeUi.Accent.ROSU
                else -> OwnerHomeUi.Accent.VERDE
            },
            descompunere = listOf(
                OwnerHomeUi.Rand("În lucru acum", dto.active.count.toString()),
                OwnerHomeUi.Rand(
                    "Peste promisiune + răgaz",
                    if (judecate == 0) "n-am ce judeca" else dto.active.late.toString(),
                    context = judecate == 0
                ),
                OwnerHomeUi.Rand("Cu promisiune", lb.promised.toString()),
                OwnerHomeUi.Rand("Fără promisiune", lb.without_promise.toString(), context = true),
                OwnerHomeUi.Rand("Răgaz", "${lb.grace_minutes} min peste promisiune", context = true),
                if ("dine_in" in lb.excluded_types)
                    OwnerHomeUi.Rand("Masa nu intră", "fără promisiune prin proiectare", context = true)
                else null
            ).filterNotNull()
        )
    }

    /** Varianta fără `late_basis`: întârzierile se raportează la țintele pe tip de comandă. */
    private fun activeDinTinte(dto: OwnerHomeDto): OwnerHomeUi.Cifra {
        val t = dto.active.targets
        // Only targets that are present enter the list. With delivery = 35, pickup null and
        // dine_in = 20, the text is "peste 35 min la livrare, 20 min la masă". With no target at
        // all, subtitlu is null and the late count is replaced by "fără țintă măsurată".
        val limite = listOfNotNull(
            t.delivery?.let { "$it min la livrare" },
            t.pickup?.let { "$it min la ridicare" },
            t.dine_in?.let { "$it min la masă" }
        )
        return OwnerHomeUi.Cifra(
            cheie = "active",
            titlu = "Comenzi în lucru",
            valoare = dto.active.count.toString(),
            subtitlu = if (limite.isEmpty()) null
            else "${dto.active.late} întârziate (peste ${limite.joinToString(", ")})",
            descompunere = listOf(
                OwnerHomeUi.Rand("În lucru acum", dto.active.count.toString()),
                OwnerHomeUi.Rand(
                    "Peste țintă",
                    if (limite.isEmpty()) "fără țintă măsurată" else dto.active.late.toString(),
                    context = limite.isEmpty()
                ),
                OwnerHomeUi.Rand("Țintă livrare", t.delivery?.let { "$it min" } ?: "prea puține probe", context = true),
                OwnerHomeUi.Rand("Țintă ridicare", t.pickup?.let { "$it min" } ?: "prea puține probe", context = true),
                OwnerHomeUi.Rand("Țintă masă", t.dine_in?.let { "$it min" } ?: "prea puține probe", context = true),
                OwnerHomeUi.Rand(
                    "Cum se calculează ținta",
                    "mediana ultimelor ${dto.active.target_basis.window_days} zile",
                    context = true
                )
            )
        )
    }

    // --- Plicuri ------------------------------------------------------------------

    private fun cash(dto: OwnerHomeDto): OwnerHomeUi.Cifra {
        val c = dto.cash.closed_differences
        // Only exactly 1 takes the singular "plic". At count 0 this text is unused, because
        // subtitlu is null and no red accent is set.
        val diferente = "${c.count} ${if (c.count == 1) "plic" else "plicuri"} cu diferență"
        return OwnerHomeUi.Cifra(
            cheie = "cash",
            titlu = "Cash nepredat",
            valoare = OwnerFormat.lei(dto.cash.unhanded),
            subtitlu = if (c.count == 0) null else "$diferente · ${OwnerFormat.leiCuSemn(c.amount)}",
            accent = if (c.count > 0) OwnerHomeUi.Accent.ROSU else null,
            descompunere = listOf(
                OwnerHomeUi.Rand("La curieri", OwnerFormat.lei(dto.cash.open_sessions.by_role.courier)),
                OwnerHomeUi.Rand("La ospătari", OwnerFormat.lei(dto.cash.open_sessions.by_role.waiter)),
                OwnerHomeUi.Rand("Plicuri deschise", dto.cash.open_sessions.count.toString(), context = true),
                OwnerHomeUi.Rand("Diferențe la închidere", "${c.count} · ${OwnerFormat.leiCuSemn(c.amount)}", context = true),
                OwnerHomeUi.Rand(
                    "Din care peste prag",
                    "${c.over_threshold.count} · ${OwnerFormat.leiCuSemn(c.over_threshold.amount)}",
                    context = true
                )
            )
        )
    }

    // --- Ce se întâmplă --------------------------------------------------------

    private fun problema(a: OwnerAlertDto): OwnerHomeUi.Problema {
        // Serverul trimite doar tipul și numărul; textul se compune aici.
        val titlu = when (a.kind) {
            "kitchen_late" -> "${a.count} ${pl(a.count, "comandă", "comenzi")} peste timpul promis"
            "ready_no_courier" -> "${a.count} ${pl(a.count, "comandă", "comenzi")} gata, fără curier"
            "cash_difference" -> a.amount?.let {
                // This count wording is repeated in the null-amount fallback below, so both
                // branches read the same apart from the sum.
                val n = if (a.count == 1) "1 plic cu diferență peste prag" else "${a.count} plicuri cu diferență peste prag"
                "$n · ${OwnerFormat.leiCuSemn(it)}"
            } ?: if (a.count == 1) "1 plic cu diferență peste prag" else "${a.count} plicuri cu diferență peste prag"
            else -> "${a.kind}: ${a.count}"
        }
        // The server kind becomes the key as it arrives. Unknown kinds still render, as "kind:
        // count".
        return OwnerHomeUi.Problema(kind = a.kind, text = titlu)
    }

    private fun pl(n: Int, singular: String, plural: String): String =
        if (n == 1) singular else plural

    private fun urmeaza(dto: OwnerHomeDto): String? {
        val n = dto.next.scheduled_count
        // With no scheduled orders the line is dropped entirely rather than shown as zero. A null
        // first_at leaves out only the time suffix.
        if (n == 0) return null
        val numar = if (n == 1) "o comandă programată" else "$n comenzi programate"
        val prima = dto.next.first_at?.let { " · prima la ${OwnerFormat.ora(it)}" } ?: ""
        return numar + prima
    }

    private fun mix(dto: OwnerHomeDto): String {
        val m = dto.payment_mix
        return buildList {
            add("cash ${OwnerFormat.suma(m.cash)}")
            add("card ${OwnerFormat.suma(m.card)}")
            add("online ${OwnerFormat.suma(m.online)}")
            // Cash, card and online are always listed, even at zero. "altele" appears for any
            // non-zero value, negative included.
            if (m.other != 0.0) add("altele ${OwnerFormat.suma(m.other)}")
        }.joinToString(" · ")
    }
}
