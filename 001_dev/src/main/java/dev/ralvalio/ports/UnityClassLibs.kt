/*
 * Downloads an xz-compressed tar archive over HTTPS and streams it through a byte counter and an
 * xz decoder. Only the regular files below one folder are extracted, into a staging directory
 * beside the final one. Each extracted file's SHA-256 goes into a map, and the combined digest of
 * that map must equal `spec.digest` before the staging directory is renamed into place. The marker
 * holding that digest is written last, so `isReady` turns true only after the rename succeeded. An
 * interrupted run leaves no marker, and the next `ensure` starts over.
 */
package dev.ralvalio.ports

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.tukaani.xz.XZInputStream
import java.io.EOFException
import java.io.File
import java.io.FilterInputStream
import java.io.InputStream
import java.security.MessageDigest
import kotlin.text.Charsets

/**
 * Downloads Unity's Editor archive once per version and extracts only the folder with Mono's libraries from it.
 */
class UnityClassLibs(private val context: Context, private val http: OkHttpClient) {
    /** Where this version's libraries are kept. */
    fun dir(spec: UnityClassLibsSpec): File {
        return File(context.filesDir, "unity/${spec.version}-classlibs")
    }

    /** What `ensure` checks to decide it has already finished, and records what the libraries were when it did. */
    private fun doneMarker(spec: UnityClassLibsSpec): File {
        return File(dir(spec), ".complete")
    }

    /** True when `spec`'s libraries were all downloaded corresponding to RalvaLio's pinned digest. */
    fun isReady(spec: UnityClassLibsSpec): Boolean {
        val marker = doneMarker(spec)
        // A marker holding any other digest counts as not ready, so a changed spec triggers a
        // fresh download.
        return marker.isFile && marker.readText() == spec.digest
    }

    /**
     * Downloads Unity's Editor archive and extracts the files under `spec.folder`.
     * Returns the directory where the extracted files were stored.
     */
    @Suppress("MagicNumber")
    suspend fun ensure(spec: UnityClassLibsSpec, progress: (Float, String) -> Unit): File = withContext(Dispatchers.IO) {
        val target = dir(spec)
        if (isReady(spec)) return@withContext target
        check(spec.url.startsWith("https://")) { "Unity's Editor link isn't secure: ${spec.url}" }

        // The staging directory is a sibling named "<version>-classlibs.part", and clearing it
        // first discards leftovers from a cancelled or failed run.
        val part = File("${target.path}.part")
        part.deleteRecursively()
        part.mkdirs()
        val hashes = sortedMapOf<String, String>()
        http.newCall(Request.Builder().url(spec.url).build()).execute().use { response ->
            check(response.request.url.isHttps) { "Unity's Editor link isn't secure" }
            check(response.isSuccessful) { "Couldn't download Unity's Editor: HTTP ${response.code}" }
            // The counter wraps the raw body, so `n` counts compressed bytes, which are comparable
            // to `spec.download`.
            val net = Counting(response.body.byteStream())

            var lastShown = -1
            fun reportProgress() {
                // For example, 300 MiB read of a 1200 MiB estimate gives 25, reported as 0.25. The
                // cap keeps the value at 99 during download even if more bytes arrive than
                // estimated.
                val percent = (net.n * 100 / spec.download).toInt().coerceAtMost(99)
                // `tick` runs once per tar entry, so the callback fires only when the whole
                // percent changes.
                if (percent == lastShown) return
                lastShown = percent
                val mib = 1_048_576L
                progress(
                    percent / 100f,
                    "Getting Mono's libraries from Unity's Editor: ${net.n / mib} of about ${spec.download / mib} MB",
                )
            }
            // The buffer sits above the counter, so `n` can run up to 64 KiB ahead of what xz has
            // consumed. `ensureActive` throws when the coroutine is cancelled, which stops
            // extraction between entries.
            extract(
                input = XZInputStream(net.buffered(65536)),
                folder = spec.folder,
                out = part,
                hashes = hashes,
                tick = { ensureActive(); reportProgress() },
            )
        }

        // An empty map means no regular file below the folder was found.
        if (hashes.isEmpty()) {
            part.deleteRecursively()
            error("Unity's Editor had no ${spec.folder} folder")
        }
        if (digest(hashes) != spec.digest) {
            part.deleteRecursively()
            error("Mono's libraries from Unity's Editor don't match what RalvaLio expects. Try again.")
        }

        // Renaming the directory, rather than copying, makes the directory available as one complete directory.

        target.deleteRecursively()
        // The old target is removed first because a rename onto an existing non-empty directory
        // fails.
        if (!part.renameTo(target)) error("Couldn't save Mono's libraries")
        // The marker lives inside `target`, so it can only be written after the rename.
        doneMarker(spec).writeText(spec.digest)
        target
    }

