/*
 * Maps an index to its item's key for index-based lazy lists.
 */
package dev.ralvalio.ui

internal class CarouselItemKey(
    private val key: (index: Int, item: Shown) -> Any,
    private val items: List<Shown>,
) : (Int) -> Any {
    override fun invoke(index: Int) = key(index, items[index])
}
