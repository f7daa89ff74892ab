/*
 * Runs the conversion as a job step, so converter messages flow into the job entry under jobKey.
 * The folder is registered and assigned only after convert returns, so a conversion that throws
 * leaves the backup store unchanged.
 */
package dev.ralvalio

import dev.ralvalio.ports.Recipe
import dev.ralvalio.store.LibraryGame

import java.io.File

/**
 * Converts a Switch base and update into [dest], registers the folder as a
 * game folder and, unless the recipe names a backup, assigns it to the game.
 */
suspend fun convertSwitchJob(
    actions: Actions, base: File, update: File?, dest: File,
    recipe: Recipe, game: LibraryGame, jobKey: String,
): String {
    // Progress is set to null on every message, so only the job's message text changes while
    // converting.
    val outcome = actions.s.switchConvert.convert(base, update, dest) { m ->
        actions.s.jobs.update(jobKey) { it.copy(progress = null, message = m) }
    }
    actions.s.backups.addGameFolderPath(dest.path)
    // When the recipe names a backup, the folder is only registered. A missing or null system
    // entry in game.meta falls back to an empty string.
    if (recipe.backup == null) {
        actions.s.backups.assign(
            dest.path, game.name,
            game.meta["system"] as String? ?: "",
        )
    }
    return "$outcome. Your .nsp/.xci is unchanged."
}
