/*
 * Binds actions, game and recipe once, so each call supplies only a profile and returns
 * doPlaceMac's string.
 */
package dev.ralvalio

import dev.ralvalio.ports.Recipe
import dev.ralvalio.store.LibraryGame

internal class SetUpPlaceMac(
    private val actions: Actions,
    private val game: LibraryGame,
    private val recipe: Recipe,
) : suspend (String) -> String {
    override suspend fun invoke(profile: String): String =
        actions.doPlaceMac(game, recipe, profile)
}
