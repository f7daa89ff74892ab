/*
 * Locates an XISO filesystem by probing each known partition offset for the magic bytes at the
 * descriptor position, then reads the root directory table's sector and size stored right after
 * the magic. walk decodes each directory table as a binary tree of nodes with 14-byte headers and
 * flattens it into Entry records with slash-joined paths, recursing into subdirectory tables.
 * extract lists the image and validates it, checks free space, then copies each file's bytes from
 * partition base plus sector times 2048 into the destination, skipping files already at full size.
 */
package dev.ralvalio.backup

import dev.ralvalio.store.SpeedMeter
import java.io.File
import java.io.FileOutputStream
import java.io.RandomAccessFile

/**
 * Reads and extracts Xbox / Xbox 360 disc images (XISO): finds the filesystem descriptor
 * at `0x10000` past one of the known partition offsets and walks its directory tables.
 */
object Xiso {
    /**
     * Sector size that turns entry sector numbers into byte offsets.
     */
    private const val SECTOR = 2048L
    private val MAGIC = "MICROSOFT*XBOX*MEDIA".toByteArray(Charsets.US_ASCII)

    // Known byte offsets where the filesystem may start
    private val PARTITIONS = longArrayOf(0x00000000L, 0x0FD90000L, 0x02080000L, 0x18300000L)
    /**
     * The magic sits this far past the partition base; base 0x0FD90000 puts it at 0x0FDA0000.
     */
    private const val DESCRIPTOR = 0x10000L
    private const val ATTR_DIR = 0x10

    /** One filesystem entry; [path] uses "/" separators, files carry a [sector] (data at
     *  partition base + `sector * 2048`) and a byte [size]. */
    class Entry(val path: String, val sector: Long, val size: Long, val isDir: Boolean)

    /**
     * Any I/O failure, such as a missing or unreadable file, yields false rather than throwing.
     */
    fun isXiso(file: File): Boolean = runCatching {
        RandomAccessFile(file, "r").use { partition(it) != null }
    }.getOrDefault(false)

    /** Partition byte-offset of the filesystem, or null when the image isn't Xbox or Xbox
     *  360 at any known offset. */
    private fun partition(raf: RandomAccessFile): Long? =
        PARTITIONS.firstOrNull { base ->
            val at = DESCRIPTOR + base
            // The length test runs first, so a short image is rejected without readFully throwing
            // EOFException.
            at + MAGIC.size <= raf.length() && read(raf, at, MAGIC.size).contentEquals(MAGIC)
        }

    /** Filesystem base plus every entry, found by walking each directory's tree. */
    fun list(raf: RandomAccessFile): Pair<Long, List<Entry>> {
        // Non-XISO input throws IllegalStateException; the returned base lets extract compute
        // absolute file offsets.
        val base = checkNotNull(partition(raf)) { "Not an Xbox or Xbox 360 disc image" }
        // The root table's sector and byte size follow the magic as two little-endian u32 values.
        val vd = DESCRIPTOR + base + MAGIC.size
        val root8 = read(raf, vd, 8)
        val out = ArrayList<Entry>()
        walk(raf, base, u32(root8, 0), u32(root8, 4), "", out)
        return Pair(base, out)
    }

    // Iterative walk over one directory table's tree; subdirectories recurse up to depth 32.
    private fun walk(
        raf: RandomAccessFile, base: Long, sector: Long, size: Long, prefix: String,
        out: MutableList<Entry>, depth: Int = 0
    ) {
        // A zero-size table is an empty directory; levels deeper than 32 are silently left out.
        if (size <= 0 || depth > 32) return
        // Bounding the size before toInt keeps the allocation modest and within Int range.
        check(size <= MAX_TABLE) { "Directory table too large ($size bytes): damaged image?" }
        // The table is read whole, so node offsets index straight into this array.
        val table = read(raf, base + sector * SECTOR, size.toInt())
        val visited = HashSet<Int>()
        val stack = ArrayDeque<Int>().apply { add(0) }

        while (stack.isNotEmpty()) {
            val node = stack.removeLast()
            // Cycle guard: a crafted offset pointing back up would reference a node twice
            // (or loop forever); a well-formed tree visits each entry at most once.
            if (node < 0 || node + 14 > table.size || !visited.add(node)) continue
            // Node layout: left u16, right u16, sector u32, size u32, attribute byte, name-length
            // byte, then the name.
            val left = u16(table, node)
            if (left == 0xFFFF) continue // empty directory
            val right = u16(table, node + 2)
            val fSector = u32(table, node + 4)
            val fSize = u32(table, node + 8)
            val attrs = table[node + 12]
            val nameLen = table[node + 13].toInt() and 0xFF
            // A node whose name overruns the table is dropped together with its children, since
            // children are only pushed after this test.
            if (nameLen == 0 || node + 14 + nameLen > table.size) continue

            val name = String(table, node + 14, nameLen, Charsets.ISO_8859_1)
            // Push the left child first, then the right, so the right subtree pops first
            if (left != 0) stack.add(left * 4) // offsets are stored /4
            if (right != 0) stack.add(right * 4)
            // Dot entries are skipped only after their children are queued, so nodes below them
            // are still reached.
            if (name == "." || name == "..") continue
            // Dropping separators and control characters keeps each name a single path component.
            if (name.any { it == '/' || it == '\\' || it.code < 0x20 }) continue

            val path = if (prefix.isEmpty()) name else "$prefix/$name"
            val isDir = attrs.toInt() and ATTR_DIR != 0
            out.add(Entry(path, fSector, fSize, isDir))
            // The child gets its own table and visited set, so equal offsets in different tables
            // never collide.
            if (isDir) walk(raf, base, fSector, fSize, path, out, depth + 1)
        }
    }

