package ro.mirivio.staff.feature.waiter.presentation.ospatar

/**
 * O linie a unei comenzi impartita intre persoane.
 *
 * @property itemId identificatorul liniei
 * @property name denumirea pentru afisare
 * @property quantity cantitatea totala a liniei
 * @property alocat cat s-a alocat deja
 * @property detinatori cui ii apartin unitatile alocate
 * @property shares numarul de parti pentru aceasta linie
 * @property note mentiunile liniei
 * @property size marimea
 */
data class LinieDeImpartit(
    val itemId: String,
    val name: String,
    val quantity: Int,
    val alocat: Int,
    val detinatori: List<Detinator>,
    val shares: Int,
    val note: String? = null,
    val size: String? = null,
) {
    /**
     * One label per holder, in holder order; repeated labels stay repeated.
     */
    val persoane: List<String> get() = detinatori.map { it.label }
    /**
     * Clamped at zero: quantity 2 with alocat 3 gives 0, not -1.
     */
    val ramase: Int get() = maxOf(0, quantity - alocat)
}
