/*
 * Reads and patches Android binary resource chunks without a full parser. rewrite decodes one
 * string pool, maps every string through a function and rebuilds the pool with fresh offsets and
 * sizes. renameTablePackage and setVersionCode copy their input, walk the top-level chunks by each
 * chunk's size field and overwrite fixed-width fields. No entry point ever writes into the
 * caller's array; each returns a new array, or rewrite returns the input itself when nothing
 * changed.
 */
package dev.ralvalio.ports

import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Just enough of the apk's binary resource formats to rewrite a string pool,
 * rename the package in resources.arsc and set the versionCode in the manifest.
 * Both files speak the same androidfw chunk idiom: a little-endian
 * [type][headerSize][totalSize] prefix, then whatever the type needs.
 */
object ResStrings {

    /**
     * Matched against resource map entries, because binary xml names attributes by pool index and
     * only the map ties that index to an attribute id.
     */
    private const val ATTR_VERSION_CODE = android.R.attr.versionCode
    private const val STRING_POOL = 0x0001
    private const val RES_TABLE_PACKAGE = 0x0200
    private const val XML_START_ELEMENT = 0x0102
    private const val XML_RESOURCE_MAP = 0x0180
    private const val TYPE_INT_DEC = 0x10
    /**
     * Flag bit in the pool header; when set, strings hold utf-8 bytes behind two length prefixes
     * instead of utf-16 units.
     */
    private const val UTF8 = 1 shl 8

    /** Rewrite every string in a binary-xml string pool through [change]. */
    fun rewrite(file: ByteArray, change: (String) -> String): ByteArray {
        val f = ByteBuffer.wrap(file).order(ByteOrder.LITTLE_ENDIAN)
        // Offset 2 of any chunk is its header size, so this skips the outer file header and
        // expects the pool to be the first child chunk.
        val poolStart = f.getShort(2).toInt() and 0xFFFF // right after the file header
        check(f.getShort(poolStart).toInt() and 0xFFFF == STRING_POOL) { "no string pool where expected" }
        val headerSize = f.getShort(poolStart + 2).toInt() and 0xFFFF
        val poolSize = f.getInt(poolStart + 4)
        val stringCount = f.getInt(poolStart + 8)
        val styleCount = f.getInt(poolStart + 12)
        val flags = f.getInt(poolStart + 16)
        val stringsStart = f.getInt(poolStart + 20)
        val stylesStart = f.getInt(poolStart + 24)
        val utf8 = flags and UTF8 != 0

        // Each slot in the offset array after the pool header is relative to stringsStart, which
        // is itself relative to the pool start.
        val strings = (0 until stringCount).map { i ->
            val offset = poolStart + stringsStart + f.getInt(poolStart + headerSize + i * 4)
            if (utf8) readUtf8(f, offset) else readUtf16(f, offset)
        }
        val edited = strings.map(change)
        // Returning the very same array lets callers skip repacking when change alters no string.
        if (edited == strings) return file

        val data = ByteArrayOutputStream()
        val offsets = IntArray(stringCount) { i ->
            data.size().also { data.write(if (utf8) encUtf8(edited[i]) else encUtf16(edited[i])) }
        }
        // Chunks must stay 4-byte aligned; for example, 13 bytes of string data get 3 zero bytes.
        while (data.size() % 4 != 0) data.write(0)

        // the style offsets follow the string offsets
        val offsetsStart = poolStart + headerSize + stringCount * 4
        val oldOffsets = file.copyOfRange(offsetsStart, offsetsStart + styleCount * 4)
        // Style spans run from stylesStart to the pool end and refer to strings by index, so they
        // are copied unchanged.
        val styles = if (styleCount > 0) file.copyOfRange(stylesStart + poolStart, poolStart + poolSize) else ByteArray(0)
        val newStringsStart = headerSize + stringCount * 4 + styleCount * 4
        // Old style offsets stay valid because they are relative to stylesStart, which moves along
        // with the new string data.
        val newStylesStart = if (styleCount > 0) newStringsStart + data.size() else 0
        val newPoolSize = newStringsStart + data.size() + styles.size

        val pool = ByteBuffer.allocate(newPoolSize).order(ByteOrder.LITTLE_ENDIAN).apply {
            // Copies the old header verbatim, keeping type, counts and flags, then patches only
            // the size and the two start offsets.
            put(file, poolStart, headerSize)
            putInt(4, newPoolSize)
            putInt(20, newStringsStart)
            putInt(24, newStylesStart)
            position(headerSize)
            offsets.forEach { putInt(it) }
            put(oldOffsets)
            put(data.toByteArray())
            put(styles)
        }
        // Splices the new pool between the untouched bytes that came before and after the old one.
        val out = ByteArrayOutputStream(file.size + newPoolSize - poolSize).apply {
            write(file, 0, poolStart)
            write(pool.array())
            write(file, poolStart + poolSize, file.size - poolStart - poolSize)
        }
        // Offset 4 of the outer header holds the total file size, which grows or shrinks with the
        // pool.
        return out.toByteArray().also { ByteBuffer.wrap(it).order(ByteOrder.LITTLE_ENDIAN).putInt(4, it.size) }
    }

