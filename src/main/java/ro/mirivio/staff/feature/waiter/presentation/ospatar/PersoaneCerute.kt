package ro.mirivio.staff.feature.waiter.presentation.ospatar

/**
 * Memoria sesiunilor pentru care s-a cerut deja numărul de persoane.
 */
object PersoaneCerute {
    /**
     * Nothing is ever removed, so each id gets true once per process.
     */
    private val vazute = LinkedHashSet<String>()

    /**
     * `true` o singură dată pentru fiecare sesiune — următoarele apeluri întorc `false`.
     */
    @Synchronized
    fun primaData(sessionId: String): Boolean = vazute.add(sessionId)
}
