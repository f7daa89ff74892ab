/*
 * Adapts a content type function that takes an item to grid indexes by applying it to
 * items[index].
 */
package dev.ralvalio.ui

internal class ItemContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
