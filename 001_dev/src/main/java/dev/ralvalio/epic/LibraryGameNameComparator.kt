/*
 * Sorts library games alphabetically by name, ignoring letter case by lowercasing both names
 * first.
 */
package dev.ralvalio.epic

import dev.ralvalio.store.LibraryGame
import java.util.Comparator
import kotlin.comparisons.compareValues

class LibraryGameNameComparator : Comparator<LibraryGame> {
    override fun compare(o1: LibraryGame, o2: LibraryGame): Int = compareValues(o1.name.lowercase(), o2.name.lowercase())
}
