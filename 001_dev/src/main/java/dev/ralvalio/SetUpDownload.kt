/*
 * Binds actions, game and recipe once, so each call supplies only a profile and returns
 * doDownload's string.
 */
package dev.ralvalio

import dev.ralvalio.ports.Recipe
import dev.ralvalio.store.LibraryGame

internal class SetUpDownload(
    private val actions: Actions,
    private val game: LibraryGame,
    private val recipe: Recipe,
) : suspend (String) -> String {
    override suspend fun invoke(profile: String): String = actions.doDownload(game, recipe, profile)
}
