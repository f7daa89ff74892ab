/*
 * Holds the known recipes and picks those that fit a Steam app id or a library game, plus the
 * Steam branch to use. The context constructor reads the bundled list, then appends the Hades
 * recipe only if its runner is bundled. Both reads go through parse.
 */
package dev.ralvalio.ports

import android.content.Context
import dev.ralvalio.store.LibraryGame
import dev.ralvalio.store.Store

/** The known recipes, loaded from the app's assets or given directly. */
class RecipeRepository(val all: List<Recipe>) {

    constructor(context: Context) : this(buildList {
        addAll(context.assets.open("recipes.json").use { parse(it.readBytes().decodeToString()) })
        // The Hades recipe is only offered when its runner is bundled in the assets.
        if ("runner.apk" in (context.assets.list("hades") ?: emptyArray<String>())) {
            // single() throws unless hades/recipe.json holds exactly one recipe.
            val w = context.assets.open("hades/recipe.json").use { parse(it.readBytes().decodeToString()).single() }
            // An unavailable reason already in the file wins; otherwise HadesSetup.incompatibility
            // supplies it.
            add(w.copy(unavailable = w.unavailable ?: HadesSetup.incompatibility(context)))
        }
    })

    /** Recipes that list this Steam app id. */
    fun forApp(appId: Int): List<Recipe> = all.filter { appId in it.steamAppIds }

    /**
     * The recipes that fit a library game:
     *
     *  - a Hades audio recipe only fits the Steam copy of Hades (app id 1145360);
     *  - a backup fits the recipes whose ids are listed in its "recipes" meta entry;
     *  - backup recipes fit nothing else;
     *  - otherwise by Steam app id when the game has one, failing that by game
     *    name or alias, for recipes that need game files or list no app ids.
     */
    fun forGame(g: LibraryGame): List<Recipe> {
        return all.filter { recipe ->
            val steamAppId = g.steamAppId
            // The checks run in order, so the Hades rule applies even to backups, and the backup
            // rule comes before the app-id rule.
            if (recipe.hadesAudio != null)
                (g.store == Store.STEAM && steamAppId == 1145360)
            else if (g.store == Store.BACKUP)
                // Ids are split on commas without trimming, so "a, b" yields "a" and " b".
                recipe.id in (g.meta["recipes"] ?: "").split(',')
            else if (recipe.backup != null)
                false
            else if (steamAppId != null)
                // A game with an app id never falls back to name matching.
                steamAppId in recipe.steamAppIds
            else if (recipe.needsGameFiles || recipe.steamAppIds.isEmpty())
                (listOfNotNull(recipe.game) + recipe.aliases).any { Catalog.sameGame(g.name, it) }
            else false
        }
    }

    /**
     * The first of the recipe's branches that is available; with no available list,
     * the recipe's first branch. Falls back to "public".
     */
    fun chooseBranch(recipe: Recipe, available: List<String>): String =
        if (available.isEmpty()) recipe.steam.branches.firstOrNull() ?: "public"
        else recipe.steam.branches.firstOrNull { it in available } ?: "public"

    /**
     * parse keeps only the recipes list and ignores version.
     */
    companion object {
        fun parse(text: String): List<Recipe> =
            portJson.decodeFromString(RecipeFile.serializer(), text).recipes
    }
}
