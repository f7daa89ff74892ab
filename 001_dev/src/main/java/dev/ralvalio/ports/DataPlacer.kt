/*
 * Places a downloaded dump where a port expects it. planFiles builds the Plan first: it finds the
 * dump root by a marker, keeps files matching the include globs, and lists required files that are
 * absent. copyToShared then takes the first of three paths that applies: extracting a love
 * archive, packing one ZIP through writeZip, or copying or moving file by file, each checked
 * against free space first. copyToTree instead writes into a picked folder, with dirFor resolving
 * subfolders through a per-call cache. Progress is always a fraction of Plan.totalBytes plus the
 * current name.
 */
package dev.ralvalio.ports

import android.content.Context
import android.net.Uri
import android.os.Environment
import androidx.documentfile.provider.DocumentFile
import java.io.File
import java.io.FileNotFoundException
import java.util.Locale
import java.util.zip.Deflater
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

/**
 * Gets a downloaded dump where its port expects it: nowhere (the port reads the dump where it
 * already lives), under shared storage through 'All files access' (copied or, with
 * [DataSpec.move], moved), or into a folder the user picked.
 */
class DataPlacer(private val context: Context) {

    /**
     * True only when the app holds the all-files permission; copyToShared throws without it.
     */
    fun hasAllFilesAccess(): Boolean = Environment.isExternalStorageManager()

    /** The shared volume root the declared target paths are relative to. */
    fun sharedRoot(): File = Environment.getExternalStorageDirectory()

    /** Where these files land, as the person sees it. */
    fun destinationLabel(spec: DataSpec): String = when (spec.mode) {
        "saf" -> "a folder you pick"
        "source" -> "nowhere: the port reads your dump where it is"
        else -> "Internal storage/${spec.target}"
    }

    /** The files of [source] to place, their total size, and the required files not found. */
    fun plan(source: File, spec: DataSpec): Plan = planFiles(source, spec)

    /**
     * Lands [plan] under [DataSpec.target] on the shared root, returning the folder that now
     * holds it. Already-identical files are skipped. Fails before writing anything when free
     * space can't fit them.
     */
    suspend fun copyToShared(
        plan: Plan,
        spec: DataSpec,
        onProgress: (fraction: Float, name: String) -> Unit,
    ): File = withContext(Dispatchers.IO) {
        if (!hasAllFilesAccess()) error("RalvaLio needs 'All files access' to write to shared storage")
        // A spec without a target makes requireNotNull throw, so this path assumes a
        // shared-storage mode.
        val target = File(sharedRoot(), requireNotNull(spec.target))

        // A .love game is unpacked from its archive rather than copied.
        spec.love?.let { love ->
            val source = plan.files.firstOrNull { (_, name) -> name.equals(love.exe, ignoreCase = true) }?.first
                ?: error("${love.exe} isn't in the download")
            // Extraction lands in love.out inside the target, yet the method returns the target
            // folder itself.
            val out = File(target, love.out)
            val free = sharedRoot().usableSpace
            // The check uses the archive's own size, not its unpacked size: a 300 MB archive with
            // 299 MB free is refused.
            if (source.length() >= free) {
                error(
                    "Not enough free storage: the game needs up to " +
                        "${source.length() shr 20} MB, ${free shr 20} MB free."
                )
            }
            // ensureActive in the callback lets a cancelled coroutine stop the extraction at the
            // next progress update.
            LoveArchive.extract(source, out, love) { f -> ensureActive(); onProgress(f, love.out) }
            return@withContext target
        }

        // The files are packed into a single ZIP inside the target.
        spec.zipAs?.let { zipAs ->
            val free = sharedRoot().usableSpace
            // The uncompressed total is the bound because the deflated size isn't known in
            // advance; an exact fit is refused too.
            if (plan.totalBytes >= free) {
                error(
                    "Not enough free storage: the ZIP needs up to " +
                        "${plan.totalBytes shr 20} MB, ${free shr 20} MB free."
                )
            }
            // writeZip opens its .part file directly inside this folder, so the folder must exist
            // first.
            target.mkdirs()
            // written counts source bytes, matching totalBytes, so the fraction reaches 1 at the
            // last entry.
            writeZip(plan, File(target, zipAs)) { written ->
                ensureActive()
                onProgress(ratio(written, plan.totalBytes), zipAs)
            }
            return@withContext target
        }

        // Count only what this copy will actually write, so a re-install that merely refreshes a few
        // binaries isn't refused for space it won't touch.
        val needed = plan.files.sumOf { (src, name) ->
            File(target, name).takeUnless { it.exists() && it.length() == src.length() }?.let { src.length() } ?: 0L
        }
        val free = sharedRoot().usableSpace
        // A move frees each source file as it goes, so it only needs room for the largest one.
        val needFree = if (spec.move) plan.files.maxOfOrNull { (src, _) -> src.length() } ?: 0L else needed
        // With a move only the largest file must fit: files of 50, 400 and 120 MB need more than
        // 400 MB free, while the message still reports needed.
        if (needFree >= free) {
            error(
                "Not enough free storage: copying needs ${needed shr 20} MB, " +
                    "${free shr 20} MB free. Free up some space and try again."
            )
        }

        // done also counts skipped files, so progress still reaches 1 on a re-run where everything
        // already matches.
        var done = 0L
        for ((src, name) in plan.files) {
            ensureActive()
            val out = File(target, name)
            val srcMtime = src.lastModified()
            // Unlike the size-only space estimate, skipping also needs the destination to be no
            // older than the source, so a same-size file with an older date is rewritten.
            if (out.exists() && out.length() == src.length() &&
                out.lastModified() >= srcMtime
            ) { done += src.length(); continue }
            // Names may contain slashes, so each file's own parent folders are created on demand.
            out.parentFile?.mkdirs()
            // Read before the move because after a successful rename src names a path that no
            // longer exists.
            val length = src.length()
            if (spec.move) {
                // The length check catches a rename that reported success but left a destination
                // of the wrong size.
                if (!src.renameTo(out) || out.length() != length) {
                    // A failed or short rename falls back to copying, verified before the source is deleted.
                    src.inputStream().use { i -> out.outputStream().use { o -> i.copyTo(o, 1 shl 20) } }
                    if (out.length() != length) error("Couldn't copy $name (${out.length()} of $length bytes written)")
                    src.delete()
                }
            } else src.inputStream().use { i -> out.outputStream().use { o -> i.copyTo(o, 1 shl 20) } }
            done += length
            onProgress(ratio(done, plan.totalBytes), name)
        }
        // The folder is returned even when every file was skipped.
        target
    }

