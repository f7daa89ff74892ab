/*
 * Picks one file, adds it to the backups and sets errorState: a message when reading fails or the
 * file maps to no known game, otherwise null.
 */
package dev.ralvalio.ui

import androidx.compose.runtime.MutableState
import dev.ralvalio.Services
import dev.ralvalio.backup.addFile

/** Add one backup file via the file picker. */
internal suspend fun pickBackupFile(
    services: Services,
    errorState: MutableState<String?>,
) {
    val uri = services.actions.pickFile() ?: return // nothing picked
    runCatching { services.backups.addFile(uri) }
        .onSuccess { path ->
            errorState.value = if (services.backups.gameForPath(path) == null) {
                "That file isn't a backup RalvaLio knows."
            } else {
                null
            }
        }
        .onFailure { e -> errorState.value = "Couldn't read that file: ${e.message}" }
}
