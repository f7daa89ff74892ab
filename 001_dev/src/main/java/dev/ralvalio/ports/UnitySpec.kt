/*
 * Holds a port's Unity settings as one value decoded with kotlinx.serialization; only player,
 * dataDir and packageName are required, and any other omitted field takes its default.
 */
package dev.ralvalio.ports

import kotlinx.serialization.Serializable

/**
 * The classLibs and il2cpp sections default to null; streaming is the only flag that defaults to
 * true, so omitting it leaves streaming on.
 */
@Serializable
data class UnitySpec(
    val player: UnityPlayerSpec,
    val dataDir: String,
    val packageName: String,
    val stubLibs: List<String> = emptyList(),
    val akplayer: Boolean = false,
    val settings: List<String> = emptyList(),
    val streamingExtras: Map<String, String> = emptyMap(),
    val streamingSkip: List<String> = emptyList(),
    val classLibs: UnityClassLibsSpec? = null,
    val gles3: List<String> = emptyList(),
    val gles3Bundles: Boolean = false,
    val bootConfigRemove: List<String> = emptyList(),
    val unityArgs: String = "",
    val androidInput: Boolean = false,
    val replace: List<String> = emptyList(),
    val dataZips: Boolean = false,
    val streaming: Boolean = true,
    val dataPathInShared: Boolean = false,
    val noPadFallbackKeys: Boolean = false,
    val playerPrefs: Map<String, Int> = emptyMap(),
    val env: List<String> = emptyList(),
    val mods: List<String> = emptyList(),
    val il2cpp: Il2cppSpec? = null,
)