    @Suppress("NestedBlockDepth")
    companion object {
        private const val BLOCK = 512L

        /**
         * How many unrelated entries may follow the folder's files before the rest of the archive is ignored.
         */
        private const val MIN_ENTRIES = 2000

        /** Tar data blocks are rounded up to 512-byte boundaries. */
        private fun roundUpBlocks(size: Long): Long {
            // For example, 1000 becomes 1024, 512 stays 512 and 0 stays 0.
            return (size + BLOCK - 1) / BLOCK * BLOCK
        }

        /**
         * Walks a tar archive, writing the regular files found below `folder` into `out`
         * and recording each one's SHA-256 in `hashes`.
         */
        suspend fun extract(
            input: InputStream,
            folder: String,
            out: File,
            hashes: MutableMap<String, String>,
            tick: suspend () -> Unit,
        ) {
            val header = ByteArray(BLOCK.toInt())
            val buffer = ByteArray(65536)
            // A pending name from an 'L' or 'x' entry is moved into `path` and cleared, so it
            // applies to exactly one following entry.
            var longName: String? = null
            // Counts unrelated entries, but only after the first wanted file has been written.
            var seen = 0

            tick()
            while (input.readBlock(header)) {
                // An all-zero header block marks the end of the archive.
                if (header.all { it.toInt() == 0 }) return
                val size = parseSize(header)
                // Byte 156 of a tar header is the type flag.
                val type = header[156].toInt().toChar()
                val entrySpan = roundUpBlocks(size)
                var path = longName
                longName = null
                when (type) {

                    // GNU long names and pax headers set the path of the next entry.

                    'L' -> {
                        val buf = ByteArray(entrySpan.toInt())
                        input.readFully(buf)
                        // The name occupies `size` bytes of the padded data, and trailing NULs are
                        // trimmed.
                        longName = String(buf, 0, size.toInt(), Charsets.UTF_8).trimEnd('\u0000')
                    }
                    'x' -> {
                        val buf = ByteArray(entrySpan.toInt())
                        input.readFully(buf)
                        val pax = String(buf, 0, size.toInt(), Charsets.UTF_8)
                        // Pax records look like "<len> key=value", so the text after the first
                        // space is checked for "path=". Without such a record, the pending name
                        // from before this entry is carried over.
                        longName = pax.lineSequence().mapNotNull { field ->
                            field.substringAfter(' ', "").takeIf { it.startsWith("path=") }?.removePrefix("path=")
                        }.firstOrNull() ?: path
                    }

                    // Any other entry is extracted only if it is a regular file below `folder`.

                    else -> {
                        // The ustar prefix field holds the leading directories of long paths, and
                        // it is joined to the 100-byte name field.
                        val prefix = header.extractStr(345, 155)
                        var full = if (path != null) path
                            else if (prefix.isNotEmpty()) "$prefix/${header.extractStr(0, 100)}"
                            else header.extractStr(0, 100)
                        full = full.removePrefix("./")
                        // The folder may appear anywhere in the path but must start at a segment
                        // boundary. With folder "a/b/", the path "x/a/b/c.dll" is kept and gives
                        // the name "c.dll", while "xa/b/c.dll" is rejected. Only the first
                        // occurrence is tested.
                        val at = full.indexOf(folder)
                        val kept = at >= 0 && (at == 0 || full[at - 1] == '/')
                        // `&&` binds tighter than `||`, so directories, links and other
                        // non-regular types are skipped even inside the folder.
                        if (!kept || type != '0' && type != '\u0000') {
                            skip(input, entrySpan)
                            // Once the count passes `MIN_ENTRIES`, the rest of the stream is left
                            // unread, and the caller's `use` closes the response.
                            if (hashes.isNotEmpty() && !kept) {
                                seen++
                                if (seen > MIN_ENTRIES) return
                            }
                        } else {

                            // Archives can name paths as ".." or absolute paths.

                            val name = full.substring(at + folder.length)
                            val file = File(out, name)
                            // Requiring the separator also rejects an empty name that would
                            // resolve to `out` itself.
                            check(file.canonicalPath.startsWith(out.canonicalPath + File.separator)) { "Unexpected path in Unity's Editor: $full" }
                            file.parentFile?.mkdirs()
                            val sha = MessageDigest.getInstance("SHA-256")
                            file.outputStream().use { dest ->
                                var left = size
                                // Exactly `size` bytes are copied, and each chunk is hashed as it
                                // is written.
                                while (left > 0) {
                                    val n = input.read(buffer, 0, minOf(buffer.size.toLong(), left).toInt())
                                    if (n < 0) throw EOFException("Unity's Editor download ends early")
                                    dest.write(buffer, 0, n)
                                    sha.update(buffer, 0, n)
                                    left -= n
                                }
                            }
                            hashes[name] = sha.digest().hex()
                            // This skips the padding up to the block boundary, for example 24
                            // bytes after a 1000-byte file.
                            skip(input, entrySpan - size)
                        }
                    }
                }

                // Lets the caller check for cancellation and report progress after each entry.

                tick()
            }
        }

        private fun ByteArray.extractStr(offset: Int, len: Int): String {
            // Header strings end at the first NUL or fill the whole field.
            val end = (offset until offset + len).firstOrNull { this[it].toInt() == 0 } ?: (offset + len)
            return String(this, offset, end - offset, Charsets.UTF_8)
        }

        /**
         * In the octal form, for example, "00000001750" parses to 1000. In base-256, the 11 bytes
         * after the marker byte are read big-endian.
         */
        private fun parseSize(h: ByteArray): Long {
            // Sizes too large for the octal field are stored in base-256, marked by the high bit.

            return if (h[124].toInt() and 0x80 != 0) {
                (125..135).fold(0L) { a, i -> (a shl 8) or (h[i].toLong() and 0xFF) }
            } else String(h, 124, 12, Charsets.US_ASCII)
                .trim { it <= ' ' || it == '\u0000' }
                .ifEmpty { return 0 }
                .toLong(8)
        }

        /**
         * Returns false only on a clean end of stream at a block boundary. A partial block throws
         * instead.
         */
        private fun InputStream.readBlock(b: ByteArray): Boolean {
            var got = 0
            while (got < b.size) {
                val n = read(b, got, b.size - got)
                if (n < 0) {
                    if (got == 0) return false
                    throw EOFException("Unity's Editor download ends early")
                }
                got += n
            }
            return true
        }

        private fun InputStream.readFully(b: ByteArray) {
            // Reaching the end of the stream fails the check unless the buffer is empty.
            check(readBlock(b) || b.isEmpty())
        }

        /**
         * InputStream.skip may skip fewer bytes, so long names and large ignored files need read(...) instead.
         */
        private fun skip(input: InputStream, n: Long) {
            val b = ByteArray(65536)
            var left = n
            while (left > 0) {
                val got = input.read(b, 0, minOf(b.size.toLong(), left).toInt())
                if (got < 0) throw EOFException("Unity's Editor download ends early")
                left -= got
            }
        }

        /**
         * SHA-256 over "{path}\t{sha}\n" in sorted path order.
         */
        fun digest(hashes: Map<String, String>): String {
            // Each line is "<relative path>\t<hex sha>\n", and sorting makes the result
            // independent of archive order.
            val manifest = hashes.toSortedMap().entries.joinToString("") { "${it.key}\t${it.value}\n" }
            return MessageDigest.getInstance("SHA-256").digest(manifest.toByteArray()).hex()
        }

        /**
         * Each byte becomes two lowercase hex digits.
         */
        private fun ByteArray.hex() = joinToString("") { "%02x".format(it) }
    }

    /** Counts bytes from the network before xz expands them (for the progress label). */
    private class Counting(input: InputStream) : FilterInputStream(input) {
        var n = 0L
        override fun read(): Int {
            val b = super.read()
            // End of stream (-1) is not counted.
            if (b >= 0) n++
            return b
        }
        override fun read(b: ByteArray, off: Int, len: Int): Int {
            val got = super.read(b, off, len)
            if (got > 0) n += got
            return got
        }
    }
}
