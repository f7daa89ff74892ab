/*
 * Bundles a library game with its port and recipe counts, an optional setup level, and its recipes
 * split into installable and self-built lists.
 */
package dev.ralvalio.ui

import dev.ralvalio.ports.Recipe
import dev.ralvalio.ports.SetupLevel
import dev.ralvalio.store.LibraryGame

data class LibRow(
    val game: LibraryGame, val ports: Int, val recipes: Int,
    /** Setup level for this game's recipes, if known. */
    val level: SetupLevel? = null,
    /** Recipes that can be installed directly. */
    val installable: List<Recipe> = emptyList(),
    /** Recipes that are built locally. */
    val selfBuilt: List<Recipe> = emptyList(),
)
