/*
 * Models a manifest chunk and builds its relative download path from feature level, group number,
 * hash and GUID. Levels below 22 use hex names, while later levels use little-endian bytes as
 * unpadded URL-safe base64 under a salt or "plain" directory.
 */
package dev.ralvalio.epic

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Base64

/**
 * One chunk of a manifest. Its download path is derived from the GUID, hash and group number.
 */
data class EpicChunk(
    /** 128-bit chunk GUID as four uint32 words. */
    val guid: IntArray,
    val hash: Long,
    val groupNum: Int,
    val windowSize: Int,
    val fileSize: Long,
    /**
     * Salt GUID used in level 22+ paths; null or all-zero selects the "plain" directory.
     */
    val secretGuid: IntArray? = null,
) {
    /** Cache key: the GUID as 32 hex characters. */
    val key: String get() = guid.joinToString("") { "%08X".format(it) }

    fun path(featureLevel: Int): String {
        // Thresholds are tested highest first, so level 16 matches 15 and yields ChunksV4.
        val d = when {
            featureLevel >= 22 -> "ChunksV5"
            featureLevel >= 15 -> "ChunksV4"
            featureLevel >= 6 -> "ChunksV3"
            featureLevel >= 3 -> "ChunksV2"
            else -> "Chunks"
        }
        if (featureLevel < 22) { // pre-v22: ver/NN/hash_guid.chunk
            // The group is zero-padded to two digits and the hash to 16 uppercase hex digits.
            return "$d/%02d/%016X_%s.chunk".format(groupNum, hash, key)
        }
        // v22+: ver/<salt|plain>/NN/<b64 hash>_<b64 guid>.chunk, all urlsafe base64 without padding
        val enc = Base64.getUrlEncoder().withoutPadding()
        val salt = secretGuid?.takeIf { g -> g.any { it != 0 } }?.let { enc.encodeToString(le32(it)) } ?: "plain"
        val dir = "${d}/$salt/%02d".format(groupNum)
        // The 64-bit hash becomes 8 little-endian bytes, which encode to 11 base64 characters.
        val hashBytes = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(hash).array()
        return "$dir/${enc.encodeToString(hashBytes)}_${enc.encodeToString(le32(guid))}.chunk"
    }

    private fun le32(words: IntArray): ByteArray {
        val b = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN)
        for (w in words) b.putInt(w)
        return b.array()
    }

    /**
     * Only the GUID decides equality, so chunks that differ just in hash or sizes count as one in
     * sets and maps.
     */
    override fun equals(other: Any?): Boolean = other is EpicChunk && guid.contentEquals(other.guid)
    override fun hashCode(): Int = guid.contentHashCode()
}
