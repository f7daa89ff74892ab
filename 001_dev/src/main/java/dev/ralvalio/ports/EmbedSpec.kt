/*
 * Serializable description of an asset directory to embed, with file names to exclude.
 */
package dev.ralvalio.ports

import kotlinx.serialization.Serializable

@Serializable
data class EmbedSpec(
    /** Asset directory. */
    val assetsDir: String,
    /** Files to leave out. */
    val exclude: List<String> = emptyList(),
)
