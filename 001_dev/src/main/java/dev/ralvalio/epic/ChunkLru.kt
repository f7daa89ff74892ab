/*
 * Maps string keys to chunk bytes; gets and puts both refresh recency, so adding a 65th key evicts
 * the stalest entry.
 */
package dev.ralvalio.epic

/** Access-ordered chunk cache that keeps at most 64 entries, dropping the least recently used. */
internal class ChunkLru : LinkedHashMap<String, ByteArray>(64, 0.75f, true) {
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, ByteArray>?): Boolean = size > 64
}
