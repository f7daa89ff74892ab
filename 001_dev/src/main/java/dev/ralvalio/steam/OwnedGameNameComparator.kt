/*
 * Sorts OwnedGame values alphabetically by name, ignoring case.
 */
package dev.ralvalio.steam

/** Orders games by name, ignoring case. */
private class OwnedGameNameComparator : Comparator<OwnedGame> {
    /**
     * Lowercasing makes "Alpha" and "alpha" compare equal.
     */
    override fun compare(a: OwnedGame, b: OwnedGame): Int =
        compareValues(a.name.lowercase(), b.name.lowercase())
}
