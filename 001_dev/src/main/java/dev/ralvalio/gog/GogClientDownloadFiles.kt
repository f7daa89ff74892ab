/*
 * Downloads files concurrently, with a shared semaphore limiting how many run at once. All
 * container files finish as one wave before the remaining files start. Every file reports progress
 * through report, using the shared done counter against totalBytes.
 */
package dev.ralvalio.gog

import dev.ralvalio.store.SpeedMeter
import java.io.File
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Semaphore
import kotlinx.serialization.json.JsonObject

/**
 * Downloads all containers first, then the rest; each file holds a permit of [gate]
 * while it downloads.
 */
internal suspend fun GogClient.downloadFiles(
    dir: File, containers: List<GogClient.GogFile>, rest: List<GogClient.GogFile>,
    endpoints: List<JsonObject>, gate: Semaphore, meter: SpeedMeter,
    totalBytes: Long, done: AtomicLong, onProgress: (Float, String) -> Unit,
) = coroutineScope {
    fun start(f: GogClient.GogFile) = async {
        // The permit is taken inside async, so every coroutine launches at once and then waits at
        // the gate.
        gate.acquire()
        try {
            fetchFile(dir, f, endpoints, done) { n -> report(meter, onProgress, done, totalBytes, n) }
        } finally {
            gate.release()
        }
    }
    containers.map { start(it) }.awaitAll()
    // If any download fails, awaitAll rethrows and coroutineScope cancels the siblings.
    rest.map { start(it) }.awaitAll()
}
