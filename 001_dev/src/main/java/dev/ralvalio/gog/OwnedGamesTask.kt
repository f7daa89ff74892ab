/*
 * Fetches each owned id's product concurrently, with the semaphore capping simultaneous requests,
 * and returns only the successful results.
 */
package dev.ralvalio.gog

import dev.ralvalio.store.LibraryGame
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

internal class OwnedGamesTask(
    private val owned: List<Long>,
    private val gate: Semaphore,
    private val client: GogClient,
) {
    suspend fun run(scope: CoroutineScope): List<LibraryGame> {
        val deferredGames = owned.map {
            scope.async {
                gate.withPermit {
                    // Any failure becomes null, so one bad id is dropped instead of cancelling the
                    // others.
                    runCatching { client.product(it) }.getOrNull()
                }
            }
        }
        val games = deferredGames.awaitAll().filterNotNull()
        return games
    }
}
