package ro.mirivio.staff.features.owner

/**
 * Modelul de UI pentru ecranul de livrari.
 */
data class OwnerDeliveriesUi(
    /** Eticheta ferestrei de timp. */
    val fereastra: String,

    /** true = ecranul are ceva de aratat proprietarului. */
    val vorbeste: Boolean,

    /** Verdictul scurt al ecranului. */
    val verdict: String,

    /** Procentul livrarilor la timp, daca exista. */
    val procentLaTimp: Int?,

    /** Textul din stanga barei. */
    val stangaBara: String,

    /** Textul din dreapta barei, daca exista. */
    val dreaptaBara: String?,

    /** Textul despre livrarile intarziate, daca exista. */
    val intarziate: String?,

    /** Textul despre comenzile fara promisiune de timp, daca exista. */
    val faraPromisiune: String?,

    /** Textul explicativ al deblocarii, daca exista. */
    val deblocare: String?,

    /** Culoarea-accent a verdictului. */
    val accent: Accent,

    /** Bannerul de date demo, daca e cazul. */
    val bannerDemo: String?,
) {
    /** Tonul verdictului. */
    enum class Accent { ROSU, AMBRA, VERDE, TACE }
}
