/*
 * Holds a port's data settings as a kotlinx-serializable value: a required mode plus optional
 * target, glob filters, required files, hints, zip name and LoveSpec.
 */
package dev.ralvalio.ports

import kotlinx.serialization.Serializable

/**
 * Fields left out of the serialized input take their defaults, so include becomes the single
 * pattern "**" and move becomes false.
 */
@Serializable
data class DataSpec(
    val mode: String,
    val target: String? = null,
    // Include globs
    val include: List<String> = listOf("**"),
    // Files that must exist
    val requiredFiles: List<String> = emptyList(),
    val safHint: String? = null,
    // Optional marker file to help detect the chosen root
    val rootMarker: String? = null,
    val zipAs: String? = null,
    val love: LoveSpec? = null,
    // If true, move instead of copying
    val move: Boolean = false
)
