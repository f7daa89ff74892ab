/*
 * Finds the zip appended to a LÖVE executable and copies its entries into a standalone game zip,
 * applying the drop, GLSL and text-patch rules from LoveSpec. extract calls zipStart first, skips
 * the raw file stream to that offset, and reads the entries with ZipInputStream. CountingStream
 * sits beneath the buffers so that bytes consumed from the file drive onProgress. Output is
 * written to a ".part" file, which is renamed over the target only after at least one entry has
 * been copied.
 */
package dev.ralvalio.ports

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.FilterInputStream
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import java.util.zip.CRC32
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream

/**
 * LÖVE game archive handling: find the embedded data zip inside the .exe, and
 * write it out as a game zip (optionally patching sources on the way).
 */
object LoveArchive {
    // Extensions of already-compressed assets, which are written uncompressed.
    private val STORED = setOf("ogg", "mp3", "wav", "flac", "png", "jpg", "jpeg", "webp",
        "ttf", "otf", "zip")

    /** Offset of the embedded zip, found from its end-of-central-directory record. */
    @Throws(IOException::class)
    fun zipStart(exe: File): Long {
        RandomAccessFile(exe, "r").use { f ->
            val size = f.length()
            // The end-of-central-directory record is 22 bytes plus a comment of at most 0xFFFF
            // bytes, so it must lie in this tail; a smaller file is read whole.
            val tail = minOf(size, 22L + 0xFFFF)
            val buf = ByteArray(tail.toInt())
            f.seek(size - tail)
            f.readFully(buf)
            // Scans backwards so the last signature wins; starting at size-22 keeps i+21 inside
            // buf, and a file under 22 bytes skips the loop entirely.
            for (i in buf.size - 22 downTo 0) {
                if (buf[i] == 'P'.code.toByte() && buf[i + 1] == 'K'.code.toByte() &&
                    buf[i + 2] == 5.toByte() && buf[i + 3] == 6.toByte()
                ) {
                    val cdSize = le32(buf, i + 12)
                    val cdOff = le32(buf, i + 16)
                    // The central directory ends where the record starts, so subtracting its size
                    // and its zip-relative offset gives the prefix length; e.g. record at 10000,
                    // cdSize 500, cdOff 9000 gives start 500.
                    val start = (size - tail + i) - cdSize - cdOff
                    if (start < 0) throw IOException("${exe.name}: broken archive")
                    return start
                }
            }
        }
        throw IOException("${exe.name} doesn't contain a LÖVE game")
    }

    /**
     * Reads an unsigned little-endian 32-bit value, masking each byte so its sign doesn't spread
     * into the Long.
     */
    private fun le32(b: ByteArray, i: Int): Long =
        (b[i].toLong() and 0xff) or
        ((b[i + 1].toLong() and 0xff) shl 8) or
        ((b[i + 2].toLong() and 0xff) shl 16) or
        ((b[i + 3].toLong() and 0xff) shl 24)

    /**
     * @param onProgress called with 0..1 as the archive is read (by compressed
     *   bytes consumed).
     */
    @Throws(FileNotFoundException::class)
    fun extract(exe: File, out: File, spec: LoveSpec,
                onProgress: (Float) -> Unit = {}): Int {
        val zipStart = zipStart(exe)
        // The floor of 1 keeps the progress division defined when the zip starts at the end of the
        // file.
        val totalRead = (exe.length() - zipStart).coerceAtLeast(1L)
        val tmp = File(out.path + ".part")
        var count = 0
        var patched = 0  // patch replacements applied
        out.parentFile?.mkdirs()

        // The counter sits under the 64 KiB buffer, so it also counts read-ahead bytes and
        // progress can run slightly ahead of the entries.
        val counter = CountingStream(FileInputStream(exe).also { skipFully(it, zipStart) })
        ZipInputStream(BufferedInputStream(counter, 1 shl 16)).use { zin ->
            ZipOutputStream(BufferedOutputStream(FileOutputStream(tmp), 1 shl 16)).use { zout ->
                zout.setLevel(1)
                while (true) {
                    val entry = zin.nextEntry ?: break
                    // Normalising backslashes lets the drop, glslEs and patches keys match
                    // archives built on Windows.
                    val name = entry.name.replace('\\', '/')
                    if (entry.isDirectory) continue
                    if (spec.drop.any { name.startsWith(it) }) continue

                    var data = zin.readBytes()
                    if (spec.glslEs.any { name.startsWith(it) })
                        data = GlslEs.fix(String(data, Charsets.UTF_8)).toByteArray(Charsets.UTF_8)
                    val patches = spec.patches[name]
                    if (patches != null) {
                        var text = String(data, Charsets.UTF_8)
                        // Patches run after the GLSL fix, and each pair replaces every occurrence
                        // but counts once, only if found; pairs not of size 2 are skipped.
                        for (p in patches) if (p.size == 2 && text.contains(p[0])) {
                            text = text.replace(p[0], p[1])
                            patched++
                        }
                        data = text.toByteArray(Charsets.UTF_8)
                    }

                    val ze = ZipEntry(name)
                    val ext = name.substringAfterLast('.', "").lowercase()
                    // A STORED entry needs its size, compressed size and CRC set before
                    // putNextEntry, or ZipOutputStream rejects it.
                    if (ext in STORED) {
                        ze.method = ZipEntry.STORED
                        ze.size = data.size.toLong()
                        ze.compressedSize = data.size.toLong()
                        val crc = CRC32()
                        crc.update(data)
                        ze.crc = crc.value
                    }
                    zout.putNextEntry(ze)
                    zout.write(data)
                    zout.closeEntry()
                    count++
                    onProgress(counter.count.toFloat() / totalRead)
                }
            }
        }
        if (count == 0) {
            tmp.delete()
            throw IOException("${exe.name}: no game files found")
        }
        // Every listed pair counts toward expected, including malformed ones and those for files
        // not in the archive, so any unapplied pair triggers the warning.
        val expected = spec.patches.values.sumOf { it.size }
        if (patched < expected)
            Log.w("LoveArchive",
                "${exe.name}: applied $patched of $expected patches")
        // The target is deleted first because renameTo can fail when the destination exists.
        if (out.exists()) out.delete()
        if (!tmp.renameTo(out)) throw IOException("Couldn't write $out")
        return count
    }

    /** Counts bytes read through it, to drive extraction progress. */
    private class CountingStream(private val inner: InputStream) :
        FilterInputStream(inner) {
        var count = 0L
        /**
         * EOF (-1) adds nothing to the count.
         */
        override fun read(): Int = super.read().also { if (it >= 0) count++ }
        override fun read(b: ByteArray, off: Int, len: Int): Int =
            super.read(b, off, len).also { if (it > 0) count += it }
    }

    private fun skipFully(input: FileInputStream, n: Long) {
        var left = n
        while (left > 0) {
            // skip may move less than asked, so the loop repeats; a zero or negative result would
            // otherwise loop forever, so it throws.
            val s = input.skip(left)
            if (s <= 0) throw IOException("couldn't seek to the game data")
            left -= s
        }
    }
    /**
     * When android.util.Log throws, for example because it is not available off-device, the
     * message goes to stderr instead.
     */
    private object Log {
        fun w(tag: String, msg: String) =
            runCatching { android.util.Log.w(tag, msg) }
                .getOrElse { System.err.println("$tag: $msg") }
    }
}
