/*
 * A content-type function that ignores its argument and always returns null.
 */
package ro.mirivio.staff.features.operator

private object NullContentType : (Any?) -> Nothing? {
    override fun invoke(it: Any?): Nothing? = null
}
