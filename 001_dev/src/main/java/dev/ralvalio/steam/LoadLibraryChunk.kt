/*
 * Fetches product info for one chunk of app ids and parses the returned apps in parallel into a
 * concurrent map. Each chunk takes one permit from infoGate, so its permit count limits how many
 * chunks run at once, and the chunk keeps the permit until all its apps are parsed. Returned app
 * counts are added to the shared AtomicInteger, and several coroutines may write to fresh at once.
 */
package dev.ralvalio.steam

import `in`.dragonbra.javasteam.steam.handlers.steamapps.PICSRequest
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

/**
 * Fetches product info for one chunk of app ids and parses each app into [fresh].
 * The number of returned apps is added to [infos].
 */
private suspend fun loadLibraryChunk(
    scope: CoroutineScope,
    infoGate: Semaphore,
    manager: SteamManager,
    chunk: List<Int>,
    infos: AtomicInteger,
    tokens: HashMap<Int, Long>,
    fresh: ConcurrentHashMap<Int, AppIndexEntry>,
) {
    // The permit is held across the request and the parse of its apps.
    infoGate.withPermit {
        manager.depotPriority.yieldLibrary()
        // Ids missing from tokens are requested with 0L as their token.
        val requests = chunk.map { id -> PICSRequest(id, tokens[id] ?: 0L) }
        // There may be several callbacks; each one adds its app count to infos before its apps are
        // parsed.
        manager.productInfo(requests, emptyList()).forEach { callback ->
            infos.addAndGet(callback.apps.size)
            // Each app is parsed on the HTTP pool; apps without key values are skipped.
            callback.apps.values
                .map { info ->
                    scope.async(manager.httpPool) {
                        val kv = manager.appKeyValues(info)
                        // An app whose key values have no children adds no entry to fresh.
                        if (kv.children.isNotEmpty()) {
                            // Entries are keyed by app id, so a repeated id overwrites the earlier
                            // entry.
                            fresh[info.id] = AppIndexEntry(info.shaHex(), manager.parseGame(info.id, kv))
                        }
                    }
                }
                .awaitAll()
        }
    }
}
