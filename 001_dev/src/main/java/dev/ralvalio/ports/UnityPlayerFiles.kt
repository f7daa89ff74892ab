/*
 * Fetches a macOS xar package over HTTPS into the cache folder and reuses a cached copy only when
 * its size and SHA-256 match the spec. It then reads the xar table of contents to find the
 * `Payload` byte range and gunzips that range through RangeStream. It walks the cpio entries and
 * writes only the regular files that keep() selects into a per-version folder under filesDir. A
 * `.complete` marker is written last, so isReady is true only after a full run.
 */
package dev.ralvalio.ports

import android.content.Context
import android.util.Xml
import java.io.ByteArrayInputStream
import java.io.EOFException
import java.io.File
import java.io.InputStream
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.zip.GZIPInputStream
import java.util.zip.InflaterInputStream
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.xmlpull.v1.XmlPullParser

/**
 * Downloads Unity's macOS player package, checks it against the spec's
 * SHA-256 and extracts only the files the spec needs.
 */
class UnityPlayerFiles(private val context: Context, private val http: OkHttpClient) {

    /**
     * Holds only the terms flag; nothing in this class reads it while downloading or unpacking.
     */
    private val prefs = context.getSharedPreferences("unity", Context.MODE_PRIVATE)

    var termsAccepted: Boolean
        get() = prefs.getBoolean("termsAccepted", false)
        set(v) = prefs.edit().putBoolean("termsAccepted", v).apply()

    /**
     * Each spec version gets its own folder, so several versions can be installed side by side.
     */
    fun dir(spec: UnityPlayerSpec) = File(context.filesDir, "unity/${spec.version}")

    private fun doneMarker(spec: UnityPlayerSpec) = File(dir(spec), ".complete")

    /**
     * Needs the marker, every lib and the classes file, and at least one of the two
     * default-resources locations, because packages may place that file in either one.
     */
    fun isReady(spec: UnityPlayerSpec): Boolean {
        val d = dir(spec)
        return doneMarker(spec).exists() &&
            (spec.libs + spec.classes).all { File(d, it).isFile } &&
            DEFAULT_RESOURCES.any { File(d, it).isFile }
    }

    /** Downloads and extracts the player for this spec, returning the folder it is installed into. */
    suspend fun ensure(spec: UnityPlayerSpec, progress: (Float?, String) -> Unit): File =
        withContext(Dispatchers.IO) {
            val dir = dir(spec)
            // Returns at once when a previous run finished, without touching the network or the
            // cache.
            if (isReady(spec)) return@withContext dir

            val pkg = File(context.cacheDir, "unity-${spec.version}.pkg")
            // A package already downloaded and intact is reused instead of fetched again.
            if (pkg.length() != spec.size || sha256(pkg) != spec.sha256) {
                // A failed or cancelled download throws here, leaving any cached package
                // untouched, because download only renames after the copy completes.
                download(spec, pkg, progress)
                progress(null, "Checking Unity's player")
                // The size check alone is not trusted; the hash of the fresh file must match, or
                // it is deleted so the next attempt refetches.
                if (sha256(pkg) != spec.sha256) {
                    pkg.delete()
                    error("Unity's player download is damaged. Try again.")
                }
            }
            progress(null, "Unpacking Unity's player")
            // Wipes any half-extracted files from an interrupted run before writing new ones.
            dir.deleteRecursively()
            dir.mkdirs()
            val n = unpack(pkg, dir, keep(spec))
            // Zero matching entries means the payload layout differs from what keep() expects, so
            // no marker is written.
            check(n > 0) { "Unity's player package had none of the expected files" }
            pkg.delete()
            // Written last, so a crash during unpacking leaves no marker and the next call starts
            // over.
            doneMarker(spec).writeText(spec.sha256)
            dir
        }

