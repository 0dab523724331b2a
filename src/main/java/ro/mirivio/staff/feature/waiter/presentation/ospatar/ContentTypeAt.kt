package ro.mirivio.staff.feature.waiter.presentation.ospatar

/** `contentType` pentru linii: tipul item-ului de la poziția dată. */
internal class ContentTypeAt(
    private val contentType: (MasaLine) -> Any?,
    private val items: List<MasaLine>,
) : (Int) -> Any? {
    /**
     * The index must lie within items; the type comes from that MasaLine.
     */
    override fun invoke(p1: Int): Any? = contentType(items[p1])
}
