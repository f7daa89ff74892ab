/*
 * Enumerates library presentation modes, each with a display label.
 */
package dev.ralvalio.ui

/** Presentation modes for the library. */
enum class LibView(val label: String) {
    GRID("Grid"), LIST("List"), COMPACT("Compact"), COVERS("Covers"), CAROUSEL("Carousel")
}
