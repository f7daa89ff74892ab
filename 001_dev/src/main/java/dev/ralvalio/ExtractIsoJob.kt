/*
 * Extraction runs inside withContext(Dispatchers.IO), so the blocking file work is moved off the
 * caller's dispatcher. Registration and assignment happen only after extraction returns without
 * throwing.
 */
package dev.ralvalio

import dev.ralvalio.backup.Xiso
import dev.ralvalio.store.LibraryGame

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Extracts the ISO's files into [dest] on the IO dispatcher with progress
 * updates, then registers the folder as a game folder and assigns it to the game.
 */
suspend fun extractIsoJob(
    actions: Actions,
    iso: File,
    dest: File,
    game: LibraryGame,
    jobKey: String,
): String {
    val count = withContext(Dispatchers.IO) {
        // The value Xiso.extract returns is used as the file count in the result message, and p is
        // converted with toFloat for the job's progress field.
        Xiso.extract(iso, dest) { p, m ->
            actions.s.jobs.update(jobKey) { it.copy(progress = p.toFloat(), message = m) }
        }
    }
    actions.s.backups.addGameFolderPath(dest.path)
    // Assignment here always happens, with the system taken from game.meta or an empty string when
    // it is absent.
    actions.s.backups.assign(
        dest.path, game.name,
        game.meta["system"] as String? ?: "",
    )
    return "Extracted $count files to ${dest.path}. Your ISO is unchanged."
}
