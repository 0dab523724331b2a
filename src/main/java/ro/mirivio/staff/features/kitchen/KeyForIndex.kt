/*
 * Maps a grid index to the key computed for items[i].
 */
package ro.mirivio.staff.features.kitchen

private class KeyForIndex(
    private val key: (Any) -> Any,
    private val items: List<KitchenCardUi>,
) : (Int) -> Any {
    override fun invoke(i: Int): Any = key.invoke(items[i])
}
