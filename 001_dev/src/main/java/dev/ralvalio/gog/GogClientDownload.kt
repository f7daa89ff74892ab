/*
 * Downloads a generation 2 Windows build into an install folder. It reads the builds list, the
 * build manifest and each matching depot manifest, collects GogFile entries, and fetches their
 * chunks through secure links. Small files live inside a per-depot container, so containers are
 * fully written under .sfc/ first. Only then are regular files rebuilt, some by copying a byte
 * range out of a container. One semaphore of eight permits bounds concurrent files in both phases,
 * and a shared AtomicLong of compressed bytes drives progress through SpeedMeter.
 */
package dev.ralvalio.gog

import dev.ralvalio.gog.GogClient.GogFile
import dev.ralvalio.gog.GogClient.SfcRef
import dev.ralvalio.store.LibraryGame
import dev.ralvalio.store.SpeedMeter
import java.io.File
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * The Galaxy downloader: resolve the Windows build, read its depot manifests,
 * then download every chunk and rebuild each file in [dir].
 */
@Suppress("unused")
internal suspend fun GogClient.runDownload(dir: File, onProgress: (Float, String) -> Unit, game: LibraryGame) {
        dir.mkdirs()
        onProgress(0f, "Finding the Windows build…")

        val builds = getJson("https://content-system.gog.com/products/${game.id}/os/windows/builds?&generation=2").jsonObject
        val items = builds["items"]?.jsonArray?.map { it.jsonObject } ?: emptyList()
        if (items.isEmpty()) error("GOG has no Windows build of ${game.name} for the Galaxy downloader")
        // Prefer the build without a branch (missing or null), else the first one.
        val build = items.firstOrNull { (it["branch"] == null || it["branch"] is JsonNull) } ?: items[0]
        // Generation 1 builds are rejected early, because only the v2 meta path is followed below.
        if (build["generation"]?.jsonPrimitive?.intOrNull == 1)
            error("${game.name} only has an old-style (generation 1) GOG build, which RalvaLio can't download yet")
        val link = str(build, "link")!!

        val manifest = getZlibJson(link).jsonObject
        if (manifest["version"]?.jsonPrimitive?.intOrNull == 1) error("Old-style GOG manifest isn't supported yet")
        val baseProduct = str(manifest, "baseProductId") ?: game.id
        val allDepots = manifest["depots"]!!.jsonArray.map { it.jsonObject }
        // Only depots of the base product pass this filter, and they must also pass languageOk and
        // bitnessOk. The base product is the manifest's baseProductId, or the game id when that is
        // absent.
        val depots = allDepots.filter { str(it, "productId") == baseProduct && languageOk(it) && bitnessOk(it) }
        if (depots.isEmpty()) error("No English Windows depot found for ${game.name}")

        // Secure links are fetched once for the base product and shared by every chunk fetch in
        // both phases.
        val secure = secureLinks(baseProduct)

        val allFiles = ArrayList<GogFile>()

        for (depot in depots) {
            onProgress(0f, "Reading file list…")
            val dm = getZlibJson("https://gog-cdn-fastly.gog.com/content-system/v2/meta/${GogClient.galaxyPath(str(depot, "manifest")!!)}").jsonObject
            val depotModel = dm["depot"]!!.jsonObject

            var sfcFile: GogFile? = null
            val sfc = depotModel["smallFilesContainer"]?.jsonObject
            if (sfc != null) {
                val chunks = parseChunks(sfc["chunks"])
                // The container path is named after the depot's manifest id, so each depot gets
                // its own file under .sfc/ and phase 2 can open it through ref.file.path.
                val sfcPath = ".sfc/" + str(depot, "manifest")
                requireInside(dir, sfcPath)
                sfcFile = GogFile(sfcPath, chunks, null)
                allFiles.add(sfcFile)
            }

            for (item in depotModel["items"]!!.jsonArray.map { it.jsonObject }) {
                // Windows separators become '/' and leading slashes are dropped, so "\bin\a.dll"
                // becomes "bin/a.dll" relative to dir.
                val path = str(item, "path")!!.replace('\\', '/').trimStart('/')
                // The check runs before anything is created, so an entry such as "../x" aborts the
                // whole download instead of writing outside dir.
                requireInside(dir, path)
                when (str(item, "type")) {
                    "DepotDirectory" -> File(dir, path).mkdirs()
                    "DepotFile" -> {
                        val flags = item["flags"]?.jsonArray?.map { it.jsonPrimitive.content } ?: emptyList()
                        if (flags.contains("support")) continue
                        val sfcRef = item["sfcRef"]?.jsonObject
                        val chunks = parseChunks(item["chunks"])
                        // A file is served from the container only when it has an sfcRef, no
                        // chunks of its own, and this depot had a container. Otherwise it is built
                        // from its own chunks.
                        val f = if (sfcRef != null && chunks.isEmpty() && sfcFile != null)
                            GogFile(path, emptyList(), SfcRef(sfcFile, long_(sfcRef, "offset"), long_(sfcRef, "size")))
                        else GogFile(path, chunks, null)
                        allFiles.add(f)
                    }
                }
            }
        }

        // Progress counts compressed sizes in both phases, so the fraction reaches 1 once every
        // chunk is fetched. A zero total, as in a depot of only empty files, is clamped to 1 to
        // avoid dividing by zero.
        var totalBytes = allFiles.sumOf { f -> f.chunks.sumOf { it.compressedSize } }
        if (totalBytes <= 0) totalBytes = 1
        val done = AtomicLong(0)
        val meter = SpeedMeter()
        fun report(force: Boolean = false) {
            if (meter.shouldEmit(force)) onProgress(done.get().toFloat() / totalBytes, meter.line(done.get()))
        }

        // Containers are recognised as sfc-less entries under .sfc/. Everything else, including
        // container-backed files, goes to phase 2.
        val sfcFiles = allFiles.filter { it.sfc == null && it.path.startsWith(".sfc/") }
        val regular = allFiles.filter { !(it.sfc == null && it.path.startsWith(".sfc/")) }
        val sem = Semaphore(8)

        coroutineScope {
            // 1) Download every .sfc container (kept under .sfc/ until the end).
            coroutineScope {
                for (f in sfcFiles) launch {
                    sem.withPermit {
                        val out = File(dir, f.path)
                        out.parentFile?.mkdirs()
                        withContext(Dispatchers.IO) { out.outputStream().use { os ->
                            for (c in f.chunks) { os.write(fetchChunk(secure, c.compressedMd5)); done.addAndGet(c.compressedSize); report() }
                        } }
                    }
                }
            }

            // 2) Reconstruct loose files and files inside the container.
            for (f in regular) launch {
                sem.withPermit {
                    val out = File(dir, f.path)
                    out.parentFile?.mkdirs()
                    // Deleting and recreating the file ensures stale bytes beyond the new data
                    // don't remain.
                    if (out.exists()) out.delete()
                    out.createNewFile()
                    withContext(Dispatchers.IO) { java.io.RandomAccessFile(out, "rw").use {
                        var off = 0L
                        for (c in f.chunks) {
                            // Each chunk lands at a running offset advanced by the length
                            // fetchChunk returns. For example, results of 4 and 3 bytes are
                            // written at offsets 0 and 4.
                            val b = fetchChunk(secure, c.compressedMd5); it.seek(off); it.write(b); off += b.size; done.addAndGet(c.compressedSize); report()
                        }
                    } }
                    // Container-backed files have no chunks, so the output is still empty here.
                    // Their ref.size bytes starting at ref.offset are appended in 1 MiB pieces,
                    // and a short read ends the copy early.
                    f.sfc?.let { ref ->
                        withContext(Dispatchers.IO) { java.io.RandomAccessFile(File(dir, ref.file.path), "r").use { src ->
                            src.seek(ref.offset); var rem = ref.size
                            val copy = ByteArray(1 shl 20)
                            java.io.RandomAccessFile(out, "rw").use { dst ->
                                while (rem > 0) { val n = src.read(copy, 0, minOf(copy.size.toLong(), rem).toInt()); if (n <= 0) break; dst.seek(dst.length()); dst.write(copy, 0, n); rem -= n.toLong() }
                            }
                        } }
                    }
                }
            }
        }

        // Containers are removed only after the outer scope returns, when every reconstruction
        // that reads them has finished.
        File(dir, ".sfc").deleteRecursively()
        // Forcing the report lets the final count through SpeedMeter's throttle.
        report(force = true)
        onProgress(1f, "Download complete")
    }

/**
 * Canonical paths resolve ".." and symbolic links before the check. File.startsWith matches whole
 * path components, so "/games/x2" is not inside "/games/x".
 */
private fun requireInside(dir: File, path: String) {
    val base = dir.canonicalFile
    val target = File(base, path).canonicalFile
    if (target != base && !target.startsWith(base)) error("Depot entry points outside the install folder: $path")
}
