/*
 * A shared flag makes this run only once; three refreshes run in the background while catalog load
 * and rematch run in sequence.
 */
package dev.ralvalio

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Runs start-up once: resumes Steam, refreshes the GOG and Epic libraries and rescans backups
 * in the background, then loads the catalog and rematches backups. */
suspend fun startSteamSync(
	scope: CoroutineScope,
	started: MutableState<Boolean>,
	services: Services,
) {
	if (started.value) return
	// The flag is set before any suspension, so a reentrant call returns at the check above.
	started.value = true
	services.steam.resume()
	scope.launch { services.gog.refreshLibrary() }
	scope.launch { services.epic.refreshLibrary() }
	scope.launch { services.backups.rescan() }
	services.catalog.load()
	services.backups.rematch()
}
