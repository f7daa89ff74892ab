/*
 * Holds one file's chunk-part layout and derives its total size.
 */
package dev.ralvalio.epic

/** A file's assembly metadata: its chunk parts and optional symlink target. */
data class EpicFile(
    val name: String,
    val sha1: ByteArray,
    val parts: List<EpicChunkPart>,
    val symlink: String?,
) {
    /**
     * Widens each part size to Long before summing; parts of 3 and 5 give 8.
     */
    val size: Long get() = parts.sumOf { it.size.toLong() }

    /** [name] without empty, "." and ".." segments, so it stays inside the install folder. */
    val safeName: String get() = name.split('/').filter { it.isNotEmpty() && it != "." && it != ".." }.joinToString("/")
}
