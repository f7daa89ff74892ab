/*
 * Adapts a key function that takes an item to the index-based form by applying it to items[index].
 */
package dev.ralvalio.ui

/** Maps a grid index to the key of its item. */
internal class ItemKeyLookup(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key.invoke(items[index])
}