    /**
     * Extracts all files under [dest] (created). Reports byte-based progress and requires
     * a file named default.xex or default.xbe at the root.
     */
    fun extract(iso: File, dest: File, onProgress: (Float, String) -> Unit): Int {
        RandomAccessFile(iso, "r").use { raf ->
            val (base, entries) = list(raf)
            // Directories stay in entries so the copy loop still creates empty ones.
            val files = entries.filter { !it.isDir }
            check(files.isNotEmpty()) { "${iso.name} has no files on it" }
            // Whole-path comparison means only a root-level default file qualifies.
            check(files.any {
                it.path.equals("default.xex", true) || it.path.equals("default.xbe", true)
            }) { "${iso.name} has no default.xex or default.xbe at its root: is it a game disc?" }
            val destCanon = dest.canonicalFile.apply { mkdirs() }
            // Floored at 1 so the progress ratio never divides by zero when every file is empty.
            val total = files.sumOf { it.size }.coerceAtLeast(1L)
            // Storage preflight (files already present at full size count free)
            val need = files.sumOf {
                if (File(destCanon, it.path).length() == it.size) 0L else it.size
            }
            val free = destCanon.usableSpace
            // Extraction needs strictly less than the free space, not an equal amount.
            check(need < free) {
                "Not enough free storage: extracting needs ${need / (1 shl 20)} MB, " +
                    "${free / (1 shl 20)} MB free"
            }
            val meter = SpeedMeter()
            var done = 0L
            val buf = ByteArray(1 shl 20)
            for (e in entries) {
                // Canonicalising resolves ".." and symlinks before the prefix test.
                val out = File(destCanon, e.path).canonicalFile
                // An entry must not escape the extract root
                check(out.path.startsWith(destCanon.path + File.separator)) {
                    "Unsafe path on disc: ${e.path}"
                }
                if (e.isDir) { out.mkdirs(); continue }
                // Resume: a file already at its full size is skipped
                if (out.isFile && out.length() == e.size) { done += e.size; continue }
                out.parentFile?.mkdirs()
                // The range is checked before the output stream opens, so a truncated image fails
                // without creating this file.
                check(base + e.sector * SECTOR + e.size <= raf.length()) {
                    "${e.path} runs past the end of the image: is it complete?"
                }
                raf.seek(base + e.sector * SECTOR)
                var left = e.size
                FileOutputStream(out).use { o ->
                    while (left > 0) {
                        // Each pass reads at most one 1 MiB buffer; a 2.5 MiB file takes reads of
                        // 1, 1 and 0.5 MiB.
                        val read = raf.read(buf, 0, minOf(buf.size.toLong(), left).toInt())
                        // RandomAccessFile.read returns -1 at end of file; failing here stops an
                        // endless loop on a short image.
                        check(read > 0) { "Unexpected end of image in ${e.path}" }
                        o.write(buf, 0, read)
                        left -= read
                        done += read
                        if (meter.shouldEmit()) {
                            onProgress(done.toFloat() / total, "${e.path} · ${meter.line(done)}")
                        }
                    }
                }
            }
            // The final report is sent unconditionally because throttled updates may stop short of
            // 1.
            onProgress(1f, "Extracted ${files.size} files")
            return files.size
        }
    }

    // Sanity cap for a directory-table read
    private const val MAX_TABLE = 64L shl 20

    /**
     * readFully throws EOFException if fewer than n bytes remain.
     */
    private fun read(raf: RandomAccessFile, pos: Long, n: Int): ByteArray {
        val b = ByteArray(n); raf.seek(pos); raf.readFully(b); return b
    }

    private fun u16(b: ByteArray, o: Int): Int =
        (b[o].toInt() and 0xFF) or ((b[o + 1].toInt() and 0xFF) shl 8)

    /**
     * Little-endian, widened to Long so values above Int.MAX_VALUE stay positive: bytes 00 00 00
     * 80 give 2147483648.
     */
    private fun u32(b: ByteArray, o: Int): Long =
        (u16(b, o).toLong()) or (u16(b, o + 2).toLong() shl 16)
}
