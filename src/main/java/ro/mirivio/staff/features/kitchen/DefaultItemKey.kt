package ro.mirivio.staff.features.kitchen

/**
 * Lambda implicită a lui items: întoarce null pentru orice element.
 */
private object DefaultItemKey : (Any?) -> Any? {
    /**
     * Ignores its argument, so every element maps to the same null.
     */
    override fun invoke(item: Any?): Any? = null
}
