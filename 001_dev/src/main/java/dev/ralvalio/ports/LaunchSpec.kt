package dev.ralvalio.ports

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonArray

/**
 * Launch settings for a game: the launcher `activity`, the game's path and
 * optional touch scheme, title, gamepad-as-mouse flag and input layout.
 */
@Serializable
data class LaunchSpec(
    val activity: String,
    val gamePath: String,
    val touch: String? = null,
    val title: String? = null,
    val padMouse: Boolean = false,
    val layout: JsonArray? = null,
)
