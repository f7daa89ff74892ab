package dev.ralvalio.ports

import kotlinx.serialization.Serializable

/**
 * Serializable spec. Only exe is required; out defaults to "game.love",
 * patches, drop and glslEs default to empty.
 */
@Serializable
public data class LoveSpec(
    val exe: String,
    val out: String = "game.love",
    val patches: Map<String, List<List<String>>> = emptyMap(),
    val drop: List<String> = emptyList(),
    val glslEs: List<String> = emptyList(),
)
