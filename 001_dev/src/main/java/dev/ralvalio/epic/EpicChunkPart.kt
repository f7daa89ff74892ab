package dev.ralvalio.epic

/**
 * A slice within a chunk.
 */
data class EpicChunkPart(val guidKey: String, val offset: Int, val size: Int)
