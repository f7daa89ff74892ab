package dev.ralvalio

import dev.ralvalio.ports.Recipe
import dev.ralvalio.store.LibraryGame

// Embedded toolkit builder recipe: the work is done by Actions.doEmbedBuild.
suspend fun embedBuildStep(
    a: Actions, game: LibraryGame, recipe: Recipe, hubTag: String,
): String = a.doEmbedBuild(game, recipe, hubTag)
