/*
 * Enumerates library sort orders, each carrying its display label.
 */
package dev.ralvalio.ui

/** Sort modes for the library. */
enum class LibSort(val label: String) {
    SETUP("Easiest setup"), NAME("Name"), PLAYED("Last played"), ADDED("Recently added")
}
