/*
 * Fetches the files a FmodSpec names and keeps them under the app's files dir, pulling only the
 * needed members out of a remote zip with HTTP Range requests and checking each against its
 * SHA-256. ensure maps each spec key to a local file and calls download only when one is missing.
 * download opens a RemoteZip, reads its directory once with entries(), then fetches and unpacks
 * each member with read(), reporting progress over compressed bytes. RemoteZip resolves redirects
 * once in its constructor, so every later range request goes straight to the final location.
 */
package dev.ralvalio.ports

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.util.zip.Inflater

class FmodFiles(private val context: Context) {

    /**
     * The name is the first 16 hex characters of the SHA-256 of the concatenated hash values,
     * taken in the map's iteration order.
     */
    private fun dir(spec: FmodSpec) =
        File(context.filesDir, "fmod/${MessageDigest.getInstance("SHA-256")
            .digest(spec.files.values.joinToString("").toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }.take(16)}")

    /**
     * The spec's files, downloaded and verified first if any is missing. The
     * dir name keys on the hashes, so a changed set of files lands in a new dir.
     */
    suspend fun ensure(spec: FmodSpec, progress: (Float, String) -> Unit): List<File> =
        withContext(Dispatchers.IO) {
            val out = dir(spec)
            // Only the last path segment is kept, so "lib/arm64/libfmod.so" is stored as
            // libfmod.so.
            val files = spec.files.keys.map { File(out, it.substringAfterLast('/')) }
            // One missing file re-downloads every file in the spec, overwriting those already
            // present.
            if (files.any { !it.isFile }) download(spec, out, progress)
            files
        }

    private fun download(spec: FmodSpec, out: File, progress: (Float, String) -> Unit) {
        check(spec.url.startsWith("https://")) { "FMOD's link isn't secure: ${spec.url}" }
        out.mkdirs()
        progress(0f, "Downloading the FMOD sound engine")

        val zip = RemoteZip(spec.url)
        val entries = zip.entries()
        // Progress is measured in compressed bytes; coerceAtLeast(1) keeps the division defined
        // when the sum is 0. Example: members of 300 and 700 bytes give total 1000, and 350 bytes
        // into the second reports (300 + 350) / 1000 = 0.65.
        val total = spec.files.keys.sumOf { entries[it]?.compressedSize ?: 0L }.coerceAtLeast(1)
        var done = 0L
        for ((name, wantedSha) in spec.files) {
            val entry = entries[name] ?: error("$name missing from ${spec.url}")
            val data = zip.read(entry) { progress((done + it).toFloat() / total, "Downloading the FMOD sound engine") }
            done += entry.compressedSize

            // Lowercase hex, so hashes in the spec must be lowercase to compare equal.
            val got = MessageDigest.getInstance("SHA-256").digest(data)
                .joinToString("") { "%02x".format(it) }
            // Files renamed earlier in this loop stay in place when a later member fails.
            if (got != wantedSha)
                error("$name in ${spec.url} has changed (SHA-256 $got)")

            // Write to a temp name and rename, so a kill mid-write can't leave
            // a file that ensure() takes for done.
            val file = File(out, name.substringAfterLast('/'))
            val tmp = File(out, "${file.name}.tmp")
            tmp.writeBytes(data)
            // Clears any old copy so the rename can put the verified file at its final name.
            file.delete()
            check(tmp.renameTo(file)) { "Couldn't write $file" }
        }
    }

    // A remote zip read through Range requests: the central directory first,
    // then the byte range of each member, so only the members needed are
    // transferred. Servers that don't answer Range requests are refused.
    private class RemoteZip(url: String) {
        private val location: String
        private val length: Long

        init {
            // A one-byte probe: a Content-Range such as "bytes 0-0/12345" gives the total length
            // 12345, and c.url gives the address after redirects.
            val c = URL(url).openConnection() as HttpURLConnection
            c.instanceFollowRedirects = true
            c.setRequestProperty("Range", "bytes=0-0")
            try {
                check(c.responseCode == 206) { "Range requests refused for $url (${c.responseCode})" }
                location = c.url.toString()
                length = c.getHeaderField("Content-Range")?.substringAfterLast('/')?.toLongOrNull() ?: -1L
            } finally {
                c.disconnect()
            }
            // A missing or unparsable length leaves -1 and fails here; 22 bytes is the smallest
            // zip end record the scan in entries() can find.
            require(length > 22) { "Couldn't read $url" }
        }

