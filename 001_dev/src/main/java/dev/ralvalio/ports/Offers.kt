/*
 * Builds the three offer tiers for one library game from its recipe repository and catalog
 * matches; forGame uses isStoreGame and consoleOnly, and primaryAndAlternatives then splits the
 * recipes tier of the result.
 */
package dev.ralvalio.ports

import dev.ralvalio.store.LibraryGame
import dev.ralvalio.store.Store
import dev.ralvalio.store.Systems

/**
 * Which ports get offered to a game, and which of them lead.
 *
 * Three tiers:
 *  1. Recipes for that exact title.
 *  2. [generic]: catalog matches that aren't the same as any recipe. A catalog
 *     port and a recipe keep their own identities, so this is a plain id
 *     comparison. For a store game, console-only ports are left out of this
 *     tier rather than ranked last in it.
 *  3. [consolePorts]: a store game's console-only ports, kept apart from the
 *     rest.
 */
object Offers {

    fun forGame(
        game: LibraryGame,
        recipes: RecipeRepository,
        matches: List<CatalogPort>,
    ): PortOffers {
        // Ids come from every recipe in the repository, not only this game's, so a catalog port
        // used by any recipe stays out of the generic tier; recipes with no catalogId add nothing.
        val inRecipes = recipes.all.mapNotNull { it.catalogId }.toSet()
        val isStore = isStoreGame(game)

        val byRecipe = recipes.forGame(game)

        val generic = matches.filter {
            // A non-store game keeps console-only ports in this tier, because the console check
            // applies only to store games.
            it.id !in inRecipes && (!isStore || !consoleOnly(it))
        }

        val consolePorts = if (isStore) {
            // Unlike the generic tier, this filter does not check inRecipes.
            matches.filter { consoleOnly(it) }
        } else {
            emptyList()
        }

        return PortOffers(byRecipe, generic, consolePorts)
    }

    /** Any title whose store isn't [Store.BACKUP]. */
    fun isStoreGame(g: LibraryGame): Boolean = g.store != Store.BACKUP

    /**
     * Splits a game's recipes into the one(s) to lead with, and the rest.
     *
     * [Recipe.primary] decides; a recipe that says nothing at all falls back to
     * [Recipe.automatic]. Several can lead; those explicitly marked primary come
     * first. If no recipe leads, all of them are returned as they are and the
     * alternatives are empty.
     */
    fun primaryAndAlternatives(recipes: List<Recipe>): Pair<List<Recipe>, List<Recipe>> {
        val primary = recipes.filter { it.primary ?: it.automatic }
        if (primary.isEmpty()) return recipes to emptyList()
        // sortedBy is stable, so order holds within each group: A (primary null, automatic true),
        // B (primary true) and C (primary false, automatic true) give leaders [B, A] and
        // alternatives [C].
        return primary.sortedBy { if (it.primary == true) 0 else 1 } to
            recipes.filterNot { it.primary ?: it.automatic }
    }

    /**
     * True when every one of the port's original systems is a known console.
     *
     * No [CatalogPort.originalSystems] at all means no data, not a console port:
     * `all { ... }` alone would be vacuously true for an empty list, so the
     * emptiness check keeps those ports out of the console tier.
     */
    fun consoleOnly(p: CatalogPort): Boolean =
        p.originalSystems.isNotEmpty() && p.originalSystems.all { Systems.forCatalog(it) != null }
}