    private suspend fun download(spec: UnityPlayerSpec, dest: File, progress: (Float?, String) -> Unit) {
        check(spec.url.startsWith("https://")) { "Unity's player link isn't secure: ${spec.url}" }
        val free = context.cacheDir.usableSpace
        // Requires the package size plus a 200 MB margin (200 shl 20 bytes). For example, a 300 MB
        // package needs more than 500 MB free.
        check(free > spec.size + (200L shl 20)) {
            "Not enough free storage to download Unity's player: needs about " +
                "${(spec.size + (200L shl 20)) / 1048576} MB, ${free / 1048576} MB free."
        }
        // Downloads to a side file and renames on success so a partial one
        // is never mistaken for the real thing.
        val part = File(dest.path + ".part")
        http.newCall(Request.Builder().url(spec.url).build()).execute().use { response ->
            check(response.request.url.isHttps) { "Unity's player link isn't secure" }
            if (!response.isSuccessful) error("Couldn't download Unity's player: HTTP ${response.code}")
            // contentLength is -1 when the server sends no length, so the spec's size becomes the
            // divisor for progress.
            val total = response.body.contentLength().takeIf { it > 0 } ?: spec.size
            var done = 0L
            var lastPct = -1
            response.body.byteStream().use { input ->
                part.outputStream().use { out ->
                    val buf = ByteArray(256 * 1024)
                    while (true) {
                        // Checks for cancellation between reads, so a cancelled coroutine stops
                        // within one 256 KB buffer.
                        coroutineContext.ensureActive()
                        val n = input.read(buf)
                        if (n < 0) break
                        out.write(buf, 0, n)
                        done += n
                        // The callback fires only when the whole percent changes, about 101 times
                        // for any size, rather than once per buffer.
                        val pct = (done * 100 / total).toInt()
                        if (pct != lastPct) {
                            lastPct = pct
                            progress(done.toFloat() / total,
                                "Downloading Unity's player: ${done / 1048576} of ${total / 1048576} MB")
                        }
                    }
                }
            }
        }
        // Any old package is removed first so the rename can take its name.
        dest.delete()
        check(part.renameTo(dest)) { "Couldn't save Unity's player download" }
    }

    /** Reads one byte range of a file. */
    private class RangeStream(private val raf: RandomAccessFile, start: Long, length: Long) : InputStream() {
        /**
         * Absolute positions in the file; pos moves forward as bytes are returned, and end is
         * fixed.
         */
        private var pos = start
        private val end = start + length
        /**
         * Routes single-byte reads through the ranged read, masking to 0..255 so -1 only means the
         * end of the range.
         */
        override fun read(): Int {
            val b = ByteArray(1)
            return if (read(b, 0, 1) < 0) -1 else b[0].toInt() and 0xff
        }
        override fun read(b: ByteArray, off: Int, len: Int): Int {
            if (pos >= end) return -1
            // Seeks before every read, so the shared RandomAccessFile's own position never
            // matters.
            raf.seek(pos)
            // Caps the request at the bytes left in the range, so the gzip stream cannot read past
            // the payload.
            val n = raf.read(b, off, minOf(len.toLong(), end - pos).toInt())
            if (n > 0) pos += n
            return n
        }
    }

