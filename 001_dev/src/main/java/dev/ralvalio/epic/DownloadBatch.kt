/*
 * Starts one coroutine per file in the caller's scope; each waits for a semaphore permit, writes
 * the file into dir through the client using the shared manifest and chunk cache, then reports
 * progress. The call suspends until all writes finish, and awaitAll rethrows the first failure.
 */
package dev.ralvalio.epic

import dev.ralvalio.gog.report
import dev.ralvalio.store.SpeedMeter
import java.io.File
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.sync.Semaphore

/** Writes a list of files in parallel, each write gated by the semaphore, and reports progress after each file. */
internal class DownloadBatch(
    private val files: List<EpicFile>,
    private val gate: Semaphore,
    private val client: EpicClient,
    private val dir: File,
    private val manifest: EpicManifest,
    private val cache: EpicClient.ChunkCache,
    private val done: AtomicLong,
    private val meter: SpeedMeter,
    private val onProgress: (Float, String) -> Unit,
    private val total: Long,
) {
    suspend operator fun invoke(scope: CoroutineScope) =
        // Sort by the chunk GUID key of each file's first part
        files.sortedBy { it.parts.firstOrNull()?.guidKey ?: "" }
            .map { f ->
                scope.async {
                    gate.acquire()
                    try {
                        client.writeFile(dir, f, manifest, cache)
                        // Counted only after a successful write; the counter is atomic because
                        // concurrent coroutines share it.
                        done.addAndGet(f.size)
                        report(meter, onProgress, done, total)
                    } finally {
                        // Released in finally so a failing write still frees its permit.
                        gate.release()
                    }
                }
            }.awaitAll()
}
