/*
 * Binds actions, game and recipe once, so each call supplies only a profile and returns
 * doHomeApp's string.
 */
package dev.ralvalio

import dev.ralvalio.ports.Recipe
import dev.ralvalio.store.LibraryGame

internal class SetUpHomeApp(
    private val actions: Actions,
    private val game: LibraryGame,
    private val recipe: Recipe,
) : suspend (String) -> String {
    override suspend fun invoke(profile: String): String =
        actions.doHomeApp(game, recipe, profile)
}
