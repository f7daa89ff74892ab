/*
 * A serializable Steam download description; omitted fields default to os "windows", branch
 * "public" and osArch "64".
 */
package dev.ralvalio.ports

import kotlinx.serialization.Serializable

@Serializable
data class SteamSpec(
    val os: String = "windows",
    val branches: List<String> = listOf("public"),
    val osArch: String? = "64",
    val depots: List<Int> = emptyList(),
    val files: List<String> = emptyList(),
)
