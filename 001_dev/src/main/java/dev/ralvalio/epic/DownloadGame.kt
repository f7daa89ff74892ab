/*
 * Installs a game from the launcher asset service. It looks up the live Windows asset, downloads a
 * manifest whose SHA-1 matches the asset's hash, and writes every non-symlink file under dir.
 * Workers on the IO dispatcher share one ChunkCache and one atomic byte counter, which drives
 * throttled progress callbacks.
 */
package dev.ralvalio.epic

import android.util.Log
import dev.ralvalio.store.LibraryGame
import dev.ralvalio.store.SpeedMeter
import java.io.File
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Semaphore
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject

/**
 * Downloads an Epic game to [dir]: fetches the manifest, then downloads the
 * files with up to eight workers in parallel.
 */
suspend fun EpicClient.downloadGame(
    dir: File,
    onProgress: (Float, String) -> Unit,
    game: LibraryGame,
) {
    dir.mkdirs()
    onProgress(0f, "Fetching the manifest…")

    // The ids come from the library record's meta map, and a missing value stops the download
    // before any network request.
    val namespace = game.meta["namespace"] as String?
        ?: error("Missing Epic namespace; refresh the library")
    val catalogItemId = game.meta["catalogItemId"] as String?
        ?: error("Missing Epic catalog id; refresh the library")

    val assetUrl = "https://launcher-public-service-prod06.ol.epicgames.com/launcher/api/public/assets/v2/platform/Windows/namespace/$namespace/catalogItem/$catalogItemId/app/${game.id}/label/Live"
    // Only the first asset element is used, and a missing elements key or an empty array throws.
    val element = getJson(assetUrl).jsonObject["elements"]!!.jsonArray[0].jsonObject
    val manifestHash = str(element, "hash")
    val manifests = element["manifests"]!!.jsonArray.map { it.jsonObject }
    if (manifests.isEmpty()) error("Epic returned no manifest for ${game.name}")

    // The first manifest URL that answers with the launcher's hash wins.
    var manifestBytes: ByteArray? = null
    for (m in manifests) {
        val query = m["queryParams"]?.jsonArray?.joinToString("&") {
            val o = it.jsonObject
            "${str(o, "name")}=${str(o, "value")}"
        }
        val base = str(m, "uri")!!
        val url = base + (if (!query.isNullOrEmpty()) "?$query" else "")
        val bytes = runCatching { getBytes(url, expectOk = false) }.getOrNull()
        // A failed fetch leaves bytes null and the loop moves on. When the asset has no hash, the
        // first successful download is accepted without a check.
        if (bytes != null && manifestHash != null && sha1Hex(bytes) != manifestHash.lowercase()) {
            Log.w("EpicClient", "manifest sha1 differs from the launcher's hash; trying the next URL")
            continue
        }
        manifestBytes = bytes
        if (manifestBytes != null) break
    }
    val mBytes = manifestBytes ?: error("Couldn't download the Epic manifest")

    val manifest = EpicManifest.parse(mBytes)
    // Each CDN base is a manifest URI with its last path segment removed, so a/b/m.manifest gives
    // a/b, and duplicates are dropped.
    val cdns = manifests.map { str(it, "uri")!!.substringBeforeLast('/') }.distinct()
    // The total is at least 1, so the progress fraction never divides by zero when every file is a
    // symlink or empty.
    val total = manifest.files.filter { it.symlink == null }.sumOf { it.size }.coerceAtLeast(1)
    val done = AtomicLong(0)
    val meter = SpeedMeter()
    fun report(force: Boolean = false) {
        if (meter.shouldEmit(force))
            onProgress(done.get().toFloat() / total, meter.line(done.get()))
    }

    val cache = ChunkCache(cacheFetch(manifest, cdns))
    val files = manifest.files.filter { it.symlink == null }
    // Every file gets a coroutine at once, but the semaphore lets only eight write at the same
    // time.
    val parallel = Semaphore(8)
    coroutineScope {
        files.map { file ->
            async(Dispatchers.IO) {
                parallel.acquire()
                try {
                    File(dir, file.safeName).also { o ->
                        o.parentFile?.mkdirs()
                    }.outputStream().use {
                        writeFile(file, cache, it) { delta ->
                            done.addAndGet(delta)
                            report()
                        }
                    }
                } finally {
                    parallel.release()
                }
            }
        }.awaitAll()
    }

    // This report is forced so the final line appears even when the meter would throttle it.
    report(force = true)
    onProgress(1f, "Download complete")
}