    /** Lands [plan] inside a folder the user picked, creating subfolders as needed. */
    suspend fun copyToTree(
        plan: Plan,
        tree: Uri,
        onProgress: (fraction: Float, name: String) -> Unit,
    ) = withContext(Dispatchers.IO) {
        // fromTreeUri returning null becomes an error before anything is written.
        val root = DocumentFile.fromTreeUri(context, tree) ?: error("Can't open the selected folder")
        // Maps a relative folder path such as 'data/music' to its DocumentFile, so each folder is
        // looked up or created once per call.
        val dirs = HashMap<String, DocumentFile>()
        val resolver = context.contentResolver
        var done = 0L
        for ((src, name) in plan.files) {
            ensureActive()
            // A name without a slash gives an empty path, which dirFor maps to the picked root.
            val parent = dirFor(root, dirs, name.substringBeforeLast('/', ""))
            val leaf = name.substringAfterLast('/')
            // Any existing file with this name is removed first, so each run writes a fresh
            // document.
            parent.findFile(leaf)?.delete()
            val out = parent.createFile("application/octet-stream", leaf)
                ?: error("Can't create $name")
            // Unlike copyToShared, this path never skips matching files and checks no free space.
            resolver.openOutputStream(out.uri, "w")!!.use { o ->
                src.inputStream().use { it.copyTo(o, 1 shl 20) }
            }
            done += src.length()
            onProgress(ratio(done, plan.totalBytes), name)
        }
    }

    /**
     * Resolves a slash-separated folder path recursively from the top down, finding or creating
     * each level and caching it: 'a/b/c' resolves 'a', then 'a/b', then 'a/b/c'.
     */
    private fun dirFor(root: DocumentFile, cache: HashMap<String, DocumentFile>, path: String): DocumentFile {
        if (path.isEmpty()) return root
        cache[path]?.let { return it }
        val parent = dirFor(root, cache, path.substringBeforeLast('/', ""))
        val leaf = path.substringAfterLast('/')
        // A same-named entry that is a file isn't reused; createDirectory is tried beside it
        // instead.
        val hit = parent.findFile(leaf)?.takeIf { it.isDirectory }
            ?: parent.createDirectory(leaf) ?: error("Can't create folder $path")
        return hit.also { cache[path] = it }
    }

