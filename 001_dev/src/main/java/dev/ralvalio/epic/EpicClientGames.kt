package dev.ralvalio.epic

import dev.ralvalio.store.LibraryGame
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Semaphore
import kotlinx.serialization.json.JsonObject

/**
 * Refresh every candidate in parallel, gated by [gate].
 */
internal suspend fun loadGames(
    candidates: List<JsonObject>,
    gate: Semaphore,
    client: EpicClient,
    scope: CoroutineScope,
): List<LibraryGame> =
    candidates
        .map { scope.async { client.fetchGame(gate, it) } }
        .awaitAll()
        .filterNotNull()
