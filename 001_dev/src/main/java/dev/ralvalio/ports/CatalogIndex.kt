/*
 * Groups ports by normalized title once; lookups try the exact key first, then scan every key.
 */
package dev.ralvalio.ports

/**
 * An in-memory index of ports by normalized game title: build once from many
 * ports, then look up a title without rescanning the catalog each time.
 */
class CatalogIndex(ports: List<CatalogPort>) {
    private val byGame: Map<String, List<CatalogPort>> =
        ports.groupBy { Catalog.normalize(it.game) }

    /** All ports for a title; falls back to the keys that [Catalog.sameKey] treats as the same title. */
    fun matchesFor(storeName: String): List<CatalogPort> {
        val key = Catalog.normalize(storeName)
        byGame[key]?.let { return it }
        // Scanning all keys makes misses linear in the title count; no matches yields an empty
        // list.
        return byGame.filterKeys { Catalog.sameKey(key, it) }.values.flatten()
    }
}