        /**
         * The Range end is inclusive: from 100 with count 50 requests bytes=100-149. count must
         * fit in an Int.
         */
        fun range(from: Long, count: Long, onRead: ((Long) -> Unit)? = null): ByteArray {
            val c = URL(location).openConnection() as HttpURLConnection
            c.setRequestProperty("Range", "bytes=$from-${from + count - 1}")
            try {
                check(c.responseCode == 206) { "Range requests refused for $location (${c.responseCode})" }
                val out = ByteArray(count.toInt())
                var at = 0
                c.inputStream.use { input ->
                    while (at < out.size) {
                        // Reads at most 64 KiB per call and reports the running total for this
                        // range after each read.
                        val n = input.read(out, at, minOf(65536, out.size - at))
                        if (n < 0) error("Download of $location cut short")
                        at += n
                        onRead?.invoke(at.toLong())
                    }
                }
                return out
            } finally {
                c.disconnect()
            }
        }

        fun entries(): Map<String, Entry> {
            // Fetches the last 65557 bytes, or the whole file if it is shorter.
            val tail = range(length - minOf(length, 65557), minOf(length, 65557))
            // Scans backward from the last offset where a 22-byte record fits, so the signature
            // found nearest the end wins.
            val end = (tail.size - 22 downTo 0)
                .firstOrNull { le32(tail, it) == 0x06054b50 }
                ?: throw IllegalArgumentException("Not a zip: $location")
            // The directory's offset sits at +16 and its size at +12; masking reads them as
            // unsigned 32-bit values.
            val dir = range(le32(tail, end + 16).toLong() and 0xffffffffL,
                le32(tail, end + 12).toLong() and 0xffffffffL)
            val out = HashMap<String, Entry>()
            var at = 0
            // Stops at the end of the directory bytes or at the first record that lacks the header
            // signature.
            while (at + 46 <= dir.size && le32(dir, at) == 0x02014b50) {
                val name = String(dir, at + 46, le16(dir, at + 28), Charsets.UTF_8)
                out[name] = Entry(
                    name = name,
                    method = le16(dir, at + 10),
                    compressedSize = le32(dir, at + 20).toLong() and 0xffffffffL,
                    size = le32(dir, at + 24).toLong() and 0xffffffffL,
                    localHeader = le32(dir, at + 42).toLong() and 0xffffffffL,
                )
                // Each record is 46 fixed bytes followed by its name, extra field and comment,
                // whose lengths are at +28, +30 and +32.
                at += 46 + le16(dir, at + 28) + le16(dir, at + 30) + le16(dir, at + 32)
            }
            return out
        }

        fun read(e: Entry, onRead: (Long) -> Unit): ByteArray {
            // The data start comes from the local header's own name and extra lengths, which can
            // differ from the directory's.
            val head = range(e.localHeader, 30)
            require(le32(head, 0) == 0x04034b50) { "Bad zip entry ${e.name}" }
            val start = e.localHeader + 30 + le16(head, 26) + le16(head, 28)
            val stored = range(start, e.compressedSize, onRead)
            return when (e.method) {
                0 -> stored
                8 -> {
                    // Raw DEFLATE: a nowrap inflater and the exact size, which
                    // the directory told us.
                    val out = ByteArray(e.size.toInt())
                    val inf = Inflater(true)
                    try {
                        inf.setInput(stored)
                        var at = 0
                        while (at < out.size && !inf.finished()) {
                            val n = inf.inflate(out, at, out.size - at)
                            // Breaks when the inflater can make no progress, so truncated input
                            // ends in the size check below instead of looping forever.
                            if (n == 0 && (inf.needsInput() || inf.needsDictionary())) break
                            at += n
                        }
                        require(at == out.size) { "Couldn't unpack ${e.name}" }
                    } finally {
                        inf.end()
                    }
                    out
                }
                else -> error("${e.name}: unsupported zip method ${e.method}")
            }
        }

        /**
         * Little-endian read; le32 joins two of these.
         */
        private fun le16(b: ByteArray, o: Int) = (b[o].toInt() and 0xff) or
                ((b[o + 1].toInt() and 0xff) shl 8)

        private fun le32(b: ByteArray, o: Int) = le16(b, o) or (le16(b, o + 2) shl 16)

        class Entry(
            val name: String,
            val method: Int,
            val compressedSize: Long,
            val size: Long,
            val localHeader: Long,
        )
    }

}
