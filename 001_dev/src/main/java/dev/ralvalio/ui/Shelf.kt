/*
 * Lists the library shelves, each with its display label.
 */
package dev.ralvalio.ui

/** Library shelves with their display labels. */
internal enum class Shelf(val label: String) {
    ALL("All ports"), EASY("1-Click"), OWNED("In library"), MORE("Not owned")
}
