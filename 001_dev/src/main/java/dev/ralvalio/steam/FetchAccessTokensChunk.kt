/*
 * Requests PICS access tokens for one batch of app ids and returns their map from app id to token.
 */
package dev.ralvalio.steam

import kotlinx.coroutines.future.await

/**
 * One PICS access-token call for [batch], with a 60s per-batch timeout so a silent
 * remote can't hang it.
 */
internal suspend fun fetchAccessTokensChunk(m: SteamManager, batch: List<Int>): Map<Int, Long> {
    val callback = m.apps.picsGetAccessTokens(batch, emptyList()).also {
        it.setTimeout(60_000)
    }.await()
    return callback.appTokens
}
