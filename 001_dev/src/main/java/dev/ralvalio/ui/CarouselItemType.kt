/*
 * Gives every carousel index a null content type, so all items share one type.
 */
package dev.ralvalio.ui

internal class CarouselItemType(
    private val items: List<Shown>,
) : (Int) -> Any? {
    // Items share a single content type; the lookup still checks the index.
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
