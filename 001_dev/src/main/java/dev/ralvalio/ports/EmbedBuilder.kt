/*
 * Builds an APK with a game's files baked in. `baseApk` locates the stored base for a recipe, and
 * `embedded` filters a `DataPlacer` plan by the recipe's exclude globs. `build` copies the base's
 * entries, minus signature files and old game data, into a new zip, appends each game file as a
 * stored entry under `assets/<assetsDir>/`, then passes the zip to `signer.sign`. Stored entries
 * need their size and CRC before `putNextEntry`, so `crc` reads each game file once before it is
 * streamed in.
 */
package dev.ralvalio.ports

import android.content.Context
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.CRC32
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

/**
 * Bake a GAME'S files INTO THE APP. The base APK is re-zipped without its signature and without
 * any game data it carried, the game's files are added under `assets/<assetsDir>/`, and the result
 * is signed.
 *
 * `suspend`: the zip goes to a per-call temp file and MUST be deleted when the call ends, however
 * it ends — including a cancel, which lands as a `CancellationException` thrown at a suspension
 * point. Only a `finally` guarantees that.
 */
class EmbedBuilder(private val context: Context, internal val signer: UnityBuilder) {

    /** Scratch for an embedded build. */
    internal val work: File
        get() = File(context.cacheDir, "embed").apply { mkdirs() }

    /** The clean APK we embed into, kept under `filesDir` and keyed by recipe id. */
    fun baseApk(recipe: Recipe): File {
        // Kept under `filesDir` rather than `cacheDir`, so the base lives apart from the `work`
        // scratch area.
        val dir = File(context.filesDir, "embed").apply { mkdirs() }
        return File(dir, "${recipe.id}-base.apk")
    }

    /** What ships: everything `DataPlacer` would lay out, minus the files the recipe excludes. */
    fun embedded(plan: DataPlacer.Plan, spec: EmbedSpec): List<Pair<File, String>> {
        val skip = spec.exclude.map { DataPlacer.globToRegex(it) }
        // The name tested is the path relative to the assets folder; a file is dropped if any glob
        // matches it, and an empty exclude list keeps every file.
        return plan.files.filter { (_, name) -> skip.none { it.matches(name) } }
    }

    /**
     * Assemble the embedded APK and return the signed file; the unsigned intermediate is deleted.
     *
     * @param files the game's files and where each sits inside `assets/<assetsDir>/`.
     * @param progress `(fraction, label)` for a bar.
     */
    suspend fun build(
        recipe: Recipe,
        files: List<Pair<File, String>>,
        progress: (Float?, String) -> Unit,
    ): File = withContext(Dispatchers.IO) {
        val embed = requireNotNull(recipe.embed) { "${recipe.name} doesn't import an embedded game" }
        val base = baseApk(recipe)
        // A missing base fails here, before any temp file is created.
        check(base.isFile) { "${recipe.name}'s APK isn't downloaded" }
        val unsigned = File(work, "${recipe.id}-unsigned.apk")
        val signed = File(work, "${recipe.id}.apk")
        // Progress counts only game-file bytes; the floor of 1 avoids dividing by zero when the
        // list is empty or every file is empty. For example, with files of 300 and 700 bytes, the
        // bar reads 0.3 after the first file.
        val total = files.sumOf { it.first.length() }.coerceAtLeast(1)
        try {
            val sink = UnityBuilder.CountingStream(unsigned.outputStream().buffered(64 * 1024))
            ZipOutputStream(sink).use { zip ->
                // Copy the base in, skipping its signature (the result is signed again) and
                // any game data it shipped — the embedded game REPLACES whatever the port carried.
                ZipInputStream(base.inputStream().buffered()).use { input ->
                    while (true) {
                        val entry = input.nextEntry ?: break
                        if (entry.isDirectory) continue
                        when {
                            entry.name.startsWith("META-INF/") -> continue
                            // Old entries under the target folder are dropped so they cannot mix
                            // with or duplicate the new files' names.
                            entry.name.startsWith("assets/${embed.assetsDir}/") -> continue
                        }
                        // Each base entry is read fully into memory, unlike game files, which are
                        // streamed.
                        val bytes = input.readBytes()
                        val out = ZipEntry(entry.name)
                        // A STORED entry must have its size and CRC set before `putNextEntry`, so
                        // stored entries stay stored. The others are written with a fresh
                        // `ZipEntry` and take the stream's default method.
                        if (entry.method == ZipEntry.STORED) {
                            val crc = CRC32().apply { update(bytes) }
                            signer.storedEntry(out, bytes.size.toLong(), crc.value, sink.count, entry.name)
                        }
                        zip.putNextEntry(out)
                        zip.write(bytes)
                        zip.closeEntry()
                    }
                }
                // The game, streamed — never all in RAM.
                var done = 0L
                for ((file, relPath) in files) {
                    val inApk = "assets/${embed.assetsDir}/$relPath"
                    val out = ZipEntry(inApk)
                    // Checked once per file; a cancel throws here, and `finally` still deletes the
                    // unsigned zip.
                    coroutineContext.ensureActive()   // the loop that DOES the work
                    // Game files are always stored, so each file is read twice: once by `crc` and
                    // once by the copy.
                    signer.storedEntry(out, file.length(), crc(file), sink.count, inApk)
                    zip.putNextEntry(out)
                    file.inputStream().use { it.copyTo(zip, 64 * 1024) }
                    zip.closeEntry()
                    done += file.length()
                    // When `recipe.game` is null, the label falls back to the recipe name.
                    progress(done.toFloat() / total, "Adding ${recipe.game ?: recipe.name} to its app: $relPath")
                }
            }
            progress(null, "Signing ${recipe.game ?: recipe.name}'s app")
            // Only the unsigned zip is deleted afterwards; the signed file is returned to the
            // caller.
            signer.sign(unsigned, signed)
            signed
        } finally {
            // The unsigned zip is only an input to signing — drop it whether we signed or threw.
            unsigned.delete()
        }
    }

    /**
     * Reads in 64 KiB chunks until `read` returns -1, so a large file is never held whole in
     * memory.
     */
    internal fun crc(f: File): Long {
        val crc = CRC32()
        val buf = ByteArray(64 * 1024)
        f.inputStream().use { while (true) { val n = it.read(buf); if (n < 0) break; crc.update(buf, 0, n) } }
        return crc.value
    }
}
