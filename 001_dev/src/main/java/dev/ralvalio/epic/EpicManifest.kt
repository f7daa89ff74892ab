/*
 * Parses an Epic build manifest from raw bytes into a chunk table and a file list, and unpacks
 * single downloaded chunk files. `parse` picks the JSON or binary reader by the first byte. The
 * binary reader checks the header, rejects encrypted data, inflates the body when it is flagged as
 * compressed, verifies its SHA-1, and then walks three size-prefixed sections with one
 * little-endian buffer. After each section it jumps to that section's declared end, so fields it
 * does not read are skipped. `chunkData` is independent of the manifest and is applied to each
 * chunk file on its own.
 */
package dev.ralvalio.epic

import dev.ralvalio.gog.GogClient
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.MessageDigest
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * A parsed Epic build manifest. Both stored encodings are accepted:
 * - the JSON manifests (detected by a leading `{`), and
 * - the binary `.manifest`, whose body may be zlib-compressed and is SHA-1-checked.
 */
class EpicManifest(
    val featureLevel: Int,
    /** Chunks keyed by [EpicChunk.key]. */
    val chunks: Map<String, EpicChunk>,
    val files: List<EpicFile>,
) {
    companion object {
        private const val MAGIC = 0x44BEC00C
        private const val CHUNK_MAGIC = 0xB1FE3AA2.toInt()

        /**
         * Any input not starting with '{' goes to the binary reader, including an empty array;
         * that array then fails on the first header read with a BufferUnderflowException.
         */
        fun parse(data: ByteArray): EpicManifest =
            if (data.isNotEmpty() && data[0] == '{'.code.toByte()) parseJson(data)
            else parseBinary(data)

        // ---- binary layout (header + body) ----

        private fun parseBinary(raw: ByteArray): EpicManifest {
            // The header is read in this order: magic, header size, uncompressed size, compressed
            // size, a 20-byte SHA-1, the stored-flags byte and a version.
            val head = ByteBuffer.wrap(raw).order(ByteOrder.LITTLE_ENDIAN)
            if (head.int != MAGIC) throw IOException("Not an Epic manifest")
            val headerSize = head.int
            head.int // size uncompressed
            val sizeCompressed = head.int
            val sha = ByteArray(20).also { head.get(it) }
            val stored = head.get()
            head.int // version

            // The bit with value 2 marks encryption, so such data is rejected before any inflation
            // or hashing.
            if (stored.toInt() and 2 != 0) throw IOException("Encrypted Epic manifests aren't supported")

            // The body follows the header; flag bit 1 marks it as zlib-compressed.
            val body = raw.copyOfRange(headerSize, raw.size).let {
                // Only the first sizeCompressed bytes after the header are inflated, capped at
                // what is actually present; four times the body length is passed as the second
                // argument.
                if (stored.toInt() and 1 != 0) GogClient.inflate(it.copyOfRange(0, sizeCompressed.coerceAtMost(it.size)), it.size * 4)
                else it
            }
            // The hash covers the body after decompression, so a bad inflate or a truncated file
            // fails here rather than later during parsing.
            if (!MessageDigest.getInstance("SHA-1").digest(body).contentEquals(sha))
                throw IOException("Epic manifest checksum mismatch")

            // Of the metadata section only featureLevel is kept; the byte, the int and the strings
            // are read only to advance the buffer.
            val meta = ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN)
            val metaStart = meta.position()
            val metaSize = meta.int
            val metaVersion = meta.get().toInt() and 0xFF
            val featureLevel = meta.int
            meta.get()
            meta.int
            repeat(4) { fstring(meta) }
            // An int count followed by that many strings.
            meta.getInt().let { repeat(it) { fstring(meta) } }
            repeat(3) { fstring(meta) }
            if (metaVersion >= 1) fstring(meta)
            if (metaVersion >= 2) repeat(2) { fstring(meta) }
            // Seeking to metaStart + metaSize skips any fields that newer metadata versions add
            // after the ones read above.
            meta.position(metaStart + metaSize)

            // chunk data list
            val startCd = meta.position()
            // The chunk list is stored column by column: every GUID, then every hash, then the
            // SHA-1s, groups, window sizes and file sizes.
            val sizeCd = meta.int
            meta.get() // version
            val countCd = meta.int
            val guids = Array(countCd) { IntArray(4) { meta.int } }
            val hashes = LongArray(countCd) { meta.long }
            repeat(countCd) { meta.position(meta.position() + 20) } // sha
            val groups = IntArray(countCd) { meta.get().toInt() and 0xFF }
            val windowSizes = IntArray(countCd) { meta.int }
            val fileSizes = LongArray(countCd) { meta.long }
            // From feature level 22 on, each chunk adds four ints, kept as shaParts, followed by
            // one skipped int and 16 skipped bytes per chunk; with 3 chunks that is 48 + 12 + 48
            // bytes.
            val shaParts = if (featureLevel >= 22) Array(countCd) { IntArray(4) { meta.int } }.also {
                repeat(countCd) { meta.int }
                repeat(countCd) { meta.position(meta.position() + 16) }
            } else null
            meta.position(startCd + sizeCd)

            // LinkedHashMap keeps manifest order; if a key repeats, the later chunk replaces the
            // earlier one but keeps its position.
            val chunks = LinkedHashMap<String, EpicChunk>()
            for (i in 0 until countCd) {
                val chunk = EpicChunk(guids[i], hashes[i], groups[i], windowSizes[i], fileSizes[i], shaParts?.get(i))
                chunks[chunk.key] = chunk
            }

            // file manifest list
            val startFm = meta.position()
            val sizeFm = meta.int
            meta.get() // version
            val countFm = meta.int
            // The file list is also columnar: names, symlink targets, SHA-1s, one skipped byte per
            // file, one skipped string list per file, and then the chunk parts.
            val names = Array(countFm) { fstring(meta) }
            val symlinks = Array(countFm) { fstring(meta) }
            val shas = Array(countFm) { ByteArray(20).also { meta.get(it) } }
            repeat(countFm) { meta.get() }
            repeat(countFm) { repeat(meta.int) { fstring(meta) } }
            val cdParts = Array(countFm) {
                val count = meta.int
                ArrayList<EpicChunkPart>(count).apply {
                    repeat(count) {
                        // Each part starts with its own size, so seeking to partStart + size skips
                        // any extra trailing fields.
                        val partStart = meta.position()
                        val size = meta.int
                        // The four GUID words become 32 uppercase hex digits, each padded to 8
                        // places; for example the word 0x1A2B becomes "00001A2B".
                        val guid = IntArray(4) { meta.int }.joinToString("") { "%08X".format(it) }
                        val offset = meta.int
                        val partSize = meta.int
                        meta.position(partStart + size)
                        add(EpicChunkPart(guid, offset, partSize))
                    }
                }
            }
            meta.position(startFm + sizeFm)

            // Backslashes in names become '/', and an empty symlink string becomes null.
            val files = names.indices.map { i ->
                EpicFile(
                    name = names[i].replace('\\', '/'),
                    sha1 = shas[i],
                    parts = cdParts[i],
                    symlink = symlinks[i].takeIf { it.isNotEmpty() },
                )
            }
            return EpicManifest(featureLevel, chunks, files)
        }

        /** Reads a length-prefixed, NUL-terminated string; a negative length means UTF-16LE. */
        private fun fstring(buffer: ByteBuffer): String {
            // The length counts the terminator. A length of 6 reads "Hello\0" and returns "Hello".
            // A negative length -n reads n UTF-16 units, which is 2n bytes, and drops the final
            // two bytes.
            val length = buffer.int
            return when {
                length > 0 -> ByteArray(length).also { buffer.get(it) }.decodeToString(0, length - 1)
                length < 0 -> {
                    val b = ByteArray(-length * 2).also { buffer.get(it) }
                    String(b, 0, b.size - 2, Charsets.UTF_16LE)
                }
                else -> ""
            }
        }

        // ---- JSON layout ----

        /** JSON manifests pack integers as 3-digit decimal bytes, little-endian. */
        private fun blob(s: String): Long {
            // Each 3-digit group is one byte value and is shifted 8 bits further than the one
            // before; "001002" gives 1 | (2 shl 8) = 513. Characters left over after the last full
            // group of three are ignored.
            var v = 0L
            var shift = 0
            var i = 0
            while (i + 3 <= s.length) {
                v = v or (s.substring(i, i + 3).toLong() shl shift)
                shift += 8; i += 3
            }
            return v
        }

        /**
         * Splits 32 hex digits into four 8-digit words. Going through toLong and then toInt lets
         * words above 0x7FFFFFFF become negative ints instead of failing.
         */
        private fun guidWords(hex: String): IntArray =
            IntArray(4) { hex.substring(it * 8, it * 8 + 8).toLong(16).toInt() }

        private fun parseJson(data: ByteArray): EpicManifest {
            val root = Json.parseToJsonElement(data.decodeToString()).jsonObject
            // Every required key is dereferenced with !!, so a missing key throws
            // NullPointerException.
            val featureLevel = blob(root["ManifestFileVersion"]!!.jsonPrimitive.content).toInt()
            val hashList = root["ChunkHashList"]!!.jsonObject
            val groups = root["DataGroupList"]!!.jsonObject
            val sizes = root["ChunkFilesizeList"]!!.jsonObject

            val chunks = LinkedHashMap<String, EpicChunk>(hashList.size.coerceAtLeast(16))
            // The keys of ChunkHashList decide which chunks exist; a GUID that is missing from the
            // group list or the size list throws.
            for (guid in hashList.keys) {
                val chunk = EpicChunk(
                    guid = guidWords(guid),
                    hash = blob(hashList[guid]!!.jsonPrimitive.content),
                    groupNum = blob(groups[guid]!!.jsonPrimitive.content).toInt(),
                    windowSize = 1048576, // fixed 1 MiB window
                    fileSize = blob(sizes[guid]!!.jsonPrimitive.content),
                )
                chunks[chunk.key] = chunk
            }

            val files = root["FileManifestList"]!!.jsonArray.map { entry ->
                val obj = entry.jsonObject
                val hashHex = obj["FileHash"]!!.jsonPrimitive.content
                // FileHash holds 20 decimal groups of three digits, one per byte; toByte wraps
                // values above 127 into the signed byte range.
                val sha = ByteArray(20) { hashHex.substring(it * 3, it * 3 + 3).toInt().toByte() }
                val cdParts = obj["FileChunkParts"]!!.jsonArray.map { part ->
                    val p = part.jsonObject
                    EpicChunkPart(
                        guidKey = p["Guid"]!!.jsonPrimitive.content.uppercase(),
                        offset = blob(p["Offset"]!!.jsonPrimitive.content).toInt(),
                        size = blob(p["Size"]!!.jsonPrimitive.content).toInt(),
                    )
                }
                EpicFile(
                    name = obj["Filename"]!!.jsonPrimitive.content.replace('\\', '/'),
                    sha1 = sha,
                    parts = cdParts,
                    symlink = null,
                )
            }
            return EpicManifest(featureLevel, chunks, files)
        }

        /** Unpacks one downloaded chunk file: validate the header, then inflate the body. */
        fun chunkData(raw: ByteArray): ByteArray {
            val buffer = ByteBuffer.wrap(raw).order(ByteOrder.LITTLE_ENDIAN)
            // The chunk header is read as: magic, one skipped int, header size, compressed size,
            // 24 more bytes, then the flags byte.
            if (buffer.int != CHUNK_MAGIC) throw IOException("Not an Epic chunk")
            buffer.int
            val headerSize = buffer.int
            val sizeCompressed = buffer.int
            buffer.position(buffer.position() + 24) // rest of the header up to the flags byte
            val flags = buffer.get()
            if (flags.toInt() and 2 != 0) throw IOException("Encrypted Epic chunks aren't supported")
            // The body runs from headerSize for sizeCompressed bytes, capped at the end of the
            // array.
            val body = raw.copyOfRange(headerSize, (sizeCompressed + headerSize).coerceAtMost(raw.size))
            // Flag bit 1 selects inflation with 1048576 as the second argument; otherwise the body
            // bytes are returned unchanged.
            return if (flags.toInt() and 1 != 0) GogClient.inflate(body, 1048576) else body
        }
    }
}
