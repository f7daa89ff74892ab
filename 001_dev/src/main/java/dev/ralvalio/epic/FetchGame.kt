/*
 * Runs one catalog lookup while holding a permit of the shared gate, released in finally, and any
 * Throwable other than cancellation becomes null.
 */
package dev.ralvalio.epic

import dev.ralvalio.store.LibraryGame
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.sync.Semaphore
import kotlinx.serialization.json.JsonObject

/** Looks up the catalog details of one library record, held to [gate]; a failed lookup gives null. */
suspend fun EpicClient.fetchGame(gate: Semaphore, r: JsonObject): LibraryGame? {
    gate.acquire()
    return try {
        catalogGame(r)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        null
    } finally {
        gate.release()
    }
}