    companion object {
        /** Where the player's default resources may sit; one of them must be present. */
        val DEFAULT_RESOURCES = listOf(
            "Data/unity default resources",
            "Data/Resources/unity default resources",
        )

        /**
         * The files actually extracted: trailing slash keeps a directory and
         * its contents one level deep, a plain path keeps one file exactly.
         * Everything else in the payload is skipped without being written.
         */
        fun keep(spec: UnityPlayerSpec): List<String> =
            spec.libs + listOf(
                spec.classes,
                "Variations/mono/Managed/",
                *DEFAULT_RESOURCES.toTypedArray(),
                "Apk/assets/bin/Data/",
            )

        /** A directory keeps its direct contents; any other keep entry is an exact file path. */
        private fun wanted(keep: List<String>, path: String): Boolean {
            for (k in keep) {
                // A directory entry matches only direct children. For example,
                // "Apk/assets/bin/Data/x" matches "Apk/assets/bin/Data/", but
                // "Apk/assets/bin/Data/Managed/y.dll" does not, because a '/' follows the prefix.
                if (if (k.endsWith("/")) path.startsWith(k) && path.indexOf('/', k.length) < 0
                    else path == k) return true
            }
            return false
        }

        fun sha256(f: File): String {
            val md = MessageDigest.getInstance("SHA-256")
            f.inputStream().use { input ->
                val buf = ByteArray(1 shl 20)
                while (true) {
                    val n = input.read(buf)
                    if (n < 0) break
                    md.update(buf, 0, n)
                }
            }
            // Lower-case hex of 32 bytes gives 64 characters, which is compared as a string with
            // spec.sha256.
            return md.digest().joinToString("") { "%02x".format(it) }
        }

        /**
         * Extracts the wanted files from the package's gzipped cpio `Payload`
         * and returns how many were written.
         */
        fun unpack(pkg: File, out: File, keep: List<String>): Int {
            // Resolved before the second open, so a package that isn't xar fails before any gzip
            // work.
            val (off, size) = payloadRange(pkg)
            RandomAccessFile(pkg, "r").use { raf ->
                val payload = GZIPInputStream(RangeStream(raf, off, size), 64 * 1024)
                return extractCpio(payload, out, keep)
            }
        }

        /** Finds the `Payload` entry's offset and length in the xar table of contents. */
        private fun payloadRange(pkg: File): Pair<Long, Long> =
            RandomAccessFile(pkg, "r").use { raf ->
                val hdr = ByteArray(28)
                // Reads the fixed 28-byte xar header: magic, big-endian header size at bytes 4–5,
                // and the compressed TOC length at bytes 8–15.
                raf.readFully(hdr)
                check(String(hdr, 0, 4, Charsets.US_ASCII) == "xar!") {
                    "Unity's player download isn't a macOS package"
                }
                val headerSize = ((hdr[4].toInt() and 0xff) shl 8) or (hdr[5].toInt() and 0xff)
                // ByteBuffer reads big-endian by default, which matches xar's byte order.
                val zlen = ByteBuffer.wrap(hdr, 8, 8).long
                val toc = ByteArray(zlen.toInt())
                raf.seek(headerSize.toLong())
                raf.readFully(toc)
                // The heap starts right after the header and the compressed TOC, and file offsets
                // in the TOC are relative to it.
                val heap = headerSize.toLong() + zlen

                val p = Xml.newPullParser()
                p.setInput(InflaterInputStream(ByteArrayInputStream(toc)), "UTF-8")
                // Stacks that parallel nested file elements, so a child file's name and span don't
                // overwrite its parent's.
                val names = ArrayList<String?>()
                val spans = ArrayList<LongArray>()
                // Counts open data elements, so only offset and length inside data are taken as
                // the heap span.
                var spanDepth = 0
                var text = ""
                var payload: Pair<Long, Long>? = null
                while (p.next() != XmlPullParser.END_DOCUMENT) {
                    when (p.eventType) {
                        XmlPullParser.START_TAG -> when (p.name) {
                            "file" -> { names.add(null); spans.add(longArrayOf(-1, -1)) }
                            "data" -> spanDepth++
                        }
                        XmlPullParser.TEXT -> text = p.text
                        XmlPullParser.END_TAG -> when (p.name) {
                            "name" -> if (spanDepth == 0 && names.isNotEmpty() && names.last() == null)
                                names[names.size - 1] = text.trim()
                            "offset" -> if (spanDepth > 0 && spans.isNotEmpty())
                                spans.last()[0] = text.trim().toLong()
                            "length" -> if (spanDepth > 0 && spans.isNotEmpty())
                                spans.last()[1] = text.trim().toLong()
                            "data" -> spanDepth--
                            "file" -> {
                                val name = names.removeAt(names.size - 1)
                                val span = spans.removeAt(spans.size - 1)
                                // If several entries are named Payload, the longest one with a
                                // valid offset wins.
                                if (name == "Payload" && span[0] >= 0 && span[1] > (payload?.second ?: -1L))
                                    payload = span[0] + heap to span[1]
                            }
                        }
                    }
                }
                payload ?: error("Unity's player package has no payload")
            }

        private fun extractCpio(input: java.io.InputStream, out: File, keep: List<String>): Int {
            // ODC cpio header fields are fixed-width ASCII octal numbers.
            fun oct(b: ByteArray, off: Int, len: Int) = String(b, off, len, Charsets.US_ASCII).toLong(8)

            var written = 0
            val hdr = ByteArray(76) // the ODC cpio header of a pkgbuild payload
            val buf = ByteArray(64 * 1024)
            while (true) {
                readFully(input, hdr)
                check(String(hdr, 0, 6, Charsets.US_ASCII) == "070707") {
                    "Unity's player payload isn't in the expected format"
                }
                // Mode sits at bytes 18–23, name size at 59–64 and file size at 65–75 of the
                // 76-byte header.
                val mode = oct(hdr, 18, 6)
                val nameLen = oct(hdr, 59, 6).toInt()
                var size = oct(hdr, 65, 11)
                val nameBuf = ByteArray(nameLen)
                readFully(input, nameBuf)
                // The name size counts a trailing NUL, which is dropped; a leading "./" is
                // stripped so names compare directly with keep entries.
                val name = String(nameBuf, 0, nameLen - 1, Charsets.UTF_8).removePrefix("./")
                if (name == "TRAILER!!!") break

                // The mode test keeps only regular files, so directories and symlinks are never
                // written.
                val dest = if ((mode and 0xF000L) == 0x8000L && wanted(keep, name))
                    File(out, name).also { it.parentFile?.mkdirs() } else null
                // When dest is null, the loop still consumes the file's bytes, keeping the stream
                // aligned on the next header, since ODC has no padding.
                dest?.outputStream().use { f ->
                    while (size > 0) {
                        val n = input.read(buf, 0, minOf(buf.size.toLong(), size).toInt())
                        if (n < 0) throw EOFException("Unity's player payload ends early")
                        f?.write(buf, 0, n)
                        size -= n
                    }
                }
                // Counts only files actually written, which ensure() uses to reject a payload with
                // no matches.
                if (dest != null) written++
            }
            return written
        }

        /**
         * The gzip stream may return fewer bytes than asked, so this loops until the array is full
         * or the input ends.
         */
        private fun readFully(input: InputStream, b: ByteArray) {
            var pos = 0
            while (pos < b.size) {
                val n = input.read(b, pos, b.size - pos)
                if (n < 0) throw EOFException("Unity's player payload ends early")
                pos += n
            }
        }
    }
}
