/*
 * Collects app ids for one batch of package requests: it takes a semaphore permit, yields to depot
 * priority, fetches product info, and flattens every package's appids children into one list.
 */
package dev.ralvalio.steam

import `in`.dragonbra.javasteam.steam.handlers.steamapps.PICSRequest
import `in`.dragonbra.javasteam.types.KeyValue
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

/** Loads package info for [chunk] and collects every positive id from each package's "appids" block. */
internal suspend fun fetchAppIdsChunk(
    gate: Semaphore,
    m: SteamManager,
    chunk: List<PICSRequest>,
): ArrayList<Int> {
    gate.withPermit {
        m.depotPriority.yieldLibrary()
        val list = ArrayList<Int>()
        for (callback in m.productInfo(emptyList(), chunk)) {
            for (pkg in callback.packages.values) {
                var kv = pkg.keyValues
                // Some package infos wrap their data in a single child node.
                if (kv["appids"] == KeyValue.INVALID && kv.children.size == 1) kv = kv.children[0]
                for (c in kv["appids"].children) {
                    // Children whose integer value is zero or below are skipped; an id listed by
                    // several packages is added once per package.
                    val id = c.asInteger().takeIf { it > 0 }
                    if (id != null) list.add(id)
                }
            }
        }
        return list
    }
}
