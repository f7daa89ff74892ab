/*
 * Lets callers that need a plain suspend chunk-to-bytes function reuse one client, feature level
 * and URL list for every chunk.
 */
package dev.ralvalio.epic

/** (chunk) → bytes, fetched through the client with the manifest's feature level and the given base URLs. */
internal class CacheChunkFetcher(
    private val client: EpicClient,
    val manifest: EpicManifest,
    private val baseUrls: List<String>,
) : suspend (EpicChunk) -> ByteArray {
    override suspend fun invoke(chunk: EpicChunk): ByteArray =
        client.fetchChunk(chunk, manifest.featureLevel, baseUrls)
}
