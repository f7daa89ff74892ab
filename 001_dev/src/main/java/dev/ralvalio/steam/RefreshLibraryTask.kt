/*
 * Wraps one suspending library refresh on a SteamManager as a task.
 */
package dev.ralvalio.steam

/** Runs one library refresh for [manager]. */
private class RefreshLibraryTask(private val manager: SteamManager) {
    suspend fun run() {
        manager.refreshLibrary()
    }
}
