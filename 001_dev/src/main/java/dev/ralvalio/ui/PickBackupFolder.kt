/*
 * Picks a folder, adds it to the backups and sets errorState, then rescans only when the folder
 * was accepted.
 */
package dev.ralvalio.ui

import androidx.compose.runtime.MutableState
import dev.ralvalio.Services

/** Add one backup folder via the folder picker, then rescan. */
internal suspend fun pickBackupFolder(
    services: Services,
    errorState: MutableState<String?>,
) {
    val uri = services.actions.pickFolder("Backup folder") ?: return // nothing picked
    val added = services.backups.addFolder(uri)
    // A null result means addFolder rejected the folder, so no rescan runs.
    if (added == null) {
        errorState.value = "Pick a folder on internal storage or an SD card."
    } else {
        errorState.value = null
        services.backups.rescan()
    }
}