    companion object {
        /**
         * A zero or negative whole reports full progress, and the clamp keeps overshoot at 1: 150
         * of 100 gives 1.
         */
        private fun ratio(part: Long, whole: Long) = if (whole <= 0) 1f else (part.toFloat() / whole).coerceIn(0f, 1f)

        /**
         * The files under [source] (or under the folder holding the spec's root marker) that match
         * the include globs, their total size, and the required files found nowhere among them.
         */
        fun planFiles(source: File, spec: DataSpec): Plan {
            var root = source
            // A marker found nowhere yields an empty plan listing the marker itself as missing, so
            // callers get one reason rather than an empty file list.
            spec.rootMarker?.let { marker ->
                root = findRoot(source, marker) ?: return Plan(emptyList(), 0L, listOf(marker))
            }
            val patterns = spec.include.map(::globToRegex)
            // Names are relative to the found root with '/' separators, the form both the globs
            // and the ZIP entry names use.
            val files = root.walkTopDown().filter { it.isFile }
                .map { it to it.relativeTo(root).invariantSeparatorsPath }
                .filter { (_, name) -> patterns.any { it.matches(name) } }
                .filterNot { (_, name) ->  // DepotDownloader bookkeeping, never part of a dump
                    name.startsWith(".DepotDownloader") || name.startsWith("depotdownloader")
                }
                .toList()
            // Locale.ROOT keeps the comparison independent of the device language.
            val names = files.map { (_, name) -> name.lowercase(Locale.ROOT) }
            val missing = spec.requiredFiles.filter { wanted ->
                val needle = wanted.lowercase(Locale.ROOT)
                // A required name matches at the root or as a suffix after a slash: 'game.exe'
                // matches 'bin/game.exe' but not 'mygame.exe'.
                names.none { it == needle || it.endsWith("/$needle") }
            }
            // totalBytes covers every planned file, including ones copyToShared may later skip.
            return Plan(files, files.sumOf { it.first.length() }, missing)
        }

        /** Where the dump actually starts: the shallowest folder holding [marker]. */
        fun findRoot(source: File, marker: String): File? {
            // Breadth-first, so the shallowest match wins.
            var level = listOf(source)
            // Each pass checks the current depth, then descends one level; null comes back once no
            // subfolders remain.
            while (level.isNotEmpty()) {
                level.firstOrNull { dir ->
                    dir.list()?.any { it.equals(marker, ignoreCase = true) } == true
                }?.let { return it }
                // Hidden folders aren't searched, and sorting by lowercased name fixes which
                // same-depth match wins.
                level = level
                    .flatMap { dir -> dir.listFiles()?.filter { it.isDirectory && !it.name.startsWith(".") }.orEmpty() }
                    .sortedBy { it.name.lowercase(Locale.ROOT) }
            }
            return null
        }

        /**
         * Writes [plan] as a ZIP at [out] with the fastest deflate level. The write goes through a
         * `.part` sibling that is renamed into place only once finished.
         */
        @Throws(FileNotFoundException::class)
        fun writeZip(plan: Plan, out: File, onProgress: (Long) -> Unit = {}) {
            val partial = File(out.parentFile, "${out.name}.part")
            ZipOutputStream(partial.outputStream().buffered(1 shl 20)).use { zip ->
                zip.setLevel(Deflater.BEST_SPEED)
                var written = 0L
                for ((file, name) in plan.files) {
                    // Each entry keeps its source file's modification time.
                    zip.putNextEntry(ZipEntry(name).apply { time = file.lastModified() })
                    file.inputStream().use { it.copyTo(zip, 1 shl 20) }
                    zip.closeEntry()
                    // Progress counts uncompressed source bytes, not bytes written to the archive.
                    written += file.length()
                    onProgress(written)
                }
            }
            // Reached only after use has closed the stream, so the archive renamed into place is
            // complete.
            out.delete()
            if (!partial.renameTo(out)) error("Couldn't finish ${out.name}")
        }

        /** Turns a path glob (`**`, `*`, `?`) into a case-insensitive regex; everything else is literal. */
        fun globToRegex(glob: String): Regex {
            val out = StringBuilder()
            var i = 0
            while (i < glob.length) {
                when {
                    glob.startsWith("**/", i) -> { out.append("(?:.*/)?"); i += 3 }
                    glob.startsWith("**", i) -> { out.append(".*"); i += 2 }
                    // A single '*' or '?' never crosses a slash, staying within one path segment.
                    glob[i] == '*' -> { out.append("[^/]*"); i++ }
                    glob[i] == '?' -> { out.append("[^/]"); i++ }
                    else -> { out.append(Regex.escape(glob[i].toString())); i++ }
                }
            }
            return Regex(out.toString(), RegexOption.IGNORE_CASE)
        }
    }

    /**
     * files pairs each source File with its '/'-separated name under the dump root; missing holds
     * required names, or the marker, not found.
     */
    data class Plan(
        val files: List<Pair<File, String>>,
        val totalBytes: Long,
        val missing: List<String>,
    )
}
