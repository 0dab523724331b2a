package ro.mirivio.staff.features.owner

/**
 * Modelul de afișare al ecranului de timing ops. Regulile de calcul
 * locuiesc în [OwnerOpsMapper]; aici doar se țin valorile de desenat.
 */
data class OwnerOpsUi(
    val subtitlu: String,
    val tipuri: List<Tip>,
    val bannerDemo: String? = null,
) {
    /**
     * One Tip holds the stage breakdown and formatted totals for a single tip value.
     */
    data class Tip(
        val tip: String,
        val titlu: String,
        val etape: List<Etapa>,
        val total: String?,
        val totalTacere: String?,
        val concluzie: String?,
        val concluzieDetaliu: String?,
    )

    /**
     * Texts arrive preformatted from OwnerOpsMapper; only pondere and deltaMinute stay numeric.
     */
    data class Etapa(
        val cheie: String,
        val nume: String,
        val minute: String?,
        val tacere: String?,
        val pondere: Float?,
        val accent: Accent,
        val nota: String?,
        val ingrosata: Boolean,
        val deltaMinute: Int,
    )

    enum class Accent { NORMAL, SLAB, BINE }
}
