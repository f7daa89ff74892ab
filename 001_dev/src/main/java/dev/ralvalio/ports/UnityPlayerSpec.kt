/*
 * Serializable record of a player download (URL, SHA-256 digest, byte size) and relative paths to
 * its native libraries and classes jar, defaulting to the mono release build for armeabi-v7a.
 */
package dev.ralvalio.ports

import kotlinx.serialization.Serializable

/**
 * Properties with defaults may be missing from decoded input and then take the values shown.
 */
@Serializable
data class UnityPlayerSpec(
    val version: String,
    val url: String,
    val sha256: String,
    val size: Long,
    // Mono player libraries for armeabi-v7a: libmain, libmono, libunity
    val libs: List<String> = listOf(
        "Variations/mono/Release/Libs/armeabi-v7a/libmain.so",
        "Variations/mono/Release/MonoLibs/armeabi-v7a/libmono.so",
        "Variations/mono/Release/Libs/armeabi-v7a/libunity.so",
    ),
    val patchLibunity: Boolean = true,
    val classes: String = "Variations/mono/Release/Classes/classes.jar",
    val abi: String = "armeabi-v7a",
)
