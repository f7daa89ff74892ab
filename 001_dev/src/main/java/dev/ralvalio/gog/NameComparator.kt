/*
 * Orders library games alphabetically by name, ignoring differences in letter case.
 */
package dev.ralvalio.gog

import dev.ralvalio.store.LibraryGame

class NameComparator<T> : Comparator<LibraryGame> {
    override fun compare(left: LibraryGame, right: LibraryGame): Int {
        return compareValues(left.name.lowercase(), right.name.lowercase())
    }
}
