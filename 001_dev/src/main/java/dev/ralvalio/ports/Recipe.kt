/*
 * Describes one game's port setup as a serializable record: storefront ids, the APK and game-data
 * sources, and optional per-platform specs. Two derived values and one method read `data.mode` and
 * `portSteps` to decide whether game files are needed and what manual steps a user must follow.
 */
package dev.ralvalio.ports

import kotlinx.serialization.Serializable

/**
 * A recipe: everything needed to stand up one game on this device.
 */
@Serializable
data class Recipe(
    val id: String,
    /** The storefront-independent game this port belongs to. */
    val catalogId: String? = null,
    val name: String,
    val game: String? = null,
    val aliases: List<String> = emptyList(),
    val cover: String? = null,
    /** Steam app ids of this game. */
    val steamAppIds: List<Int> = emptyList(),
    val steam: SteamSpec = SteamSpec(),
    val apk: ApkSource,
    val data: DataSpec,
    val notes: String = "",
    val portSteps: List<String> = emptyList(),
    val primary: Boolean? = null,
    val backup: BackupSpec? = null,
    val experimental: Boolean = false,
    val verified: Boolean = false,
    /** Why there's no one-tap setup for this game yet. */
    val unavailable: String? = null,
    /** Engine save location, on Android — see [SaveSpec]. */
    val saves: SaveSpec? = null,
    /** Which activity actually launches the port on this device — see [LaunchSpec]. */
    val launch: LaunchSpec? = null,
    /** Unity games only — see [UnitySpec]. */
    val unity: UnitySpec? = null,
    /** Libraries that must be bundled INTO the port's own APK — see [EmbedSpec]. */
    val embed: EmbedSpec? = null,
    /** macOS port settings — see [MacosSpec]. */
    val macos: MacosSpec? = null,
    /**
     * FMOD Studio runtime libraries some PC ports ship alongside the game's own
     * files — see [FmodSpec].
     */
    val hadesAudio: FmodSpec? = null,
) {
    /**
     * Every mode except the literal "none" counts as needing files, so "stage", "saf" and "shared"
     * all return true.
     */
    val needsGameFiles get() = data.mode != "none"

    /** Whether this entry CAN be set up with no assembly step. Derived from
     *  what it lists — no flag to maintain. [unavailable] takes precedence
     *  (broken ones are never automatic), and ADDING a portSteps line drops
     *  the entry out of [automatic] with no other edit. */
    val automatic: Boolean
        get() = (data.mode == "shared" || unity != null || embed != null || macos != null) && unavailable == null && portSteps.isEmpty()

    /**
     * Everything a user must do for this port besides downloading. [portSteps]
     * (hand-written exceptions) wins; otherwise the steps are DERIVED from the
     * data mode.
     */
    fun stepsInPort(): List<String> = when {
        // Hand-written steps are checked first and returned unchanged, so a "stage" or "saf" entry
        // with any `portSteps` shows only those lines.
        portSteps.isNotEmpty() -> portSteps
        // The folder path is built from `data.target`; a target of "Games/X" yields "pick Internal
        // storage/Games/X".
        data.mode == "stage" -> listOf(
            "Open the port with Launch below.",
            "When it asks for your game files, pick Internal storage/${data.target}.",
        )
        // Any mode other than "stage" and "saf", such as "shared" or "none", falls through to the
        // empty list when `portSteps` is empty.
        data.mode == "saf" -> listOf(
            "When RalvaLio opens the folder picker, choose the port's folder and tap 'Use this folder'.",
            "Then open the port with Launch below.",
        )
        else -> emptyList()
    }
}
