package ro.mirivio.staff.features.owner

/**
 * Snapshot-ul ecranului "Acasă" Owner/Manager: pur prezentare, fără
 * semantică de domeniu.
 */
data class OwnerHomeUi(
    val antet: Antet,
    val incasari: Cifra,
    val comenzi: Cifra,
    val active: Cifra,
    val cash: Cifra,
    val acum: List<Problema>,
    val urmeaza: String?,
    val mix: String,
    val bannerDemo: String? = null,
) {

    /** Culoarea de accent a unei cifre. */
    enum class Accent {
        /**
         * Only two accents exist; a figure without an accent carries null in Cifra.accent instead
         * of a third constant, so a when over Accent covers just these two values. Adding a
         * constant makes exhaustive when expressions over Accent stop compiling until they handle
         * it.
         */
        ROSU,
        VERDE,
    }

    /**
     * O linie de descompunere a unei valori.
     *
     *  - [context] marchează un rând doar informativ, nu o parte a sumei.
     */
    data class Rand(
        val eticheta: String,
        val valoare: String,
        val context: Boolean = false,
    )

    /**
     * O cifră afișată, cu rândurile ei de descompunere.
     */
    data class Cifra(
        val cheie: String,
        val titlu: String,
        val valoare: String,
        val subtitlu: String?,
        val descompunere: List<Rand>,
        /** Null = fără accent. */
        val accent: Accent? = null,
    )

    /**
     * Un neajuns de rezolvat ACUM.
     *
     * Kind-ul e o cheie de categorie, nu un text de afișat.
     */
    data class Problema(
        val kind: String,
        val text: String,
    )

    /** Antetul ecranului. */
    data class Antet(
        val zi: String,
        val fallback: Boolean,
        val astazi: String?,
        val citit: String,
    )
}
