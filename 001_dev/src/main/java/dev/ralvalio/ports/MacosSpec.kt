package dev.ralvalio.ports

import kotlinx.serialization.Serializable

/**
 * How to build and run a macOS game, recorded by the macOS recipe.
 *
 * @property packageName the package name the built APK gets.
 * @property root the game's folder, relative to the shared volume root.
 * @property exe the launch executable inside [root].
 * @property home home folder handed down to the game, relative to the shared volume root.
 */
@Serializable
data class MacosSpec(
    val packageName: String,
    val root: String,
    val exe: String,
    val home: String,
)
