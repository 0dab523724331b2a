package ro.mirivio.staff.features.owner

/** Starea pentru ecranul orelor de vârf. */
data class OwnerPeakUi(
    val fereastra: String,
    val varfTitlu: String,
    val varfCifra: String,
    val bare: List<Bara>,
    val topOre: List<String>,
    val goluri: List<Gol>,
    val insuficient: String?,
    val inAfaraProgramului: String?,
    val demo: String?,
    /** Bannerul pentru datele de demonstrație; null când nu e cazul. */
    val bannerDemo: String? = null,
) {
    /** fractie = comenzi / comenzile orei de vârf, limitată la 0..1;
     *  `esteGol` marchează orele aflate într-un gol. */
    data class Bara(
        val ora: Int, val eticheta: String, val comenzi: Int,
        val fractie: Float, val esteVarf: Boolean, val esteGol: Boolean,
    )

    /**
     * The title is the gap's hour range, such as "14:00–16:00". The detail holds its order count
     * and its percentage of the peak.
     */
    data class Gol(val titlu: String, val detaliu: String)
}
