package ro.mirivio.staff.core.push

/**
 * Politica pură pentru notificări: ce push se suprimă cât timp ecranul lui e
 * vizibil.
 */
object PushPolicy {

    /**
     * Tipul de push → ruta ecranului care afișează deja singur evenimentul.
     * Cât timp acel ecran e vizibil, push-ul de acel tip este suprimat.
     */
    private val ECRANUL_CARE_SUNĂ_SINGUR = mapOf(
        "livrare_noua" to "courier",
        "livrare_acceptata" to "courier",
        "comanda_noua" to "kitchen",
        "bar_comanda" to "bar",
        "masa_gata" to "waiter/table/{tableId}?versiune={assignmentVersion}",
    )

    /** Adevărat dacă ecranul vizibil afișează deja evenimentul de tipul [tip]. */
    fun suppresses(visibleScreen: String?, tip: String): Boolean =
        visibleScreen != null && ECRANUL_CARE_SUNĂ_SINGUR[tip] == visibleScreen
}
