/*
 * Enumerates library sources, each carrying the label shown for it.
 */
package dev.ralvalio.store

/**
 * Library sources, each with its display label.
 */
enum class Store(val label: String) {
    STEAM("Steam"),
    GOG("GOG"),

    EPIC("Epic"),
    BACKUP("Consoles")
}
