package dev.ralvalio

import dev.ralvalio.ports.Recipe
import dev.ralvalio.store.LibraryGame

// Unity builder recipe: the work is done by Actions.doUnityBuild.
suspend fun unityBuildStep(
    a: Actions, game: LibraryGame, recipe: Recipe, hubTag: String,
): String = a.doUnityBuild(game, recipe, hubTag)