    /** Give every package in a resources.arsc a new name. */
    fun renameTablePackage(arsc: ByteArray, name: String): ByteArray {
        // Leaves at least one of the 128 slots as the terminating zero.
        require(name.length < 128)
        val out = arsc.copyOf()
        val f = ByteBuffer.wrap(out).order(ByteOrder.LITTLE_ENDIAN)
        var pos = f.getShort(2).toInt() and 0xFFFF
        var renamed = 0
        // Walks the top-level chunks after the table header; each chunk's total size leads to the
        // next one.
        while (pos + 8 <= out.size) {
            val type = f.getShort(pos).toInt() and 0xFFFF
            val size = f.getInt(pos + 4)
            if (type == RES_TABLE_PACKAGE) {
                // the name is 128 utf-16 units at offset 12 of the package chunk
                repeat(128) { i -> f.putChar(pos + 12 + i * 2, if (i < name.length) name[i] else '\u0000') }
                renamed++
            }
            // A zero or negative size would never advance pos, so the walk stops there.
            if (size <= 0) break
            pos += size
        }
        check(renamed > 0) { "no package in the resource table" }
        return out
    }

    /** Set versionCode on the <manifest> element of a binary manifest xml. */
    fun setVersionCode(manifest: ByteArray, code: Int): ByteArray {
        val out = manifest.copyOf()
        val f = ByteBuffer.wrap(out).order(ByteOrder.LITTLE_ENDIAN)
        var resourceMap = IntArray(0)
        var pos = f.getShort(2).toInt() and 0xFFFF
        while (pos + 8 <= out.size) {
            val type = f.getShort(pos).toInt() and 0xFFFF
            val headerSize = f.getShort(pos + 2).toInt() and 0xFFFF
            val size = f.getInt(pos + 4)
            when (type) {
                // The map pairs pool index i with attribute id resourceMap[i]; it must be read
                // before the start element, because the loop returns at the first element.
                XML_RESOURCE_MAP ->
                    resourceMap = IntArray((size - headerSize) / 4) { i -> f.getInt(pos + headerSize + i * 4) }
                XML_START_ELEMENT -> {
                    // the first start element is <manifest>; find versionCode
                    // among its attributes by resource id
                    val attrStart = pos + headerSize + (f.getShort(pos + 24).toInt() and 0xFFFF)
                    val attrSize = f.getShort(pos + 26).toInt() and 0xFFFF
                    val count = f.getShort(pos + 28).toInt() and 0xFFFF
                    for (i in 0 until count) {
                        val attr = attrStart + i * attrSize
                        val name = f.getInt(attr + 4)
                        // Offset 4 of an attribute is its name as a pool index; indices beyond the
                        // map cannot match and are skipped.
                        if (name in resourceMap.indices && resourceMap[name] == ATTR_VERSION_CODE) {
                            // Offset 15 is the typed value's data type, and offset 16 holds its
                            // 32-bit data.
                            check((out[attr + 15].toInt() and 0xFF) == TYPE_INT_DEC) {
                                "versionCode isn't a plain number"
                            }
                            f.putInt(attr + 16, code)
                            return out
                        }
                    }
                    // Only the first start element is ever examined.
                    error("the manifest has no versionCode")
                }
            }
            if (size <= 0) break
            pos += size
        }
        error("no <manifest> element")
    }

    private fun readUtf16(bb: ByteBuffer, at: Int): String {
        // A set high bit means a two-unit length: 0x8001 then 0x0002 gives (1 shl 16) or 2 =
        // 65538.
        var length = bb.getShort(at).toInt() and 0xFFFF
        var p = at + 2
        if (length and 0x8000 != 0) {
            length = (length and 0x7FFF shl 16) or (bb.getShort(p).toInt() and 0xFFFF)
            p += 2
        }
        val chars = CharArray(length) { i -> bb.getChar(p + i * 2) }
        return String(chars)
    }

    private fun readUtf8(bb: ByteBuffer, at: Int): String {
        // two lengths (characters, bytes), each either one byte or two
        var p = at
        fun length(): Int {
            val first = bb.get(p).toInt() and 0xFF
            p++
            return if (first and 0x80 != 0) ((first and 0x7F shl 8) or (bb.get(p++).toInt() and 0xFF)) else first
        }
        // The character count is read only to move p past it; the byte count decides how much to
        // decode.
        length()
        val bytes = length()
        return String(ByteArray(bytes) { i -> bb.get(p + i) }, Charsets.UTF_8)
    }

    private fun encUtf16(s: String): ByteArray {
        val out = ByteArrayOutputStream()
        // Lengths up to 0x7FFF fit in one unit; longer ones set the high bit on the upper half,
        // mirroring readUtf16.
        if (s.length > 0x7FFF) {
            out.u16((s.length shr 16) or 0x8000)
            out.u16(s.length and 0xFFFF)
        } else {
            out.u16(s.length)
        }
        for (c in s) out.u16(c.code)
        // Each string ends with a zero unit that its length does not count.
        out.u16(0)
        return out.toByteArray()
    }

    private fun ByteArrayOutputStream.u16(v: Int) {
        write(v and 0xFF); write((v shr 8) and 0xFF)
    }

    private fun encUtf8(s: String): ByteArray {
        val out = ByteArrayOutputStream()
        val utf = s.toByteArray(Charsets.UTF_8)
        // Lengths above 0x7F take two bytes: 300 becomes 0x81 then 0x2C, which readUtf8 decodes
        // back to 300.
        fun length(n: Int) = if (n > 0x7F) {
            out.write((n shr 8) or 0x80); out.write(n and 0xFF)
        } else out.write(n)
        // The first prefix counts the utf-16 units of s, the second the encoded bytes.
        length(s.length)
        length(utf.size)
        out.write(utf)
        out.write(0)
        return out.toByteArray()
    }
}
