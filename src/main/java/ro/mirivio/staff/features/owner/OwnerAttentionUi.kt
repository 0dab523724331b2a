package ro.mirivio.staff.features.owner

/** Model de afișare pentru ecranul de atenție al patronului. */
data class OwnerAttentionUi(
    val semnale: List<Semnal>,
    val inCoada: Int,
    val rezumat: String,
    /** Mesajul afișat când nu e niciun semnal. */
    val gol: String?,
    /** Textul bannerului de demo, dacă e cazul. */
    val bannerDemo: String? = null,
) {
    /**
     * Every text field is already formatted for display. areButon defaults to false, so a signal
     * shows no button unless the mapper sets it.
     */
    data class Semnal(
        val cheie: String,
        val severitate: Severitate,
        val titlu: String,
        /** Cifra mare de sus. */
        val cifra: String,
        /** Procentul lângă cifră dacă e cazul. */
        val procent: String?,
        /** Subtitlu cu detalii. */
        val detaliu: String?,
        /** Ce e de făcut la semnal, în limbaj simplu. */
        val actiune: String,
        /** Sursa citată. */
        val sursa: String,
        /** Semnalul are buton cu handler. */
        val areButon: Boolean = false,
    )

    enum class Severitate { CRITIC, ATENTIE, INFO }
}
