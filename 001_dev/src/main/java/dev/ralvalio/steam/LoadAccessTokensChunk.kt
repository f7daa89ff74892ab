/*
 * Limits concurrent access-token requests; the permit spans all retry attempts, so a retrying
 * batch keeps its slot until it returns or throws.
 */
package dev.ralvalio.steam

import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

/** One PICS access-token call for [batch], gated + yielded + retrying. */
internal suspend fun loadAccessTokensChunk(
    gate: Semaphore,
    m: SteamManager,
    batch: List<Int>,
): Map<Int, Long> {
    gate.withPermit {
        m.depotPriority.yieldLibrary()
        return m.retrying("access tokens") { fetchAccessTokensChunk(m, batch) }
    }
}
