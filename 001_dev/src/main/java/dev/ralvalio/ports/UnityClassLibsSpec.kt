/*
 * Holds a version, url, folder, digest and download count as an immutable serializable record.
 */
package dev.ralvalio.ports

import kotlinx.serialization.Serializable

/**
 * Property names serve as the serialized keys, so renaming one changes the format.
 */
@Serializable
data class UnityClassLibsSpec(val version: String, val url: String, val folder: String, val digest: String, val download: Long)
