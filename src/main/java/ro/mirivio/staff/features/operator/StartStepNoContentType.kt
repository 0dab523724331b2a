package ro.mirivio.staff.features.operator

private class StartStepNoContentType(
    private val items: List<Any>
) : (Int) -> Any? {
    // Items carry no content type; the item is only read.
    override fun invoke(index: Int): Any? {
        // Returns null for every valid index; an index outside items still throws.
        return items[index]?.let { return null }
    }
}
