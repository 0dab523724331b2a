package ro.mirivio.staff.feature.waiter.presentation.ospatar

/** `key` pentru linii: cheia item-ului de la poziția dată. */
internal class KeyedItemAt(
    private val key: (MasaLine) -> Any,
    private val items: List<MasaLine>,
) : (Int) -> Any {
    /**
     * The index must lie within items, else an IndexOutOfBoundsException is thrown.
     */
    override fun invoke(p1: Int): Any = key(items[p1])
}
