/*
 * Content-type function that ignores its argument and returns null for every item.
 */
package ro.mirivio.staff.features.courier

private object ItemsNoContentType : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
