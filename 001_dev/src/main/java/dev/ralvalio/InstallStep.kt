package dev.ralvalio

import dev.ralvalio.ports.Recipe

// Plain-APK install recipe: the work is done by Actions.doInstall.
suspend fun installStep(
    a: Actions, recipe: Recipe, hubTag: String,
): String = a.doInstall(recipe, hubTag)
